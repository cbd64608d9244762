/*
 * Holds completed-quest counts keyed by team id, computed from the quest file and read back per
 * player through the player's team. updateCache recounts one team, and initializeAll rebuilds the
 * entry for every team. Readers get 0 until a team has been counted.
 */
package com.eltemex.achievement_quest_tab.api.cache;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.server.level.ServerPlayer;

public class QuestProgressCache {

    private static final ConcurrentMap<UUID, Integer> TEAM_COMPLETED_CACHE = new ConcurrentHashMap<>();

    public static int getCompletedQuests(ServerPlayer player) {
        if (player == null || ServerQuestFile.INSTANCE == null) return 0;

        TeamData teamData = TeamData.get(player);
        if (teamData == null) return 0;

        return TEAM_COMPLETED_CACHE.getOrDefault(teamData.getTeamId(), 0);
    }

    public static void updateCache(TeamData teamData) {
        if (ServerQuestFile.INSTANCE == null || teamData == null) return;

        // A lambda can't change a local int, so the counter lives in a field of an anonymous
        // object. For example, three completed quests leave completed at 3.
        final var ref = new Object() { int completed = 0; };

        ServerQuestFile.INSTANCE.forAllQuests(quest -> {
            if (teamData.isCompleted(quest)) ref.completed++;
        });

        TEAM_COMPLETED_CACHE.put(teamData.getTeamId(), ref.completed);
    }

    public static void initializeAll() {
        if (ServerQuestFile.INSTANCE == null) return;

        TEAM_COMPLETED_CACHE.clear();
        ServerQuestFile.INSTANCE.getAllTeamData()
                .forEach(QuestProgressCache::updateCache);
    }

    public static void clear() {
        TEAM_COMPLETED_CACHE.clear();
    }
}
