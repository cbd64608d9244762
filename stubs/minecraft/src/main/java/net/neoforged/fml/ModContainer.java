// Stand-in for NeoForge's ModContainer: a loaded mod, its mod bus and its configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    final List<ModConfig> configs = new ArrayList<>();
    private final IEventBus eventBus;

    ModContainer(IEventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * The type is ignored, and every config is loaded from the config folder. NeoForge keeps the
     * type and places server configs with the world.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        configs.add(new ModConfig(spec, fileName, this));
    }

    public IEventBus getEventBus() {
        return eventBus;
    }
}
