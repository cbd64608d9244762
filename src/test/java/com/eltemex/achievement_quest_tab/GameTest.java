/*
 * Tests the mod in the shared test game without relying on FTB: the config file it writes, the
 * coloured Tab list entry, the F3 lines, which advancements are counted, the
 * AchievementCountChangedEvent deltas, and the counts kept across restarts. Tests that change a
 * config value through setConfig set it back, in a finally block where an assertion could fail
 * first, because every later test runs in the same game.
 */
package com.eltemex.achievement_quest_tab;

import static com.eltemex.achievement_quest_tab.TestGame.join;
import static com.eltemex.achievement_quest_tab.TestGame.level;
import static com.eltemex.achievement_quest_tab.TestGame.run;
import static com.eltemex.achievement_quest_tab.TestGame.setConfig;
import static com.eltemex.achievement_quest_tab.TestGame.tab;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltemex.achievement_quest_tab.api.AQTAPI;
import com.eltemex.achievement_quest_tab.api.data.PlayerProgressData;
import com.eltemex.achievement_quest_tab.api.event.AchievementCountChangedEvent;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class GameTest {
    @Test
    void loadsTheModAndWritesItsConfigKeepingEdits() throws Exception {
        String config = Files.readString(TestGame.CONFIG);
        assertTrue(ModList.get().isLoaded(AchievementQuestTab.MOD_ID));
        for (String written : List.of("[display]", "showInTab = true", "[emoji]", "achievementEmoji = \"🏆\"", "[colors]",
                "achievementColor = \"#FFD700\"", "questColor = \"#0F0\"", "[f3_display]", "f3ShowQuests = true", "[filtering]",
                "excludeRootAdvancements = true", "# Emoji for quests.")) {
            assertTrue(config.contains(written), written);
        }
        // TestGame seeded questColor as "#0F0"; keeping that edit and reading it as 0xFF00FF00
        // shows that the short form is parsed from the live config.
        assertEquals(0xFF00FF00, AQTConfig.questColorValue);
    }

    @Test
    void tabListShowsTheCountInTheConfiguredColours() throws Exception {
        join("Tabby");
        run("advancement grant Tabby only minecraft:story/mine_stone");
        // In the tab output the plain text comes before the bar, and after it each quoted piece
        // follows its colour: name and brackets in grey #808080, the count in the achievement
        // colour.
        assertTrue(run("tab").contains("Tabby [🏆1]   | \"Tabby\" #808080 \" [\" #FFD700 \"🏆1\" #808080 \"]\""));

        // An unreadable colour falls back to opaque white, and the next grant shows the count in
        // #FFFFFF.
        setConfig("achievementColor", "\"nothex\"", () -> AQTConfig.achievementColorValue == 0xFFFFFFFF);
        run("advancement grant Tabby only minecraft:story/upgrade_tools");
        assertTrue(run("tab").contains("#FFFFFF \"🏆2\""));
        setConfig("achievementColor", "\"#FFD700\"", () -> AQTConfig.achievementColorValue == 0xFFFFD700);

        setConfig("showInTab", "false", () -> !AQTConfig.SHOW_IN_TAB.get());
        run("advancement grant Tabby only minecraft:story/smelt_iron");
        // With showInTab off only the name is left; trim removes the padding before the bar.
        assertEquals("Tabby", tab("Tabby").trim());
        setConfig("showInTab", "true", AQTConfig.SHOW_IN_TAB::get);
    }

    @Test
    void f3ShowsTheCountsAsConfigured() throws Exception {
        // The f3 command toggles the F3 screen, so the finally block runs it again to close it for
        // the tests that follow.
        run("f3");
        try {
            run("advancement grant Dev only minecraft:story/mine_stone");
            // The mod's line comes after the vanilla lines, which end with the biome, and a blank
            // line.
            assertTrue(run("tab").endsWith("plains\n\nAchievements: 1"));

            setConfig("f3ShowAchievements", "false", () -> !AQTConfig.F3_SHOW_ACHIEVEMENTS.get());
            assertTrue(run("tab").endsWith("plains"));
            setConfig("f3ShowAchievements", "true", AQTConfig.F3_SHOW_ACHIEVEMENTS::get);

            // showInF3 off hides every line the mod adds, even while f3ShowAchievements is on.
            setConfig("showInF3", "false", () -> !AQTConfig.SHOW_IN_F3.get());
            assertTrue(run("tab").endsWith("plains"));
            setConfig("showInF3", "true", AQTConfig.SHOW_IN_F3::get);
        } finally {
            run("f3");
        }
    }

    @Test
    void countsOnlyShownNonRootNonRecipeAdvancementsAndPostsChanges() throws Exception {
        ServerPlayer player = join("Counter");
        List<Integer> deltas = new ArrayList<>();
        // The event bus is shared by every test, so only deltas for this test's player are
        // recorded.
        NeoForge.EVENT_BUS.addListener(AchievementCountChangedEvent.class, event -> {
            if (event.getPlayer() == player) deltas.add(event.getDelta());
        });
        // None of these count: the story root, a vanilla recipe, one that shows no toast, a
        // recipes path in another namespace, a test advancement named root that has a parent, and
        // one with no parent.
        for (String never : List.of("minecraft:story/root", "minecraft:recipes/decorations/crafting_table", "test:quiet",
                "test:recipes/shown", "test:extra/root", "test:lonely")) {
            run("advancement grant Counter only " + never);
        }
        assertEquals(0, AQTAPI.getAchievements(player));
        run("advancement grant Counter only minecraft:story/mine_stone");
        assertEquals("Counter [🏆1]", tab("Counter"));
        run("advancement revoke Counter only minecraft:story/mine_stone");
        assertEquals(0, AQTAPI.getAchievements(player));

        setConfig("excludeRootAdvancements", "false", () -> !AQTConfig.EXCLUDE_ROOT_ADVANCEMENTS.get());
        try {
            run("advancement grant Counter only minecraft:story/mine_stone");
            // With roots counted, this grant brings the count to 2 and posts a single delta of 2.
            assertEquals(2, AQTAPI.getAchievements(player));
        } finally {
            setConfig("excludeRootAdvancements", "true", AQTConfig.EXCLUDE_ROOT_ADVANCEMENTS::get);
        }
        assertEquals(List.of(1, -1, 2), deltas);

        // Failed commands post no events, so the deltas stay as they were.
        assertEquals("No player was found", run("advancement grant Nobody only minecraft:story/smelt_iron"));
        assertEquals("Unknown advancement: minecraft:nothing", run("advancement grant Counter only minecraft:nothing"));
        assertEquals(List.of(1, -1, 2), deltas);
    }

    @Test
    void countsSurviveARestartAndAreCountedAgainAtLogin() throws Exception {
        UUID id = join("Saver").getUUID();
        run("advancement grant Saver only minecraft:story/mine_stone");
        run("advancement grant Saver only minecraft:story/upgrade_tools");
        run("leave Saver");
        // Saver is offline, so this reads the saved count by UUID.
        assertEquals(2, AQTAPI.getAchievements(level(), id));

        TestGame.restartWorld();
        assertEquals(2, AQTAPI.getAchievements(level(), id));

        TestGame.MC.stopWorld();
        // Without the saved file the count is 0 until Saver logs in. At login it is counted again
        // from the player's advancements.
        Files.delete(TestGame.RUN.resolve("saves/world/data/achievement_data.dat"));
        TestGame.MC.startWorld();
        assertEquals(0, AQTAPI.getAchievements(level(), id));
        join("Saver");
        assertEquals(2, AQTAPI.getAchievements(level(), id));
    }

    @Test
    void playerProgressDataSurvivesARestart() {
        UUID id = UUID.randomUUID();
        ResourceLocation marker = ResourceLocation.parse("test:marker");
        // A random UUID with no player shows that the data is saved on its own, apart from any
        // login.
        PlayerProgressData.get(level()).incrementPlayerAchievements(id);
        PlayerProgressData.get(level()).markMarkerAsProcessed(marker);
        TestGame.restartWorld();
        assertEquals(1, PlayerProgressData.get(level()).getPlayerAchievements(id));
        assertTrue(PlayerProgressData.get(level()).isMarkerProcessed(marker));
    }
}
