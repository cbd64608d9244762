// Stand-in for FTB Chunks' claimed-chunk manager: each team's chunk data, saved in the world as "ftbchunks".
package dev.ftb.mods.ftbchunks.data;

import dev.ftb.mods.ftbchunks.api.ClaimedChunkManager;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Keeps one ChunkTeamDataImpl per UUID, made on first lookup, whether that UUID is a player's or a
 * team's; saved data holds each entry's three ints under its UUID string, and a missing int loads
 * as 0, not 500.
 */
public class ClaimedChunkManagerImpl extends SavedData implements ClaimedChunkManager {
    public static ClaimedChunkManagerImpl INSTANCE;
    private final Map<UUID, ChunkTeamDataImpl> teams = new HashMap<>();

    public static ClaimedChunkManagerImpl load(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(new Factory<>(ClaimedChunkManagerImpl::new, (tag, registries) -> {
            ClaimedChunkManagerImpl manager = new ClaimedChunkManagerImpl();
            for (String team : tag.getAllKeys()) {
                CompoundTag saved = tag.getCompound(team);
                ChunkTeamDataImpl data = manager.data(UUID.fromString(team));
                data.extraClaimChunks = saved.getInt("extraClaimChunks");
                data.extraForceLoadChunks = saved.getInt("extraForceLoadChunks");
                data.maxClaimChunks = saved.getInt("maxClaimChunks");
            }
            return manager;
        }, null), "ftbchunks");
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        teams.forEach((team, data) -> {
            CompoundTag saved = new CompoundTag();
            saved.putInt("extraClaimChunks", data.extraClaimChunks);
            saved.putInt("extraForceLoadChunks", data.extraForceLoadChunks);
            saved.putInt("maxClaimChunks", data.maxClaimChunks);
            tag.put(team.toString(), saved);
        });
        return tag;
    }

    @Override
    public ChunkTeamDataImpl getPersonalData(UUID player) {
        return data(player);
    }

    @Override
    public ChunkTeamDataImpl getOrCreateData(ServerPlayer player) {
        return data(TeamManagerImpl.INSTANCE.getTeamForPlayer(player.getUUID()).getId());
    }

    private ChunkTeamDataImpl data(UUID team) {
        return teams.computeIfAbsent(team, id -> new ChunkTeamDataImpl(this, id));
    }
}
