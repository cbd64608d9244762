// Stand-in for NeoForge's CustomizeGuiOverlayEvent: DebugText lets mods add lines to the F3 screen.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.neoforged.bus.api.Event;

public class CustomizeGuiOverlayEvent extends Event {
    public static class DebugText extends CustomizeGuiOverlayEvent {
        private final List<String> left;

        public DebugText(List<String> left) {
            this.left = left;
        }

        public List<String> getLeft() {
            return left;
        }
    }
}
