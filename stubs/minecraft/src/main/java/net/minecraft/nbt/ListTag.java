// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import com.google.gson.JsonArray;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public JsonArray toJson() {
        JsonArray array = new JsonArray();
        forEach(tag -> array.add(tag.toJson()));
        return array;
    }
}
