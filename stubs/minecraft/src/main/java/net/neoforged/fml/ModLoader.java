// Stand-in for NeoForge's mod loader: finds each mod by the META-INF/neoforge.mods.toml files on the class path,
// constructs its @Mod class with its own mod bus, registers the @EventBusSubscriber classes of its jar or folder,
// loads its configs, then posts FMLCommonSetupEvent on each mod bus.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ModLoader {
    public static void loadMods(Path gameDirectory, Dist dist) {
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            Map<String, List<Class<?>>> modClasses = new LinkedHashMap<>();
            for (URL modsToml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                List<Class<?>> classes = classesBeside(modsToml, loader);
                try (var reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
                    for (Config mod : new TomlParser().parse(reader).<List<Config>>get("mods")) {
                        String modId = mod.get("modId");
                        ModList.get().mods.put(modId, new ModContainer(BusBuilder.builder().build()));
                        modClasses.put(modId, classes);
                    }
                }
            }
            for (var mod : modClasses.entrySet()) {
                ModContainer container = ModList.get().mods.get(mod.getKey());
                for (Class<?> type : mod.getValue()) {
                    Mod entry = type.getAnnotation(Mod.class);
                    if (entry == null || !entry.value().equals(mod.getKey())) continue;
                    // Takes the first public constructor and passes the dist for any parameter
                    // that is neither IEventBus nor ModContainer. NeoForge matches the constructor
                    // to its parameter types and rejects unsupported ones.
                    var constructor = type.getConstructors()[0];
                    constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                            .map(param -> param == IEventBus.class ? container.getEventBus() : param == ModContainer.class ? container : dist)
                            .toArray());
                }
                for (Class<?> type : mod.getValue()) {
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (subscriber == null || !subscriber.modid().equals(mod.getKey()) || !Arrays.asList(subscriber.value()).contains(dist)) continue;
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
                }
            }
            Path configFolder = Files.createDirectories(gameDirectory.resolve("config"));
            for (ModContainer container : ModList.get().mods.values()) {
                for (ModConfig config : container.configs) config.load(configFolder);
            }
            ModList.get().mods.values().forEach(container -> container.getEventBus().post(new FMLCommonSetupEvent()));
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** The classes of the jar or folder that holds the mods.toml. */
    private static List<Class<?>> classesBeside(URL modsToml, ClassLoader loader) throws Exception {
        List<String> names = new ArrayList<>();
        if (modsToml.openConnection() instanceof JarURLConnection jar) {
            jar.getJarFile().stream().map(JarEntry::getName).forEach(names::add);
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(file -> root.relativize(file).toString().replace('\\', '/')).forEach(names::add);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class") && !name.endsWith("module-info.class")) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            }
        }
        return classes;
    }
}
