/*
 * Keeps per-team completed-quest counts and tab-list names current, for one player, one team or
 * every player on the server. Each path first recounts quests through QuestProgressCache, but only
 * when AQTAPI reports FTB Quests loaded. It then asks the affected players to refresh their
 * tab-list names, so a name is rebuilt after its count has changed.
 */
package com.eltemex.achievement_quest_tab.api.cache;

import com.eltemex.achievement_quest_tab.AchievementQuestTab;
import com.eltemex.achievement_quest_tab.api.AQTAPI;

import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CacheRefresher {
    /**
     * Null players are ignored. A player without team data still gets a tab-list refresh and keeps
     * the previously cached count.
     */
    public static void refreshPlayer(ServerPlayer player) {
        if (player == null) return;

        if (AQTAPI.isFTBQuestsLoaded()) {
            TeamData teamData = TeamData.get(player);
            if (teamData != null) {
                QuestProgressCache.updateCache(teamData);
            }
        }
        player.refreshTabListName();
    }

    public static void refreshTeam(Team team) {
        if (team == null) return;

        if (AQTAPI.isFTBQuestsLoaded()) {
            // Team data is shared, so any online member is enough to update the cache
            team.getOnlineMembers().stream()
                    .findFirst()
                    .ifPresent(player -> {
                        TeamData teamData = TeamData.get(player);
                        if (teamData != null) {
                            QuestProgressCache.updateCache(teamData);
                        }
                    });
        }

        // Tab names refresh even when FTB Quests is absent or no member could update the cache.
        for (ServerPlayer member : team.getOnlineMembers()) {
            member.refreshTabListName();
        }

        AchievementQuestTab.LOGGER.debug(
                "Refreshed team: {} ({} online members)",
                team.getName().getString(), team.getOnlineMembers().size()
        );
    }

    public static void refreshAll(ServerLevel level) {
        if (AQTAPI.isFTBQuestsLoaded()) {
            // initializeAll clears the map before rebuilding it, and refreshPlayer below then
            // recounts each online player's team again.
            QuestProgressCache.initializeAll();
        }
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            refreshPlayer(player);
        }
    }

    /**
     * Runs the callback for each player right after that player's refresh, in player-list order.
     */
    public static void refreshAll(ServerLevel level, Consumer<ServerPlayer> callback) {
        if (AQTAPI.isFTBQuestsLoaded()) {
            QuestProgressCache.initializeAll();
        }

        level.getServer().getPlayerList().getPlayers().forEach(player -> {
            refreshPlayer(player);
            callback.accept(player);
        });
    }

}
