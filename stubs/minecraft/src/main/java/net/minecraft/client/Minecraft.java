// Stand-in for the Minecraft client: loads the mods, runs a singleplayer world on its integrated server and
// shows the player list (Tab) and the debug screen (F3).
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final Path gameDirectory;
    private final String username;
    private IntegratedServer singleplayerServer;

    public Minecraft(Path gameDirectory, String username) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.username = username;
        ModLoader.loadMods(gameDirectory, Dist.CLIENT);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Opens the world saves/world; the local player joins once the server has started. */
    public void startWorld() {
        singleplayerServer = new IntegratedServer(gameDirectory, gameDirectory.resolve("saves").resolve("world"));
        singleplayerServer.start();
        player = new LocalPlayer(username);
        singleplayerServer.getPlayerList().placeNewPlayer(username);
    }

    public void stopWorld() {
        singleplayerServer.stop();
        singleplayerServer = null;
        player = null;
    }

    /** Runs one console line and returns what it shows, then the debug screen's left column while that is shown. */
    public String execute(String line) {
        List<String> shown = new ArrayList<>();
        switch (line.trim()) {
            case "tab" -> singleplayerServer.getPlayerList().getPlayers().forEach(p -> shown.add(tabListEntry(p)));
            case "f3" -> debugOverlay.toggleOverlay();
            default -> shown.add(singleplayerServer.runCommand(line));
        }
        if (debugOverlay.showDebugScreen()) shown.addAll(debugOverlay.drawLeft());
        return String.join("\n", shown);
    }

    /** The name as the Tab list draws it, then each of its parts with its colour. */
    private static String tabListEntry(ServerPlayer player) {
        Component name = player.getTabListDisplayName() != null ? player.getTabListDisplayName() : player.getName();
        StringBuilder parts = new StringBuilder();
        name.visit((style, text) -> parts.append(style.getColor() == null ? "" : String.format(" #%06X", style.getColor()))
                .append(" \"").append(text).append('"'), Style.EMPTY);
        return name.getString() + "   |" + parts;
    }
}
