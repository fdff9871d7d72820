/*
 * Holds one ListenableResult and returns that same object from all three accessors: as the raw
 * value, as a plain Future and as the forwarding delegate.
 */
package unnamed;

import java.util.concurrent.Future;

public class FutureWrapper<V> extends ForwardingResult<V> {
    public final ListenableResult<V> future;
    public FutureWrapper(ListenableResult<V> future) {

        this.future=future;
    }

    @Override
    public final Object getRawValue() {
        return this.future;
    }

    @Override
    public final Future toFuture() {
        return this.future;
    }

    @Override
    public final ListenableResult<V> getFutureDelegate(){
        return this.future;
    }

}
