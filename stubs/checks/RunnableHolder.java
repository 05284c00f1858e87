// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under a readable name (joins I8.t_2).
package checks;

public class RunnableHolder extends I8.t_2 {
}
