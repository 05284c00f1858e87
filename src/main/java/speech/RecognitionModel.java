/*
 * Language model choices; only search maps to a different intent value.
 */
package speech;

public enum RecognitionModel {
    deviceDefault,
    dictation,
    search,
    confirmation
}
