// Stand-in for FTB Chunks' ChunkTeamDataImpl: a team's extra claim and force-load chunks and its claim limit.
package dev.ftb.mods.ftbchunks.data;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

import java.util.UUID;

public class ChunkTeamDataImpl implements ChunkTeamData {
    /** FTB Chunks' default number of chunks a team may claim. */
    static final int BASE_CLAIM_CHUNKS = 500;
    private final ClaimedChunkManagerImpl manager;
    private final UUID teamId;
    int extraClaimChunks;
    int extraForceLoadChunks;
    int maxClaimChunks = BASE_CLAIM_CHUNKS;

    ChunkTeamDataImpl(ClaimedChunkManagerImpl manager, UUID teamId) {
        this.manager = manager;
        this.teamId = teamId;
    }

    @Override
    public int getExtraClaimChunks() {
        return extraClaimChunks;
    }

    @Override
    public int getExtraForceLoadChunks() {
        return extraForceLoadChunks;
    }

    @Override
    public int getMaxClaimChunks() {
        return maxClaimChunks;
    }

    public void setExtraClaimChunks(int extraClaimChunks) {
        this.extraClaimChunks = extraClaimChunks;
    }

    public void setExtraForceLoadChunks(int extraForceLoadChunks) {
        this.extraForceLoadChunks = extraForceLoadChunks;
    }

    public void markDirty() {
        manager.setDirty();
    }

    /** The claim limit: the base number plus the extra claim chunks of each member's own data. */
    public void updateLimits() {
        maxClaimChunks = BASE_CLAIM_CHUNKS + TeamManagerImpl.INSTANCE.getTeamByID(teamId).getMembers().stream()
                .mapToInt(member -> manager.getPersonalData(member).getExtraClaimChunks()).sum();
    }
}
