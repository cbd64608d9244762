// Stand-in for NeoForge's ModConfig: a mod's config file <game>/config/<fileName>, read with Night Config; what is
// missing is written with its default and comments, then ModConfigEvent.Loading is posted, and after each edit of
// the file it is read again and ModConfigEvent.Reloading posted.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileWatcher;

import java.nio.file.Path;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final ModConfigSpec spec;
    private final String fileName;
    private final ModContainer container;

    public ModConfig(ModConfigSpec spec, String fileName, ModContainer container) {
        this.spec = spec;
        this.fileName = fileName;
        this.container = container;
    }

    public void load(Path configFolder) {
        Path file = configFolder.resolve(fileName);
        CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        read(config);
        container.getEventBus().post(new ModConfigEvent.Loading());
        FileWatcher.defaultInstance().addWatchFuture(file, () -> {
            read(config);
            container.getEventBus().post(new ModConfigEvent.Reloading());
        }).join();
    }

    private void read(CommentedFileConfig config) {
        config.load();
        if (spec.correct(config)) config.save();
    }

    public enum Type {
        COMMON
    }
}
