// Stand-in for Minecraft's server: one world (the overworld), its players and advancements, its lifecycle events
// and its console commands, the vanilla ones and those that mods register.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private final Map<String, Function<String[], String>> commands = new HashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Path serverDirectory;
    private final Path worldFolder;
    private final ServerAdvancementManager advancements;
    private final ServerLevel overworld;

    public MinecraftServer(Path serverDirectory, Path worldFolder) {
        this.serverDirectory = serverDirectory;
        this.worldFolder = worldFolder;
        this.advancements = new ServerAdvancementManager(worldFolder.resolve("datapacks"));
        this.overworld = new ServerLevel(this, worldFolder.resolve("data"));
        commands.put("advancement", this::advancementCommand);
        // join and leave are not vanilla commands; they add or remove a player by name.
        commands.put("join", args -> playerList.getPlayerByName(args[1]) != null ? args[1] + " is already in the game"
                : playerList.placeNewPlayer(args[1]).getName().getString() + " joined the game");
        commands.put("leave", args -> {
            ServerPlayer player = playerList.getPlayerByName(args[1]);
            if (player == null) return "No player was found";
            playerList.remove(player);
            return args[1] + " left the game";
        });
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public void start() {
        // Only these two events are posted, while NeoForge's server also posts ServerStartedEvent
        // once it has started.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    /** Saves the players and the world's saved data. */
    public void stop() {
        // Unlike Minecraft, no ServerStoppingEvent is posted before saving; only
        // ServerStoppedEvent follows.
        playerList.getPlayers().forEach(player -> player.getAdvancements().save());
        overworld.getDataStorage().save();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    /** Runs a console command and returns its answer. */
    public String runCommand(String line) {
        String[] args = line.trim().split("\\s+");
        Function<String[], String> command = commands.get(args[0]);
        if (command == null) return "Unknown command: " + args[0];
        try {
            return command.apply(args);
        } catch (ArrayIndexOutOfBoundsException e) {
            return "Incomplete command: " + line.trim();
        }
    }

    /** advancement (grant|revoke) <player> only <advancement> */
    private String advancementCommand(String[] args) {
        // Only the only mode and a single player name are read, while vanilla also takes
        // everything, from, through, until and target selectors.
        boolean grant = args[1].equals("grant");
        if (!grant && !args[1].equals("revoke") || !args[3].equals("only")) return "Usage: advancement (grant|revoke) <player> only <advancement>";
        ServerPlayer player = playerList.getPlayerByName(args[2]);
        if (player == null) return "No player was found";
        AdvancementHolder holder = advancements.get(ResourceLocation.parse(args[4]));
        if (holder == null) return "Unknown advancement: " + args[4];
        boolean changed = grant ? player.getAdvancements().award(holder) : player.getAdvancements().revoke(holder);
        return (changed ? "" : "Nothing changed: ") + (grant ? "granted " : "revoked ") + holder.id() + (grant ? " to " : " from ") + args[2];
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public Path getServerDirectory() {
        return serverDirectory;
    }

    public Path getWorldFolder() {
        return worldFolder;
    }
}
