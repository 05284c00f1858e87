// Stand-in for kotlin.jvm.internal.Ref.BooleanRef under a readable name (joins I8.q_2).
package checks;

public class BooleanHolder extends I8.q_2 {
}
