/*
 * Tests the mod's FTB integration against the FTB stubs in the one game that TestGame starts for
 * all tests, so each test joins players under its own names. It covers quest counts in the Tab
 * list and on F3, the per-player counts stored in QuestData, the AQTAPI and CacheRefresher sync
 * paths, the extra-chunk API, and saving and loading QuestData. Quest progress comes either from
 * the change_progress command, which fires ObjectCompletedEvent.QUEST, or from completeQuietly,
 * which fires nothing.
 */
package com.eltemex.achievement_quest_tab;

import static com.eltemex.achievement_quest_tab.TestGame.join;
import static com.eltemex.achievement_quest_tab.TestGame.level;
import static com.eltemex.achievement_quest_tab.TestGame.run;
import static com.eltemex.achievement_quest_tab.TestGame.tab;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltemex.achievement_quest_tab.api.AQTAPI;
import com.eltemex.achievement_quest_tab.api.cache.CacheRefresher;
import com.eltemex.achievement_quest_tab.api.cache.QuestProgressCache;
import com.eltemex.achievement_quest_tab.api.data.QuestData;

import dev.ftb.mods.ftbchunks.data.ClaimedChunkManagerImpl;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class FtbTest {
    /** Completes the quest for the player's team without FTB Quests' event, as progress changed behind the mod's back. */
    private static void completeQuietly(ServerPlayer player, String quest) {
        // No completion event fires here, so the mod's cached count stays as it was until a test
        // syncs or refreshes it.
        TeamData.get(player).complete(ServerQuestFile.INSTANCE.getQuest(quest));
    }

    @Test
    void aCompletedQuestShowsForEveryOnlineMemberAndIsStored() {
        ServerPlayer mate = join("Mate");
        join("Quester");
        run("ftbteams party create Quester QCrew");
        run("ftbteams party join Mate QCrew");
        // Dev is the game's own player, so adding Dev to the party lets its F3 screen show the
        // team's quest count.
        run("ftbteams party join Dev QCrew");
        run("f3");
        // While F3 is open the command's returned text ends with the F3 lines, which is what the
        // first assertion checks.
        String shown = run("ftbquests change_progress Mate complete q1");
        run("f3");
        // Dev leaves the party so that later tests, which share this game, do not find Dev in
        // QCrew.
        run("ftbteams party leave Dev");
        assertTrue(shown.endsWith("\nQuests: 1"));
        // Quester's count changes too, although only Mate was named: completion counts for every
        // online member of the team.
        assertEquals("Quester [🏆0 🎯1]", tab("Quester"));
        assertEquals("Mate [🏆0 🎯1]", tab("Mate"));
        // With Mate gone, the checks below can only be met by the count stored in QuestData, read
        // directly and through the level-and-UUID overload of AQTAPI.
        run("leave Mate");
        assertEquals(1, QuestData.get(level()).getQuests(mate.getUUID()));
        assertEquals(1, AQTAPI.getQuests(level(), mate.getUUID()));
        // Mate is offline now, so the stub command finds no player.
        assertEquals("No player was found", run("ftbquests change_progress Mate complete q2"));
        // quests.txt holds only q1 to q3, so q9 is unknown.
        assertEquals("Unknown quest: q9", run("ftbquests change_progress Quester complete q9"));
    }

    @Test
    void partyChangesRefreshTheTeamsAndStoreTheCount() {
        join("Solo");
        ServerPlayer buddy = join("Buddy");
        run("ftbquests change_progress Solo complete q1");
        run("ftbquests change_progress Buddy complete q2");
        run("ftbteams party create Solo Duo");
        // Solo's new team Duo has no completed quests, so the count drops from 1 to 0 and the
        // quest part is not shown.
        assertEquals("Solo [🏆0]", tab("Solo"));
        run("ftbteams party join Buddy Duo");
        assertEquals("Buddy [🏆0]", tab("Buddy"));
        // The party change has already written Buddy's new count of 0 to the stored data.
        assertEquals(0, QuestData.get(level()).getQuests(buddy.getUUID()));
        run("ftbquests change_progress Buddy complete q3");
        // Leaving puts Buddy back in a team that holds only q2, which gives 1. Solo stays in Duo,
        // which holds only q3, and also shows 1.
        run("ftbteams party leave Buddy");
        assertEquals("Buddy [🏆0 🎯1]", tab("Buddy"));
        assertEquals("Solo [🏆0 🎯1]", tab("Solo"));
    }

    @Test
    void savedProgressIsCountedAtServerStart() {
        ServerPlayer player = join("Restarter");
        run("ftbquests change_progress Restarter complete q2");
        TestGame.MC.stopWorld();
        // Clearing the cache while the world is stopped means the 1 asserted below can only come
        // from the saved quest progress counted at start, before Restarter logs in again.
        QuestProgressCache.clear();
        TestGame.MC.startWorld();
        assertEquals(1, QuestProgressCache.getCompletedQuests(player));
        join("Restarter");
        assertEquals("Restarter [🏆0 🎯1]", tab("Restarter"));
    }

    @Test
    void otherModsReadAndSyncTheCountsThroughTheApi() {
        ServerPlayer one = join("Api1");
        ServerPlayer two = join("Api2");
        completeQuietly(one, "q1");
        // The quiet completion has not reached the cache yet.
        assertEquals(0, AQTAPI.getQuests(one));
        AQTAPI.syncPlayerQuests(one);
        assertEquals("Api1 [🏆0 🎯1]", tab("Api1"));
        assertEquals(1, AQTAPI.getQuests(level(), one.getUUID()));
        // Syncing updates the cache and the Tab list; this call writes the count to QuestData.
        AQTAPI.updatePersistentQuests(one);
        assertEquals(1, QuestData.get(level()).getQuests(one.getUUID()));

        completeQuietly(two, "q1");
        AQTAPI.syncTeamQuests(TeamManagerImpl.INSTANCE.getTeamForPlayer(two.getUUID()));
        assertEquals("Api2 [🏆0 🎯1]", tab("Api2"));

        completeQuietly(one, "q2");
        completeQuietly(two, "q2");
        AQTAPI.syncAllQuests(level());
        assertEquals(List.of(2, 2), List.of(AQTAPI.getQuests(one), AQTAPI.getQuests(two)));

        completeQuietly(one, "q3");
        completeQuietly(two, "q3");
        List<String> called = new ArrayList<>();
        // Api1's callback throws. Api2 must still be called, and both counts must still reach 3.
        AQTAPI.syncAllQuests(level(), player -> {
            if (player == one) throw new IllegalStateException("callback failed");
            called.add(player.getName().getString());
        });
        assertTrue(called.contains("Api2"));
        assertEquals("Api1 [🏆0 🎯3]", tab("Api1"));
        assertEquals("Api2 [🏆0 🎯3]", tab("Api2"));
        // The counts are stored before Api2 leaves, so the offline read gets 3.
        AQTAPI.updateAllPersistentQuests(level());
        run("leave Api2");
        assertEquals(3, AQTAPI.getQuests(level(), two.getUUID()));
    }

    @Test
    void cacheRefresherShowsTheCurrentCounts() {
        ServerPlayer one = join("Ref1");
        ServerPlayer two = join("Ref2");
        completeQuietly(one, "q1");
        CacheRefresher.refreshPlayer(one);
        assertEquals("Ref1 [🏆0 🎯1]", tab("Ref1"));
        completeQuietly(two, "q1");
        CacheRefresher.refreshTeam(TeamManagerImpl.INSTANCE.getTeamForPlayer(two.getUUID()));
        assertEquals("Ref2 [🏆0 🎯1]", tab("Ref2"));
        completeQuietly(one, "q2");
        completeQuietly(two, "q2");
        CacheRefresher.refreshAll(level());
        assertEquals("Ref1 [🏆0 🎯2]", tab("Ref1"));
        completeQuietly(two, "q3");
        List<ServerPlayer> called = new ArrayList<>();
        CacheRefresher.refreshAll(level(), called::add);
        assertEquals("Ref2 [🏆0 🎯3]", tab("Ref2"));
        // The callback gets every online player, in the player list's order.
        assertEquals(level().getServer().getPlayerList().getPlayers(), called);
    }

    @Test
    void extraChunksAreSetOnThePlayersOwnDataWhileAServerRuns() {
        ServerPlayer player = join("Claimer");
        // A negative amount is accepted but reads back as 0.
        assertTrue(AQTAPI.setExtraClaimChunks(player, -5));
        assertEquals(0, AQTAPI.getExtraClaimChunks(player));
        // Clearing the flag first lets the next assertion show that setting extra chunks marks the
        // manager dirty.
        ClaimedChunkManagerImpl.INSTANCE.setDirty(false);
        assertTrue(AQTAPI.setExtraClaimChunks(player, 7));
        assertTrue(ClaimedChunkManagerImpl.INSTANCE.isDirty());
        assertTrue(AQTAPI.setExtraForceLoadChunks(player, 3));
        // The maximum is 507: the stub's base of 500 plus the 7 extra claim chunks of Claimer, the
        // only member of its team.
        assertEquals(List.of(7, 3, 507), List.of(AQTAPI.getExtraClaimChunks(player), AQTAPI.getExtraForceLoadChunks(player),
                AQTAPI.getMaxClaimChunks(player)));
        // Once the server has stopped, the FTB Chunks stub drops its manager, so reads give 0 and
        // setters return false.
        TestGame.MC.stopWorld();
        try {
            assertEquals(List.of(0, 0, 0), List.of(AQTAPI.getExtraClaimChunks(player), AQTAPI.getExtraForceLoadChunks(player),
                    AQTAPI.getMaxClaimChunks(player)));
            assertFalse(AQTAPI.setExtraClaimChunks(player, 1));
            assertFalse(AQTAPI.setExtraForceLoadChunks(player, 1));
        } finally {
            // The world is restarted even if an assertion fails, so later tests still have a
            // server.
            TestGame.MC.startWorld();
        }
    }

    @Test
    void questDataIsSavedAndLoadedSkippingMalformedKeys() {
        UUID player = UUID.randomUUID();
        QuestData data = new QuestData();
        data.setQuests(player, 4);
        // The registries argument is null here; the test expects save and load to work without it.
        CompoundTag saved = data.save(new CompoundTag(), null);
        // This adds a key that is not a UUID beside the real entry. Loading must skip it and keep
        // the one valid count.
        saved.getCompound("PlayerQuests").putInt("not-a-uuid", 2);
        QuestData loaded = QuestData.load(saved, null);
        assertEquals(4, loaded.getQuests(player));
        assertEquals(1, loaded.getAllPlayerQuests().size());
    }
}
