// Stand-in for Fabric API's event, not the real Fabric API.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Holds the handlers of one event; the invoker calls each of them in the order registered. */
public final class Event<T> {
    private final List<T> handlers = new ArrayList<>();
    private final T invoker;

    /** The factory makes the invoker from the live handler list. */
    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(handlers);
    }

    public void register(T handler) {
        handlers.add(handler);
    }

    public T invoker() {
        return invoker;
    }

    /** Lets the stand-in console show what a mod registered. */
    public int handlerCount() {
        return handlers.size();
    }
}
