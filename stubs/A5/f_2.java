// Stand-in for Play services' OnSuccessListener.
package A5;

public interface f_2 {
    void a(Object result);
}
