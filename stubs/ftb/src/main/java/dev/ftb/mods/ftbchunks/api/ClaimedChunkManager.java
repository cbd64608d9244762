// Stand-in for FTB Chunks' ClaimedChunkManager: the chunk data of each team.
package dev.ftb.mods.ftbchunks.api;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public interface ClaimedChunkManager {
    /** The player's own data, that of the personal team. */
    ChunkTeamData getPersonalData(UUID player);

    /** The data of the player's current team. */
    ChunkTeamData getOrCreateData(ServerPlayer player);
}
