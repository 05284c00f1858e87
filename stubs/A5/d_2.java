// Stand-in for Play services' OnCompleteListener (only code the app never runs uses it).
package A5;

public interface d_2 {
    void d(i_2 task);
}
