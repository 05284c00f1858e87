// Stand-in for kotlin.jvm.functions.Function1.
package functions;

public interface Function1Type {
    Object invoke(Object argument);
}
