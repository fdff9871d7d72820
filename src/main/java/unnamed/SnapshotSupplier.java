/*
 * Each get call fetches a source and wraps it in a new Snapshot, so no snapshot is reused.
 */
package unnamed;

public final class SnapshotSupplier implements Provider<Snapshot> {
    public final ValueProvider<SnapshotSource> sourceProvider;

    public SnapshotSupplier(ValueProvider<SnapshotSource> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override public final Snapshot get() {
        final SnapshotSource source = sourceProvider.get();
        return new Snapshot(source);
    }
}
