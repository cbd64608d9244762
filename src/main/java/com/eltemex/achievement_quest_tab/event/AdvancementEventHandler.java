/*
 * Recounts a server player's advancements whenever one is earned or progress is revoked, rather
 * than adjusting the stored total by one. Each recount reads the stored total, computes a fresh
 * one, stores it, refreshes the player's tab-list name and, only if the total moved, posts
 * AchievementCountChangedEvent. The handler methods are instance methods with no subscriber
 * annotation on the class, so an instance has to be registered on the event bus for them to run.
 */
package com.eltemex.achievement_quest_tab.event;

import com.eltemex.achievement_quest_tab.AchievementQuestTab;
import com.eltemex.achievement_quest_tab.api.data.AchievementData;
import com.eltemex.achievement_quest_tab.api.event.AchievementCountChangedEvent;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

public class AdvancementEventHandler {

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onVanillaAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            AchievementQuestTab.LOGGER.info("[AQT] AdvancementEarnEvent: {} (player: {})",
                    event.getAdvancement().id(), player.getName().getString());
            recalculatePlayerAchievements(player);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onAdvancementProgress(AdvancementEvent.AdvancementProgressEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Only revokes trigger a recount here; a grant that completes an advancement also
            // fires the earn event handled above, so recounting here too would repeat the work.
            if (event.getProgressType() == AdvancementEvent.AdvancementProgressEvent.ProgressType.REVOKE) {
                recalculatePlayerAchievements(player);
            }
        }
    }

    private void recalculatePlayerAchievements(ServerPlayer player) {
        try {
            var data = AchievementData.get(player.serverLevel());
            if (data != null) {
                int oldCount = data.getAchievements(player.getUUID());
                int newCount = AchievementData.countValidAdvancements(player);

                AchievementQuestTab.LOGGER.info("[AQT] Recalculate for {}: {} -> {}",
                        player.getName().getString(), oldCount, newCount);

                // The total is stored and the tab name refreshed even when unchanged, which keeps
                // saved data in step with the live count.
                data.setAchievements(player.getUUID(), newCount);
                // Refreshing makes the server rebuild the tab-list name through TabListNameFormat,
                // which TabListEventHandler fills from these counts.
                player.refreshTabListName();

                // A recount from 4 to 4 posts nothing; 4 to 5 posts an event whose delta is 1.
                if (newCount != oldCount) {
                    NeoForge.EVENT_BUS.post(new AchievementCountChangedEvent(player, oldCount, newCount));
                    AchievementQuestTab.LOGGER.debug("[AQT] Fired AchievementCountChangedEvent: {} -> {}", oldCount, newCount);
                }
            }
        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Error recalculating achievements", e);
        }
    }
}
