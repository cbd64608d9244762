// Stand-in for Minecraft's Tag: a value that a CompoundTag or ListTag holds, kept as JSON.
package net.minecraft.nbt;

import com.google.gson.JsonElement;

public interface Tag {
    int TAG_STRING = 8;

    JsonElement toJson();

    default String getAsString() {
        return toJson().toString();
    }
}
