// Stand-in (members only; reached only from Helpers.closeGroupsUntil, which nothing calls) for the Compose
// runtime's Applier.
package slots;

public interface NodeApplier {
    void up();
}
