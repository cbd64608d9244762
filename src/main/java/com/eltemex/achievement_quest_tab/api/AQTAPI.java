/*
 * Offers static entry points for reading and updating per-player progress counts and FTB Chunks
 * claim bonuses. Achievement counts come from per-level saved data; quest counts come from an
 * in-memory cache for online players and from saved QuestData for offline ones, with
 * updatePersistentQuests copying the cached value into the saved data. The sync methods refresh
 * the cache from FTB Quests team data and then call refreshTabListName so the tab list shows the
 * new totals. Optional-mod paths are guarded by ModList checks, and most methods catch exceptions,
 * logging and returning 0, null or false.
 */
package com.eltemex.achievement_quest_tab.api;

import com.eltemex.achievement_quest_tab.AchievementQuestTab;
import com.eltemex.achievement_quest_tab.api.cache.QuestProgressCache;
import com.eltemex.achievement_quest_tab.api.data.AchievementData;
import com.eltemex.achievement_quest_tab.api.data.QuestData;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.ClaimedChunkManager;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbchunks.data.ChunkTeamDataImpl;
import dev.ftb.mods.ftbchunks.net.SendGeneralDataPacket;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

public class AQTAPI {
    /**
     * Checked against the loaded mod list on every call; callers use these guards before touching
     * classes from the optional FTB mods.
     */
    public static boolean isFTBQuestsLoaded() {
        return ModList.get().isLoaded("ftbquests");
    }

    public static boolean isFTBTeamsLoaded() { return ModList.get().isLoaded("ftbteams"); }

    public static boolean isFTBChunksLoaded() {
        return ModList.get().isLoaded("ftbchunks");
    }

    /**
     * Returns 0 for a null player instead of throwing; otherwise reads the count stored in the
     * level's AchievementData under the player's UUID.
     */
    public static int getAchievements(ServerPlayer player) {
        if (player == null) {
            AchievementQuestTab.LOGGER.error("Cannot get achievements for null player");
            return 0;
        }

        return AchievementData.get(player.serverLevel()).getAchievements(player.getUUID());
    }

    /**
     * Needs only a level and a UUID, so it can be used for players who are not online.
     */
    public static int getAchievements(ServerLevel level, UUID playerId) {
        if (level == null) {
            AchievementQuestTab.LOGGER.error("Cannot get achievements: level is null");
            return 0;
        }
        if (playerId == null) {
            AchievementQuestTab.LOGGER.error("Cannot get achievements: playerId is null");
            return 0;
        }

        return AchievementData.get(level).getAchievements(playerId);
    }

    public static int getQuests(ServerPlayer player) {
        if (!isFTBQuestsLoaded()) {
            return 0;
        }

        if (player == null) {
            AchievementQuestTab.LOGGER.error("Cannot get quests for null player");
            return 0;
        }

        // Any exception from the cache is swallowed and reported as 0 quests, with no log entry.
        try {
            return QuestProgressCache.getCompletedQuests(player);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getQuests(ServerLevel level, UUID playerId) {
        if (!isFTBQuestsLoaded()) {
            return 0;
        }

        if (level == null) {
            AchievementQuestTab.LOGGER.error("Cannot get quests: level is null");
            return 0;
        }
        if (playerId == null) {
            AchievementQuestTab.LOGGER.error("Cannot get quests: playerId is null");
            return 0;
        }

        // An online player is answered from the live cache; only when the player is not on the
        // server does the lookup fall back to the saved count, which holds whatever
        // updatePersistentQuests last wrote.
        ServerPlayer player = level.getServer().getPlayerList().getPlayer(playerId);
        if (player != null)
            return getQuests(player);

        return QuestData.get(level).getQuests(playerId);
    }

    public static void syncPlayerQuests(ServerPlayer player) {
        if (!isFTBQuestsLoaded() || player == null) return;

        try {
            // When TeamData is null the cache is left unchanged, but the tab name below is still
            // refreshed.
            TeamData teamData = TeamData.get(player);
            if (teamData != null) {
                QuestProgressCache.updateCache(teamData);
                AchievementQuestTab.LOGGER.debug("Synced quest data for player: {}",
                        player.getName().getString());
            }

            // Makes the server rebuild this player's tab-list entry so the new count is shown.
            player.refreshTabListName();
        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Failed to sync player quests for {}: {}",
                    player.getName().getString(), e.getMessage(), e);
        }
    }

    public static void syncTeamQuests(Team team) {
        if (team == null) {
            AchievementQuestTab.LOGGER.warn("Cannot sync quests for null team");
            return;
        }

        try {
            if (isFTBQuestsLoaded()) {
                // Only the first online member's TeamData feeds the cache; with no member online
                // the cache is not updated and the loop below runs over an empty set.
                team.getOnlineMembers().stream().findFirst().ifPresent(player -> {
                    TeamData teamData = TeamData.get(player);
                    if (teamData != null) {
                        QuestProgressCache.updateCache(teamData);
                    }
                });
            }

            // Every online member's tab name is refreshed, whether or not FTB Quests is present.
            for (var member : team.getOnlineMembers()) {
                member.refreshTabListName();
            }

            AchievementQuestTab.LOGGER.debug("Refreshed team: {} ({} online members)",
                    team.getName().getString(),
                    team.getOnlineMembers().size());

        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Failed to sync team quests: {}", e.getMessage(), e);
        }
    }

    public static void syncAllQuests(ServerLevel level) {
        if (level == null) {
            AchievementQuestTab.LOGGER.error("Cannot sync all quests: level is null");
            return;
        }

        try {

            if (isFTBQuestsLoaded()) {
                // Cache initialization runs once before the loop; each syncPlayerQuests call then
                // updates that player's team entry again and refreshes the tab name.
                QuestProgressCache.initializeAll();
                AchievementQuestTab.LOGGER.info("Initialized quest cache for all teams");
            }

            // Counts the players visited, used only in the log line.
            int playerCount = 0;
            for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
                syncPlayerQuests(player);
                playerCount++;
            }

            AchievementQuestTab.LOGGER.info("Synced quests for {} players", playerCount);

        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Failed to sync all quests: {}", e.getMessage(), e);
        }
    }

    public static void syncAllQuests(ServerLevel level, Consumer<ServerPlayer> callback) {
        if (level == null) {
            AchievementQuestTab.LOGGER.error("Cannot sync all quests: level is null");
            return;
        }

        // A null callback is not treated as an error: it falls back to the plain sync, so players
        // are still synced.
        if (callback == null) {
            AchievementQuestTab.LOGGER.warn("Callback is null, using regular syncAllQuests");
            syncAllQuests(level);
            return;
        }

        try {
            if (isFTBQuestsLoaded()) {
                QuestProgressCache.initializeAll();
            }

            level.getServer().getPlayerList().getPlayers().forEach(player -> {
                syncPlayerQuests(player);
                // Callback failures are caught per player, so one failing callback does not stop
                // the remaining players from being synced.
                try {
                    callback.accept(player);
                } catch (Exception e) {
                    AchievementQuestTab.LOGGER.error("Callback failed for player {}: {}",
                            player.getName().getString(), e.getMessage(), e);
                }
            });

        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Failed to sync all quests with callback: {}",
                    e.getMessage(), e);
        }
    }

    /**
     * Copies the player's current quest count into the level's QuestData, so getQuests(level,
     * uuid) still has a value after the player logs off.
     */
    public static void updatePersistentQuests(ServerPlayer player) {
        if (!isFTBQuestsLoaded()) return;

        if (player == null) {
            AchievementQuestTab.LOGGER.warn("Cannot update persistent quests for null player");
            return;
        }

        try {
            QuestData data = QuestData.get(player.serverLevel());
            // The value written is whatever getQuests returns, including 0 when the cache lookup
            // throws.
            int quests = getQuests(player);
            data.setQuests(player.getUUID(), quests);

        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Failed to update persistent quests for {}: {}",
                    player.getName().getString(), e.getMessage(), e);
        }
    }

    public static void updateAllPersistentQuests(ServerLevel level) {
        if (!isFTBQuestsLoaded()) return;

        if (level == null) {
            AchievementQuestTab.LOGGER.error("Cannot update persistent quests: level is null");
            return;
        }

        try {
            QuestData data = QuestData.get(level);
            int updateCount = 0;

            // Only online players are written; the saved counts of offline players stay as they
            // were.
            for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
                int quests = getQuests(player);
                data.setQuests(player.getUUID(), quests);
                updateCount++;
            }

            AchievementQuestTab.LOGGER.debug("Updated persistent quests for {} players", updateCount);

        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Failed to update all persistent quests: {}",
                    e.getMessage(), e);
        }
    }


    /**
     * Get the PERSONAL ChunkTeamData (not team-shared) for the given player.
     */
    private static ChunkTeamData personalChunkData(ServerPlayer player) {
        // Every failure case returns null rather than throwing, so callers only need a null check.
        if (!isFTBChunksLoaded() || player == null) {
            return null;
        }
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            if (!api.isManagerLoaded()) {
                return null;
            }
            // Looked up by UUID and may be null when no personal record exists; the getters below
            // turn that into 0 and the setters into false.
            return api.getManager().getPersonalData(player.getUUID());
        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Failed to access FTB Chunks data for {}: {}",
                    player.getName().getString(), e.getMessage(), e);
            return null;
        }
    }

    /**
     * @return 0 when FTB Chunks is missing or no personal data is available.
     */
    public static int getExtraClaimChunks(ServerPlayer player) {
        ChunkTeamData data = personalChunkData(player);
        // Returns the personal bonus only, not the team's total limit.
        return data != null ? data.getExtraClaimChunks() : 0;
    }

    /**
     * @return 0 when FTB Chunks is missing or no personal data is available.
     */
    public static int getExtraForceLoadChunks(ServerPlayer player) {
        ChunkTeamData data = personalChunkData(player);
        return data != null ? data.getExtraForceLoadChunks() : 0;
    }

    /**
     * @return 0 when FTB Chunks is missing or its manager is not loaded yet.
     */
    public static int getMaxClaimChunks(ServerPlayer player) {
        // Unlike the extra-chunk getters, this reads the record from getOrCreateData(player), the
        // player's current chunk team, so the maximum reflects that team rather than the personal
        // record.
        if (!isFTBChunksLoaded() || player == null) {
            return 0;
        }
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            if (!api.isManagerLoaded()) {
                return 0;
            }
            ChunkTeamData team = api.getManager().getOrCreateData(player);
            return team != null ? team.getMaxClaimChunks() : 0;
        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Failed to read max claim chunks for {}: {}",
                    player.getName().getString(), e.getMessage(), e);
            return 0;
        }
    }

    /**
     * Sets the additional claim chunks on the player's personal data.
     */
    public static boolean setExtraClaimChunks(ServerPlayer player, int value) {
        ChunkTeamData data = personalChunkData(player);
        // instanceof is also false for null, so a missing mod, an unloaded manager or a record of
        // another type all return false and change nothing.
        if (data instanceof ChunkTeamDataImpl impl) {
            // Negative values are clamped to zero: -5 is stored as 0, while 12 is stored as 12.
            impl.setExtraClaimChunks(Math.max(0, value));
            // Marking dirty includes the change in the next save; refreshChunkTeam then recomputes
            // the limits and resends them so the client sees the new bonus.
            impl.markDirty();
            refreshChunkTeam(player);
            return true;
        }
        return false;
    }

    /**
     * Sets the additional force-load chunks on the player's personal data.
     */
    public static boolean setExtraForceLoadChunks(ServerPlayer player, int value) {
        ChunkTeamData data = personalChunkData(player);
        if (data instanceof ChunkTeamDataImpl impl) {
            // Clamped the same way as the claim bonus, so -3 is stored as 0.
            impl.setExtraForceLoadChunks(Math.max(0, value));
            impl.markDirty();
            refreshChunkTeam(player);
            return true;
        }
        return false;
    }

    /**
     * Recomputes the cached claim limits of the player's chunk team and sends
     * the updated data to the player.
     */
    private static void refreshChunkTeam(ServerPlayer player) {
        // There is no isManagerLoaded check here; both callers only get this far after
        // personalChunkData found data, which required a loaded manager.
        try {
            ClaimedChunkManager manager = FTBChunksAPI.api().getManager();
            ChunkTeamData teamData = manager.getOrCreateData(player);
            if (teamData instanceof ChunkTeamDataImpl teamImpl) {
                // Limits are recomputed before sending, so the packet carries the updated maximums
                // and not the previously cached ones.
                teamImpl.updateLimits();
            }
            if (teamData != null) {
                SendGeneralDataPacket.send(teamData, player);
            }
        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Failed to refresh FTB Chunks team for {}: {}",
                    player.getName().getString(), e.getMessage(), e);
        }
    }
}
