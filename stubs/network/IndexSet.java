// Stand-in (members only; reached only from Helpers.byteArrayToIndexSet, which nothing calls) for a library's
// parcelled index set.
package network;

public class IndexSet {
    public final Object data;

    public IndexSet(Object data) {
        this.data = data;
    }
}
