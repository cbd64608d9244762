// Stand-in for Minecraft's Tag: a value that a CompoundTag or ListTag holds, kept as JSON.
package net.minecraft.nbt;

import com.google.gson.JsonElement;

public interface Tag {
    JsonElement toJson();
}
