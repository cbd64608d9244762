/*
 * Adds achievement and quest counts to the left column of the client's debug screen. It needs the
 * debug screen open, the player present and SHOW_IN_F3 on, then looks up the matching player on
 * the integrated server, so nothing appears while connected to a remote server. The lines to show
 * are gathered first and a blank line is added ahead of them only when there is at least one.
 */
package com.eltemex.achievement_quest_tab.event;

import com.eltemex.achievement_quest_tab.AQTConfig;
import com.eltemex.achievement_quest_tab.api.AQTAPI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(value = Dist.CLIENT, modid = "achievement_quest_tab")
public class F3OverlayHandler {
    
    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !mc.getDebugOverlay().showDebugScreen()) {
            return;
        }
        
        // This check comes after the cheaper screen check and before any server lookup.
        if (!AQTConfig.SHOW_IN_F3.get()) {
            return;
        }

        // Only the integrated server's player data is reachable from the client
        ServerPlayer serverPlayer = null;
        if (mc.getSingleplayerServer() != null) {
            serverPlayer = mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID());
        } else {
            return;
        }

        if (serverPlayer == null) return;

        int achievements = AQTAPI.getAchievements(serverPlayer);
        // Quests are read only when FTB Quests is loaded and otherwise treated as 0.
        int quests = AQTAPI.isFTBQuestsLoaded() ? AQTAPI.getQuests(serverPlayer) : 0;
        
        boolean hasContent = false;
        List<String> linesToAdd = new ArrayList<>();

        if (AQTConfig.F3_SHOW_ACHIEVEMENTS.get()) {
            linesToAdd.add("Achievements: " + achievements);
            hasContent = true;
        }

        // A quest total of 0 hides the line, so a player with no finished quests sees only the
        // achievements line.
        if (AQTConfig.F3_SHOW_QUESTS.get() && AQTAPI.isFTBQuestsLoaded() && quests > 0) {
            linesToAdd.add("Quests: " + quests);
            hasContent = true;
        }

        // The empty string separates these lines from the entries already in the left column.
        if (hasContent) {
            event.getLeft().add("");
            event.getLeft().addAll(linesToAdd);
        }
    }
}
