// Stand-in for Minecraft's PlayerAdvancements: one player's progress, kept in <world>/advancements/<uuid>.json;
// a grant or revoke posts NeoForge's advancement events.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent.AdvancementEarnEvent;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent.AdvancementProgressEvent;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();
    private final ServerPlayer player;
    private final Path file;

    public PlayerAdvancements(MinecraftServer server, ServerPlayer player) {
        this.player = player;
        this.file = server.getWorldFolder().resolve("advancements").resolve(player.getUUID() + ".json");
        try {
            if (!Files.exists(file)) return;
            for (JsonElement id : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                AdvancementHolder holder = server.getAdvancements().get(ResourceLocation.parse(id.getAsString()));
                if (holder != null) getOrStartProgress(holder).setDone(true);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder, key -> new AdvancementProgress());
    }

    /** Marks the advancement done; false when it already was. */
    public boolean award(AdvancementHolder holder) {
        // NeoForge's award takes a criterion name and grants that one criterion. This stub has no
        // criteria, so a single call completes the advancement and posts both events.
        AdvancementProgress advancement = getOrStartProgress(holder);
        if (advancement.isDone()) return false;
        advancement.setDone(true);
        NeoForge.EVENT_BUS.post(new AdvancementProgressEvent(player, holder, AdvancementProgressEvent.ProgressType.GRANT));
        NeoForge.EVENT_BUS.post(new AdvancementEarnEvent(player, holder));
        return true;
    }

    /** Clears the advancement; false when it was not done. */
    public boolean revoke(AdvancementHolder holder) {
        AdvancementProgress advancement = getOrStartProgress(holder);
        if (!advancement.isDone()) return false;
        advancement.setDone(false);
        NeoForge.EVENT_BUS.post(new AdvancementProgressEvent(player, holder, AdvancementProgressEvent.ProgressType.REVOKE));
        return true;
    }

    /**
     * Only the ids of completed advancements are written, as a JSON array. The game's file also
     * keeps per-criterion progress and a DataVersion.
     */
    public void save() {
        JsonArray done = new JsonArray();
        progress.forEach((holder, advancement) -> {
            if (advancement.isDone()) done.add(holder.id().toString());
        });
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, done.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
