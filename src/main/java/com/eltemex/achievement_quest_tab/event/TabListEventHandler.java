/*
 * Replaces each server player's tab-list name with their plain name followed by a bracketed,
 * colour-styled summary of their counts, read through AQTAPI. The achievement count always
 * appears; the quest count is added only when above zero. With 12 achievements and 0 quests the
 * suffix is " [" then the achievement emoji and 12 then "]"; with 3 quests it also gains a space,
 * the quest emoji and 3 before the closing bracket.
 */
package com.eltemex.achievement_quest_tab.event;

import com.eltemex.achievement_quest_tab.AQTConfig;
import com.eltemex.achievement_quest_tab.api.AQTAPI;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class TabListEventHandler {

    @SubscribeEvent
    public void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        // With SHOW_IN_TAB off the event is left untouched and the default tab name stays.
        if (!AQTConfig.SHOW_IN_TAB.get()) {
            return;
        }

        // Counts are read from server-side player data, so other entity types are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        int achievementsCount = AQTAPI.getAchievements(player);
        int questsCount = AQTAPI.getQuests(player);

        MutableComponent tabText = Component.empty()
                .append(Component.literal(" [").withStyle(Style.EMPTY.withColor(AQTConfig.bracketsColorValue)))
                .append(Component.literal(AQTConfig.ACHIEVEMENT_EMOJI.get() + achievementsCount)
                        .withStyle(Style.EMPTY.withColor(AQTConfig.achievementColorValue)));

        if (questsCount > 0) {
            tabText.append(Component.literal(" " + AQTConfig.QUEST_EMOJI.get() + questsCount)
                    .withStyle(Style.EMPTY.withColor(AQTConfig.questColorValue)));
        }

        // The closing bracket is appended last so it follows the quest part when that part is
        // present.
        tabText.append(Component.literal("]").withStyle(Style.EMPTY.withColor(AQTConfig.bracketsColorValue)));

        // The name is rebuilt from getName, so the suffix is added to the player's plain name.
        event.setDisplayName(
                Component.literal(player.getName().getString())
                        .append(tabText)
        );
    }
}
