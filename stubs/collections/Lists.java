// Stand-in for kotlin.collections.EmptyList under another readable name (joins collections.ListConstants).
package collections;

public class Lists extends ListConstants {
}
