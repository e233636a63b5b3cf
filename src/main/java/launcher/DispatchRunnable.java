/*
 * Hands a value to a consumer when run, on the thread it is posted to. The kind and repeat flag of
 * the posting are not needed for that.
 */
package launcher;

import androidx.core.util.Consumer;

public final class DispatchRunnable implements Runnable {
    public final Consumer consumer;
    public final Object value;

    public DispatchRunnable(Consumer consumer, Object value, int kind, boolean repeat) {
        this.consumer = consumer;
        this.value = value;
    }

    @Override
    public void run() {
        this.consumer.accept(this.value);
    }
}
