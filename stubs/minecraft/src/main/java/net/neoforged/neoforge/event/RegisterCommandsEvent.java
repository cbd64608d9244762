// Stand-in for NeoForge's RegisterCommandsEvent: a mod adds a console command by its first word; the command gets
// the line's words and returns its answer.
package net.neoforged.neoforge.event;

import java.util.Map;
import java.util.function.Function;

import net.neoforged.bus.api.Event;

public class RegisterCommandsEvent extends Event {
    private final Map<String, Function<String[], String>> commands;

    public RegisterCommandsEvent(Map<String, Function<String[], String>> commands) {
        this.commands = commands;
    }

    public void register(String name, Function<String[], String> command) {
        commands.put(name, command);
    }
}
