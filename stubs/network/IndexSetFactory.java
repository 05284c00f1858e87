// Stand-in (members only; reached only from Helpers.byteArrayToIndexSet, which nothing calls) for the factory
// of network.IndexSet.
package network;

public class IndexSetFactory {
    public static IndexSet create(int[] first, int[] second) {
        throw new UnsupportedOperationException();
    }
}
