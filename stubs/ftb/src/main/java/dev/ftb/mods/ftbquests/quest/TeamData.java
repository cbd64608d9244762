// Stand-in for FTB Quests' TeamData: one team's quest progress, the quests it has completed.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class TeamData {
    final Set<String> completed = new HashSet<>();
    private final ServerQuestFile file;
    private final UUID teamId;

    TeamData(ServerQuestFile file, UUID teamId) {
        this.file = file;
        this.teamId = teamId;
    }

    /** The progress of the player's current team; null without a quest file or a team. */
    public static TeamData get(Player player) {
        Team team = TeamManagerImpl.INSTANCE == null ? null : TeamManagerImpl.INSTANCE.getTeamForPlayer(player.getUUID());
        return team == null || ServerQuestFile.INSTANCE == null ? null : ServerQuestFile.INSTANCE.getOrCreateTeamData(team.getId());
    }

    public UUID getTeamId() {
        return teamId;
    }

    public boolean isCompleted(Quest quest) {
        return completed.contains(quest.id());
    }

    /** Completes the quest for the team; false when it already was. */
    public boolean complete(Quest quest) {
        if (!completed.add(quest.id())) return false;
        file.setDirty();
        return true;
    }
}
