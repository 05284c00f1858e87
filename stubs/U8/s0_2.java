// Stand-in for kotlinx.coroutines' Job (only code the app never runs uses it).
package U8;

public interface s0_2 {
    Object W(Object handler);
}
