// Stand-in for the Kotlin string-template helper under another readable name (joins text.Strings).
package formatting;

public class Strings extends text.Strings {
}
