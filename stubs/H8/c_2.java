// Stand-in for a Kotlin continuation callback (only code the app never runs uses it).
package H8;

public interface c_2 {
    Object invoke(Object result);
}
