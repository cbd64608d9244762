// Stand-in for Minecraft's StringTag: one string value.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class StringTag implements Tag {
    private final String value;

    /**
     * Accepts null, unlike Minecraft's StringTag, which rejects a null string.
     */
    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    @Override
    public String getAsString() {
        return value;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }
}
