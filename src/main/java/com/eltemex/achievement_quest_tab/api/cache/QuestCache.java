/*
 * Keeps an in-memory count of completed quests per team, keyed by team id in a concurrent map, so
 * reads never walk the quest file. updateCache rebuilds one team's entry by counting every quest
 * that team has finished, and initializeAll clears the map before rebuilding it for every team the
 * quest file knows. getQuests resolves a player to their team and reads the stored value, giving 0
 * when there is no quest file, no player, no team or no entry yet.
 */
package com.eltemex.achievement_quest_tab.api.cache;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.level.ServerPlayer;

public class QuestCache {

    private static final Map<UUID, Integer> TEAM_QUESTS_CACHE = new ConcurrentHashMap<>();

    public static int getQuests(ServerPlayer player) {
        if (player == null || ServerQuestFile.INSTANCE == null) return 0;

        TeamData teamData = TeamData.get(player);
        if (teamData == null) return 0;

        return TEAM_QUESTS_CACHE.getOrDefault(teamData.getTeamId(), 0);
    }

    public static void updateCache(TeamData teamData) {
        if (ServerQuestFile.INSTANCE == null || teamData == null) return;

        // The lambda cannot assign a local variable, so the tally lives in an AtomicInteger; three
        // finished quests leave it at 3.
        AtomicInteger completed = new AtomicInteger(0);

        ServerQuestFile.INSTANCE.forAllQuests(q -> {
            if (teamData.isCompleted(q)) {
                completed.incrementAndGet();
            }
        });

        TEAM_QUESTS_CACHE.put(teamData.getTeamId(), completed.get());
    }

    public static void initializeAll() {
        if (ServerQuestFile.INSTANCE == null) return;

        // Clearing first drops entries for teams that no longer appear in getAllTeamData.
        TEAM_QUESTS_CACHE.clear();

        for (TeamData teamData : ServerQuestFile.INSTANCE.getAllTeamData()) {
            updateCache(teamData);
        }
    }
}
