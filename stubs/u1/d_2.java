// Stand-in for Kotlin's three-part string concatenation helper: c(a, b, c) = a + b + c.
package u1;

public class d_2 {
    public static String c(String first, String second, String third) {
        return first + second + third;
    }
}
