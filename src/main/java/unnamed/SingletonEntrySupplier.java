/*
 * Each get call fetches a fresh record and returns it, paired with the default tag, inside an
 * immutable one-element set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Supplies a single-element set holding the provided record paired with {@link ProviderTags#defaultTag}.
 */
public final class SingletonEntrySupplier implements Provider {
    public final ProviderModule module;
    public final ValueProvider<PageRecord> recordProvider;

    public SingletonEntrySupplier(ProviderModule module, ValueProvider<PageRecord> recordProvider) {
        this.module = module;
        this.recordProvider = recordProvider;
    }

    @Override public final Object get() {
        // The record is fetched anew on every call, so nothing is cached here.
        final PageRecord record = recordProvider.get();

        final Set<?> set = Collections.singleton(new Pair<>(record, ProviderTags.defaultTag));
        Checks.checkNotNull(set);
        return set;
    }
}
