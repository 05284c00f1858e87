// Stand-in for Play services' OnFailureListener.
package A5;

public interface e_2 {
    void e(Exception exception);
}
