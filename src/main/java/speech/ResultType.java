/*
 * Stages a recognition result can be reported in.
 */
package speech;

public enum ResultType {
    partial,
    intermediate,
    finalResult
}
