// Stand-in for Architectury's EventResult: pass() leaves the event to the next listener.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult();

    public static EventResult pass() {
        return PASS;
    }
}
