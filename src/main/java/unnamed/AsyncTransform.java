/*
 * Performs the asynchronous step of a transform future: the mapper turns the input into a second
 * future, and setFuture makes the parent take its result from that future.
 */
package unnamed;

public final class AsyncTransform<I, O> extends TransformFuture {
    public AsyncTransform(ListenableResult<? extends I> future, AsyncMapper<? super I, ?
            extends O> function) {
        super(future, function);
    }

    @Override
    public final void setFuture(Object result) {
        setFromFuture((ListenableResult<? extends I>) result);
    }

    @Override
    public final Object computeFuture(Object function, Object input) throws Exception {
        ListenableResult<? extends O> future = ((AsyncMapper) function).apply(input);
        // A mapper that returns null is rejected here with a message naming the function, so a
        // mapper with no result must return an immediate future holding null.
        Checks.checkNotNull(future, "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", function);
        return future;
    }
}
