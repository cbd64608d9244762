// Stand-in for Architectury's Event: the listeners that mods register, called in order when the owning mod fires it.
package dev.architectury.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Fires the event: hands each listener, in the order registered, to the call. */
    public void invoke(Consumer<T> call) {
        listeners.forEach(call);
    }
}
