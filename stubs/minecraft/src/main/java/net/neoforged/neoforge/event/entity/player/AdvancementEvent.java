// Stand-in for NeoForge's AdvancementEvent: an advancement earned, or its progress granted or revoked.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.world.entity.player.Player;

public class AdvancementEvent extends PlayerEvent {
    private final AdvancementHolder advancement;

    public AdvancementEvent(Player player, AdvancementHolder advancement) {
        super(player);
        this.advancement = advancement;
    }

    public AdvancementHolder getAdvancement() {
        return advancement;
    }

    public static class AdvancementEarnEvent extends AdvancementEvent {
        public AdvancementEarnEvent(Player player, AdvancementHolder earned) {
            super(player, earned);
        }
    }

    public static class AdvancementProgressEvent extends AdvancementEvent {
        private final ProgressType progressType;

        /**
         * Unlike NeoForge's event, this carries no AdvancementProgress or criterion name, only the
         * progress type.
         */
        public AdvancementProgressEvent(Player player, AdvancementHolder progressed, ProgressType progressType) {
            super(player, progressed);
            this.progressType = progressType;
        }

        public ProgressType getProgressType() {
            return progressType;
        }

        public enum ProgressType {
            GRANT, REVOKE
        }
    }
}
