// Stand-in for Play services' Task (only code the app never runs uses it): f = isSuccessful, d = getResult,
// c = getException.
package A5;

public abstract class i_2 {
    public abstract boolean f();

    public abstract Object d();

    public abstract Exception c();
}
