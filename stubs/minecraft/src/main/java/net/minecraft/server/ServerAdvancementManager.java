// Stand-in for Minecraft's ServerAdvancementManager: the built-in vanilla advancements and those of the world's
// data packs, <world>/datapacks/<pack>/data/<namespace>/advancement/<path>.json.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager(Path datapacks) {
        try (var vanilla = new InputStreamReader(getClass().getResourceAsStream("/data/minecraft/advancements.json"), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(vanilla).getAsJsonObject().entrySet()
                    .forEach(entry -> add(ResourceLocation.parse(entry.getKey()), entry.getValue().getAsJsonObject()));
            if (!Files.isDirectory(datapacks)) return;
            // Only unpacked pack folders are walked, so zipped data packs, which the game also
            // loads, are skipped. No pack is checked for pack.mcmeta or for being enabled.
            try (Stream<Path> files = Files.walk(datapacks)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path relative = datapacks.relativize(file);
                    if (relative.getNameCount() < 5 || !relative.getName(1).toString().equals("data")
                            || !relative.getName(3).toString().equals("advancement") || !file.toString().endsWith(".json")) continue;
                    String path = relative.subpath(4, relative.getNameCount()).toString().replace('\\', '/');
                    add(new ResourceLocation(relative.getName(2).toString(), path.substring(0, path.length() - 5)),
                            JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Only the parent and display's show_toast are kept. Criteria, rewards and requirements, which
     * the game parses, are dropped.
     */
    private void add(ResourceLocation id, JsonObject json) {
        Optional<ResourceLocation> parent = Optional.ofNullable(json.get("parent")).map(p -> ResourceLocation.parse(p.getAsString()));
        Optional<DisplayInfo> display = Optional.ofNullable(json.getAsJsonObject("display"))
                .map(d -> new DisplayInfo(!d.has("show_toast") || d.get("show_toast").getAsBoolean()));
        advancements.put(id, new AdvancementHolder(id, new Advancement(parent, display)));
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements.values();
    }

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
