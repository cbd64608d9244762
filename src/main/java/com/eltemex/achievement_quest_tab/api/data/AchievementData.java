/*
 * Stores each player's count of earned advancements as saved data on the overworld, so every
 * dimension reads and writes one shared instance. countValidAdvancements computes a fresh total
 * from the server's advancement list and the player's progress, keeping only advancements that
 * pass shouldCountAdvancement. setAchievements records a total and marks the data dirty so the
 * game later calls save, which writes it under "PlayerAchievements" with UUID strings as keys;
 * load rebuilds the map from that tag. Callers recount and then store, so a stored value is only
 * as fresh as the last call.
 */
package com.eltemex.achievement_quest_tab.api.data;

import com.eltemex.achievement_quest_tab.AQTConfig;
import com.eltemex.achievement_quest_tab.AchievementQuestTab;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public class AchievementData extends SavedData {

    private final Map<UUID, Integer> playerAchievements = new HashMap<>();

    public static AchievementData get(ServerLevel level) {
        // The lookup always goes through the overworld's storage whatever level is passed, and
        // uses the "achievement_data" name; new builds an empty instance and load reads an
        // existing one.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(
                        AchievementData::new,
                        AchievementData::load,
                        null
                ),
                "achievement_data"
        );
    }

    public static int countValidAdvancements(ServerPlayer player) {
        int count = 0;

        // Any exception is logged and the tally reached so far is returned, so a failure part way
        // through yields a lower count rather than an error.
        try {
            ServerAdvancementManager advancementManager = player.getServer().getAdvancements();
            var playerAdvancements = player.getAdvancements();

            for (var holder : advancementManager.getAllAdvancements()) {
                if (!shouldCountAdvancement(holder)) continue;

                // getOrStartProgress gives a progress record even for advancements the player has
                // never touched; those are not done and are not counted.
                AdvancementProgress progress = playerAdvancements.getOrStartProgress(holder);
                if (progress.isDone()) {
                    count++;
                    AchievementQuestTab.LOGGER.debug("Counting advancement: {} (parent: {})",
                            holder.id(),
                            holder.value().parent().map(Object::toString).orElse("null"));
                }
            }

            AchievementQuestTab.LOGGER.debug("Total valid advancements for {}: {}",
                    player.getName().getString(), count);

        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Error counting advancements for player {}",
                    player.getName().getString(), e);
        }

        return count;
    }

    /**
     * An advancement counts only if it has display info, shows a toast, is not a parentless root
     * when EXCLUDE_ROOT_ADVANCEMENTS is on, and its id path neither contains "recipes/" nor is
     * "root" or ends in "/root". For example "story/root" is skipped by the path check even when
     * the config flag is off, and "recipes/misc/x" is skipped even if it had a toast.
     */
    private static boolean shouldCountAdvancement(AdvancementHolder holder) {
        if (holder == null) return false;

        Advancement adv = holder.value();
        Optional<DisplayInfo> display = adv.display();

        if (display.isEmpty()) {
            return false;
        }

        if (!display.get().shouldShowToast()) {
            return false;
        }

        if (AQTConfig.EXCLUDE_ROOT_ADVANCEMENTS.get() && adv.parent().isEmpty()) {
            return false;
        }

        String path = holder.id().getPath();
        if (path.contains("recipes/")) {
            return false;
        }

        if (path.equals("root") || path.endsWith("/root")) {
            return false;
        }

        return true;
    }

    public void setAchievements(UUID playerId, int count) {
        playerAchievements.put(playerId, count);
        // Without setDirty the new value would stay in memory and not be written by save.
        setDirty();
    }

    public int getAchievements(UUID playerId) {
        return playerAchievements.getOrDefault(playerId, 0);
    }

    /**
     * Returns the live map, so changes made through it skip setDirty and are only written when
     * something else marks the data dirty.
     */
    public Map<UUID, Integer> getAchievements() {
        return playerAchievements;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag achievementsTag = new CompoundTag();
        // Each player becomes one int entry keyed by the UUID's string form, which load turns back
        // into a UUID.
        playerAchievements.forEach((id, count) ->
                achievementsTag.putInt(id.toString(), count));

        tag.put("PlayerAchievements", achievementsTag);
        return tag;
    }

    public static AchievementData load(CompoundTag tag, HolderLookup.Provider registries) {
        AchievementData data = new AchievementData();

        if (tag.contains("PlayerAchievements")) {
            CompoundTag achievementsTag = tag.getCompound("PlayerAchievements");
            achievementsTag.getAllKeys().forEach(key ->
                    data.playerAchievements.put(
                            UUID.fromString(key),
                            achievementsTag.getInt(key)
                    ));
        }

        return data;
    }
}
