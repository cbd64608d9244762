// Stand-in for FTB Teams' Team: a player's personal team (its id is the player's UUID) or a party, and its members.
package dev.ftb.mods.ftbteams.api;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * A plain class in this stub, whereas FTB Teams' Team is an interface implemented by its personal
 * and party team classes.
 */
public class Team {
    private final Set<UUID> members = new LinkedHashSet<>();
    private final MinecraftServer server;
    private final UUID id;
    private final String name;
    private final boolean party;

    public Team(MinecraftServer server, UUID id, String name, boolean party) {
        this.server = server;
        this.id = id;
        this.name = name;
        this.party = party;
    }

    public UUID getId() {
        return id;
    }

    public boolean isPartyTeam() {
        return party;
    }

    public Set<UUID> getMembers() {
        return members;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public Collection<ServerPlayer> getOnlineMembers() {
        return members.stream().map(server.getPlayerList()::getPlayer).filter(Objects::nonNull).toList();
    }
}
