// Stand-in for kotlin.jvm.functions.Function0 under another readable name: runLanguageCheck is its invoke.
package functions;

public interface TaskType extends Function0Type {
    Object runLanguageCheck();

    @Override
    default Object invoke() {
        return runLanguageCheck();
    }
}
