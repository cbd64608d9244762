// Stand-in for Minecraft's CompoundTag: named ints, strings, string lists and nested tags, kept as a JSON object
// so that saved data can be written to and read from a plain file.
package net.minecraft.nbt;

import com.google.gson.JsonObject;

import java.util.Set;

public class CompoundTag implements Tag {
    private final JsonObject values;

    public CompoundTag() {
        this(new JsonObject());
    }

    public CompoundTag(JsonObject values) {
        this.values = values;
    }

    @Override
    public JsonObject toJson() {
        return values;
    }

    public void putInt(String key, int value) {
        values.addProperty(key, value);
    }

    public int getInt(String key) {
        return values.has(key) ? values.get(key).getAsInt() : 0;
    }

    public void putString(String key, String value) {
        values.addProperty(key, value);
    }

    public String getString(String key) {
        return values.has(key) ? values.get(key).getAsString() : "";
    }

    public void put(String key, Tag tag) {
        values.add(key, tag.toJson());
    }

    public CompoundTag getCompound(String key) {
        return values.has(key) ? new CompoundTag(values.getAsJsonObject(key)) : new CompoundTag();
    }

    public ListTag getList(String key, int type) {
        ListTag list = new ListTag();
        if (type == TAG_STRING && values.has(key)) {
            values.getAsJsonArray(key).forEach(element -> list.add(StringTag.valueOf(element.getAsString())));
        }
        return list;
    }

    public boolean contains(String key) {
        return values.has(key);
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }
}
