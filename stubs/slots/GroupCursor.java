// Stand-in (members only; reached only from Helpers.closeGroupsUntil, which nothing calls) for the Compose
// runtime's slot-table reader.
package slots;

public class GroupCursor {
    public int parent;
    public int end;

    public void skipToEnd() {
        throw new UnsupportedOperationException();
    }

    public boolean isNode(int group) {
        throw new UnsupportedOperationException();
    }

    public void endGroup() {
        throw new UnsupportedOperationException();
    }
}
