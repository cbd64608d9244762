/*
 * Stores each player's quest count as saved data named "quest_data" on the overworld's storage,
 * shared by all dimensions. setQuests and getQuests reject a null id with a warning, so the map
 * never holds a null key. save writes the map under "PlayerQuests" keyed by UUID strings, and load
 * rebuilds it, skipping any key that does not parse as a UUID. getAllPlayerQuests hands out a
 * copy, so callers cannot change stored data without going through setQuests.
 */
package com.eltemex.achievement_quest_tab.api.data;

import com.eltemex.achievement_quest_tab.AchievementQuestTab;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class QuestData extends SavedData {

    private final Map<UUID, Integer> playerQuests = new HashMap<>();

    public static QuestData get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(
                        QuestData::new,
                        QuestData::load,
                        null
                ),
                "quest_data"
        );
    }

    public void setQuests(UUID playerId, int quests) {
        if (playerId == null) {
            AchievementQuestTab.LOGGER.warn("Attempted to set quests for null player ID");
            return;
        }

        playerQuests.put(playerId, quests);
        // Marking dirty is what makes the game call save for this change.
        setDirty();

        AchievementQuestTab.LOGGER.debug("Updated quest data for player {}: {} quests",
                playerId, quests);
    }

    public int getQuests(UUID playerId) {
        if (playerId == null) {
            AchievementQuestTab.LOGGER.warn("Attempted to get quests for null player ID");
            return 0;
        }

        // A player who was never stored reads as 0, the same as a stored zero.
        return playerQuests.getOrDefault(playerId, 0);
    }

    public Map<UUID, Integer> getAllPlayerQuests() {
        // Copying keeps outside edits from reaching the map and bypassing setDirty.
        return new HashMap<>(playerQuests);
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag questsTag = new CompoundTag();
        playerQuests.forEach((id, count) ->
                questsTag.putInt(id.toString(), count));

        tag.put("PlayerQuests", questsTag);

        AchievementQuestTab.LOGGER.debug("Saved quest data for {} players", playerQuests.size());
        return tag;
    }

    public static QuestData load(CompoundTag tag, HolderLookup.Provider registries) {
        QuestData data = new QuestData();

        if (tag.contains("PlayerQuests")) {
            CompoundTag questsTag = tag.getCompound("PlayerQuests");
            questsTag.getAllKeys().forEach(key -> {
                // The try sits inside the per-key lambda so one malformed key drops only that
                // entry; the other players still load.
                try {
                    UUID playerId = UUID.fromString(key);
                    int questCount = questsTag.getInt(key);
                    data.playerQuests.put(playerId, questCount);
                } catch (IllegalArgumentException e) {
                    AchievementQuestTab.LOGGER.error("Failed to parse UUID from quest data: {}", key, e);
                }
            });

            // This count is logged only when the tag existed, so a fresh world logs nothing here.
            AchievementQuestTab.LOGGER.info("Loaded quest data for {} players", data.playerQuests.size());
        }

        return data;
    }
}
