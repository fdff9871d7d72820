/*
 * Each get() wraps the provider's current observer in a new ListenerRegistration bound to the
 * shared executor; the AdModule field is stored but never read.
 */
package unnamed;

public final class ResultProvider
        implements Provider {
    public final AdModule config;
    public final ValueProvider<AdEventObserver> provider;

    public ResultProvider(AdModule config, ValueProvider<AdEventObserver> provider) {
        this.config = config;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        AdEventObserver observer = this.provider.get();
        return new ListenerRegistration<>(observer, ProviderTags.sharedExecutor);
    }

}
