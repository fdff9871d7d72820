/*
 * Builds a new AdComponent on every get() call, from a signal collector and freshly created config
 * and storage objects.
 */
package unnamed;

public final class ComponentProvider
        implements Provider {
    public final ValueProvider<SignalCollector> signalProvider;
    public final ValueProvider<AdConfig> configProvider;
    public final ValueProvider<AdStorage> storageProvider;

    public ComponentProvider(ValueProvider<SignalCollector> signalProvider, ValueProvider<AdConfig> configProvider, ValueProvider<AdStorage> storageProvider) {
        this.signalProvider = signalProvider;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // The config and storage providers are cast to their concrete types and create() is called
        // instead of get(), so any other ValueProvider passed in fails with a ClassCastException.
        return new AdComponent(signalProvider.get(), ((AdConfigProvider) configProvider).create(), ((AdStorageProvider) storageProvider).create());
    }
}
