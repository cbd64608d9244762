// Stand-in for FTB Chunks' ChunkTeamData: a team's claim limits.
package dev.ftb.mods.ftbchunks.api;

public interface ChunkTeamData {
    int getExtraClaimChunks();

    int getExtraForceLoadChunks();

    int getMaxClaimChunks();
}
