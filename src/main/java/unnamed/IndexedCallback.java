/*
 * Captures an EventTarget and an index, and when applied to a listener calls its onTargetEvent
 * with both.
 */
package unnamed;

public final class IndexedCallback
        implements ListenerEvent {
    public final EventTarget target;
    public final int index;

    @Override
    public final void accept(Object res) {
        // The argument must be a TargetListener, or the cast throws.
        EventTarget conn = this.target;
        int idx = this.index;
        ((TargetListener)res).onTargetEvent((EventTarget) conn, (int) idx);
    }

    public IndexedCallback(EventTarget networkListenerConnection, int i) {
        this.target = networkListenerConnection;
        this.index = i;
    }
}
