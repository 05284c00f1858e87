// Stand-in for kotlin.jvm.functions.Function2.
package functions;

public interface Function2Type {
    Object invoke(Object first, Object second);
}
