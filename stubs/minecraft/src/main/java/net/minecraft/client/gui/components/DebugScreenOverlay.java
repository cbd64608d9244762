// Stand-in for Minecraft's F3 debug screen: shown or hidden, and its left column as a frame draws it.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.common.NeoForge;

public class DebugScreenOverlay {
    private boolean show;

    public boolean showDebugScreen() {
        return show;
    }

    public void toggleOverlay() {
        show = !show;
    }

    /** The game's own left lines, then what the mods add through CustomizeGuiOverlayEvent.DebugText. */
    public List<String> drawLeft() {
        List<String> left = new ArrayList<>(List.of("Minecraft 1.21.1 (stand-in)", "XYZ: 0.500 / 64.000 / 0.500", "Biome: minecraft:plains"));
        NeoForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText(left));
        return left;
    }
}
