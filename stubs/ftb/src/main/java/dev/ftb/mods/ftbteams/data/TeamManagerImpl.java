// Stand-in for FTB Teams' team manager: every team and its members, saved in the world as "ftbteams"; personal
// teams made at a player's first join, and parties made, joined and left from the console.
package dev.ftb.mods.ftbteams.data;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.event.PlayerChangedTeamEvent;
import dev.ftb.mods.ftbteams.api.event.PlayerJoinedPartyTeamEvent;
import dev.ftb.mods.ftbteams.api.event.PlayerLeftPartyTeamEvent;
import dev.ftb.mods.ftbteams.api.event.PlayerLoggedInAfterTeamEvent;
import dev.ftb.mods.ftbteams.api.event.TeamCreatedEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public class TeamManagerImpl extends SavedData {
    private static final String USAGE = "Usage: ftbteams party (create|join|leave) <player> ...";
    public static TeamManagerImpl INSTANCE;
    private final Map<UUID, Team> teams = new LinkedHashMap<>();
    private final MinecraftServer server;

    private TeamManagerImpl(MinecraftServer server) {
        this.server = server;
    }

    public static TeamManagerImpl load(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(new Factory<>(() -> new TeamManagerImpl(server), (tag, registries) -> {
            TeamManagerImpl manager = new TeamManagerImpl(server);
            for (String id : tag.getAllKeys()) {
                CompoundTag saved = tag.getCompound(id);
                Team team = manager.add(UUID.fromString(id), saved.getString("name"), saved.getInt("party") == 1);
                saved.getCompound("members").getAllKeys().forEach(member -> team.getMembers().add(UUID.fromString(member)));
            }
            return manager;
        }, null), "ftbteams");
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        teams.values().forEach(team -> {
            CompoundTag saved = new CompoundTag();
            CompoundTag members = new CompoundTag();
            team.getMembers().forEach(member -> members.putInt(member.toString(), 1));
            saved.putString("name", team.getName().getString());
            saved.putInt("party", team.isPartyTeam() ? 1 : 0);
            saved.put("members", members);
            tag.put(team.getId().toString(), saved);
        });
        return tag;
    }

    public Team getTeamByID(UUID id) {
        return teams.get(id);
    }

    public Team getTeamForPlayer(UUID player) {
        return teams.values().stream().filter(team -> team.getMembers().contains(player)).findFirst().orElse(null);
    }

    /** A join: the player's personal team is made the first time, then PLAYER_LOGGED_IN fires. */
    public void playerLoggedIn(ServerPlayer player) {
        Team team = getTeamForPlayer(player.getUUID());
        if (team == null) {
            team = add(player.getUUID(), player.getName().getString(), false);
            team.getMembers().add(player.getUUID());
        }
        Team known = team;
        TeamEvent.PLAYER_LOGGED_IN.invoke(listener -> listener.accept(new PlayerLoggedInAfterTeamEvent(known)));
    }

    /** ftbteams party (create <player> <name> | join <player> <party> | leave <player>) */
    public String command(String[] args) {
        if (!args[1].equals("party")) return USAGE;
        // The player is named in the arguments here, whereas FTB Teams' party commands act on the
        // player who runs them.
        ServerPlayer player = server.getPlayerList().getPlayerByName(args[3]);
        if (player == null) return "No player was found";
        Team current = getTeamForPlayer(player.getUUID());
        switch (args[2]) {
            case "create" -> {
                Team party = add(UUID.randomUUID(), args[4], true);
                TeamEvent.CREATED.invoke(listener -> listener.accept(new TeamCreatedEvent(party)));
                move(player, current, party);
                return "Created party " + args[4] + " with " + args[3];
            }
            case "join" -> {
                Team party = teams.values().stream().filter(team -> team.isPartyTeam() && team.getName().getString().equals(args[4])).findFirst().orElse(null);
                if (party == null) return "Unknown party: " + args[4];
                if (party == current) return args[3] + " is already in " + args[4];
                move(player, current, party);
                return args[3] + " joined " + args[4];
            }
            case "leave" -> {
                if (!current.isPartyTeam()) return args[3] + " is not in a party";
                move(player, current, teams.get(player.getUUID()));
                return args[3] + " left " + current.getName().getString();
            }
            default -> {
                return USAGE;
            }
        }
    }

    private Team add(UUID id, String name, boolean party) {
        Team team = new Team(server, id, name, party);
        teams.put(id, team);
        setDirty();
        return team;
    }

    private void move(ServerPlayer player, Team from, Team to) {
        from.getMembers().remove(player.getUUID());
        to.getMembers().add(player.getUUID());
        setDirty();
        TeamEvent.PLAYER_CHANGED.invoke(listener -> listener.accept(new PlayerChangedTeamEvent(to, from)));
        if (to.isPartyTeam()) {
            TeamEvent.PLAYER_JOINED_PARTY.invoke(listener -> listener.accept(new PlayerJoinedPartyTeamEvent(to)));
        } else {
            TeamEvent.PLAYER_LEFT_PARTY.invoke(listener -> listener.accept(new PlayerLeftPartyTeamEvent(from)));
        }
    }
}
