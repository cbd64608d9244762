/*
 * Persists, in the overworld's saved data, a count per player UUID and a set of marker ids already
 * handled. get fetches or creates the shared instance, and load and save convert it to and from
 * NBT. Each mutator calls setDirty so the change is written on the next save.
 */
package com.eltemex.achievement_quest_tab.api.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class PlayerProgressData extends SavedData {
    private final Set<ResourceLocation> processed = new HashSet<>();
    private final Map<UUID, Integer> playerAchievements = new HashMap<>();

    /**
     * Rebuilds the instance from the tag written by save. PlayerAchievements maps UUID strings to
     * ints, and Processed is a list of string ids. Missing entries leave the collections empty.
     */
    public static PlayerProgressData load(CompoundTag tag, HolderLookup.Provider registries) {
        PlayerProgressData data = new PlayerProgressData();

        // Load player achievements
        CompoundTag achievementTag = tag.getCompound("PlayerAchievements");
        for (String key : achievementTag.getAllKeys()) {
            data.playerAchievements.put(UUID.fromString(key), achievementTag.getInt(key));
        }

        // Load processed markers
        ListTag list = tag.getList("Processed", Tag.TAG_STRING);
        for (Tag t : list) {
            data.processed.add(ResourceLocation.tryParse(t.getAsString()));
        }

        return data;
    }

    public static PlayerProgressData get(ServerLevel level) {
        // Without a server or an overworld, a new detached instance is returned, and changes to it
        // are never saved.
        if (level == null || level.getServer() == null) {
            return new PlayerProgressData();
        }
        ServerLevel overworld = level.getServer().overworld();
        if (overworld == null) {
            return new PlayerProgressData();
        }
        // Storage is always taken from the overworld, so every dimension shares one instance named
        // player_progress_data. The null argument supplies no data fixer type.
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(PlayerProgressData::new, PlayerProgressData::load, null),
                "player_progress_data"
        );
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Save player achievements
        CompoundTag achievementTag = new CompoundTag();
        for (Map.Entry<UUID, Integer> entry : playerAchievements.entrySet()) {
            achievementTag.putInt(entry.getKey().toString(), entry.getValue());
        }
        tag.put("PlayerAchievements", achievementTag);

        // Save processed markers
        ListTag list = new ListTag();
        for (ResourceLocation id : processed) {
            list.add(StringTag.valueOf(id.toString()));
        }
        tag.put("Processed", list);

        return tag;
    }

    public void incrementPlayerAchievements(UUID playerId) {
        // A player with no entry starts at 0, so the first call stores 1.
        playerAchievements.put(playerId, playerAchievements.getOrDefault(playerId, 0) + 1);
        this.setDirty();
    }

    public int getPlayerAchievements(UUID playerId) {
        return playerAchievements.getOrDefault(playerId, 0);
    }

    public boolean isMarkerProcessed(ResourceLocation id) {
        return processed.contains(id);
    }

    public void markMarkerAsProcessed(ResourceLocation id) {
        // Adding an id that is already present leaves the set unchanged, but setDirty still runs.
        processed.add(id);
        this.setDirty();
    }
}
