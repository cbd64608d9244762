/*
 * Runs the game with the FTB stubs left off the class path and checks that the mod then logs that
 * only vanilla achievements are tracked, logs nothing about FTB Teams, and still shows achievement
 * counts in F3 and the Tab list.
 */
package com.eltemex.achievement_quest_tab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

/** Runs with the FTB stand-ins left off the class path. */
class NoFtbTest {
    @Test
    void startsWithoutTheFtbModsAndShowsAchievementsOnly() {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The first use of TestGame starts the game, so capturing standard output here also
        // catches the start-up log lines.
        System.setOut(new PrintStream(log, true));
        try {
            TestGame.run("f3");
        } finally {
            // The console is restored even if the command throws.
            System.setOut(console);
        }
        assertFalse(ModList.get().isLoaded("ftbquests") || ModList.get().isLoaded("ftbteams"));
        assertTrue(log.toString().contains("FTB Quests not found. Only vanilla achievements will be tracked."));
        assertFalse(log.toString().contains("FTB Teams detected"));
        String shown = TestGame.run("advancement grant Dev only minecraft:story/mine_stone");
        assertTrue(shown.endsWith("plains\n\nAchievements: 1"));
        assertEquals("Dev [🏆1]", TestGame.tab("Dev"));
    }
}
