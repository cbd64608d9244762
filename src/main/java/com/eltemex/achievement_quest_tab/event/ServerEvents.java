/*
 * Game-bus handlers that prepare counts when the server starts and refresh one player's counts
 * when they log in. At login the advancement total is recounted and stored before the player's
 * quests are synced through AQTAPI.
 */
package com.eltemex.achievement_quest_tab.event;

import com.eltemex.achievement_quest_tab.api.AQTAPI;
import com.eltemex.achievement_quest_tab.api.data.AchievementData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber(modid = "achievement_quest_tab", bus = EventBusSubscriber.Bus.GAME)
public class ServerEvents {

    /**
     * Runs on ServerStartingEvent, before any player joins. Persistent
     * quest counts are updated only when FTB Quests is loaded.
     */
    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // The overworld is passed on because both saved-data classes keep their data in its
        // storage.
        ServerLevel overworld = event.getServer().overworld();

        AQTAPI.syncAllQuests(overworld);

        if (AQTAPI.isFTBQuestsLoaded()) {
            AQTAPI.updateAllPersistentQuests(overworld);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Recounting at login overwrites whatever was saved, so the stored total matches the
            // player's advancement progress as loaded.
            int count = AchievementData.countValidAdvancements(player);
            var data = AchievementData.get(player.serverLevel());
            if (data != null) {
                data.setAchievements(player.getUUID(), count);
            }

            // Quests are synced after the advancement count is stored.
            AQTAPI.syncPlayerQuests(player);
        }
    }

}
