/*
 * Wires the mod together at startup: the constructor registers the advancement and tab-list
 * handlers on the game bus, hooks FTB Teams events only when that mod is present, and registers
 * the COMMON config together with its load listener. Common setup then subscribes to FTB Quests
 * quest completion, whose handler refreshes the quest cache and pushes the new count to every
 * online member of the completing team.
 */
package com.eltemex.achievement_quest_tab;

import com.mojang.logging.LogUtils;
import com.eltemex.achievement_quest_tab.api.AQTAPI;
import com.eltemex.achievement_quest_tab.api.cache.QuestProgressCache;
import com.eltemex.achievement_quest_tab.event.AdvancementEventHandler;
import com.eltemex.achievement_quest_tab.event.TabListEventHandler;
import com.eltemex.achievement_quest_tab.event.ftb.TeamEventsHandler;

import dev.architectury.event.EventResult;
import dev.ftb.mods.ftbquests.events.ObjectCompletedEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(AchievementQuestTab.MOD_ID)
public class AchievementQuestTab {

    public static final String MOD_ID = "achievement_quest_tab";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AchievementQuestTab(IEventBus modEventBus, ModContainer modContainer) {
        NeoForge.EVENT_BUS.register(new AdvancementEventHandler());
        NeoForge.EVENT_BUS.register(new TabListEventHandler());

        // Guarded so FTB Teams event types are only touched when that mod is installed.
        if (AQTAPI.isFTBTeamsLoaded()) {
            LOGGER.info("FTB Teams detected. Registering team event handlers.");
            TeamEvent.PLAYER_JOINED_PARTY.register(TeamEventsHandler::onPlayerJoinedTeam);
            TeamEvent.PLAYER_CHANGED.register(TeamEventsHandler::onPlayerChangedTeam);
            TeamEvent.PLAYER_LEFT_PARTY.register(TeamEventsHandler::onPlayerLeftTeam);
            TeamEvent.PLAYER_LOGGED_IN.register(TeamEventsHandler::onPlayerLoggedInAfterTeam);
            TeamEvent.CREATED.register(TeamEventsHandler::onTeamCreated);
        }

        modEventBus.addListener(this::commonSetup);
        // The file name fixes where the spec is stored; the listener added next parses the color
        // values whenever a config event fires.
        modContainer.registerConfig(ModConfig.Type.COMMON, AQTConfig.SPEC, "achievement_quest_tab.toml");
        modEventBus.addListener(AQTConfig::onLoad);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Achievement Quest Tab common setup");
        if (AQTAPI.isFTBQuestsLoaded()) {
            LOGGER.info("FTB Quests detected. Enabling quest tracking.");
            // Without FTB Quests no completion listener is registered, and AQTAPI's own guards
            // report quest counts as 0.
            ObjectCompletedEvent.QUEST.register(this::onFTBQuestCompleted);
        } else {
            LOGGER.info("FTB Quests not found. Only vanilla achievements will be tracked.");
        }
    }

    private EventResult onFTBQuestCompleted(ObjectCompletedEvent.QuestEvent event) {
        // The cache is updated from the event's team data first, so the per-player sync and the
        // persisted count below both read the new total.
        QuestProgressCache.updateCache(event.getData());

        for (ServerPlayer player : event.getOnlineMembers()) {
            AQTAPI.syncPlayerQuests(player);
            // Persisting right after syncing keeps the saved count, which is used for offline
            // lookups, equal to the live one.
            AQTAPI.updatePersistentQuests(player);
        }

        // pass() lets other listeners of the quest event run and does not cancel the completion.
        return EventResult.pass();
    }

}
