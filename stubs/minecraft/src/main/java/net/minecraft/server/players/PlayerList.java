// Stand-in for Minecraft's PlayerList: the players online, joining and leaving.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.get(id);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.values().stream().filter(player -> player.getName().getString().equals(name)).findFirst().orElse(null);
    }

    public List<ServerPlayer> getPlayers() {
        // Returns a snapshot, unlike the game, whose list is the live one.
        return List.copyOf(players.values());
    }

    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = new ServerPlayer(server, name);
        players.put(player.getUUID(), player);
        // The player-info update sent to every client carries the tab-list name, before the login event.
        player.refreshTabListName();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * Unlike the game, this posts no PlayerLoggedOutEvent and saves no player data except
     * advancements.
     */
    public void remove(ServerPlayer player) {
        players.remove(player.getUUID());
        player.getAdvancements().save();
    }
}
