// Stand-in for the FTB Quests mod: loads the quest file with the world, before ServerStartingEvent, and adds the
// "ftbquests change_progress <player> complete <quest>" console command.
package dev.ftb.mods.ftbquests;

import dev.ftb.mods.ftbquests.events.ObjectCompletedEvent;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

@Mod("ftbquests")
public class FTBQuests {
    private MinecraftServer server;

    public FTBQuests() {
        NeoForge.EVENT_BUS.addListener(ServerAboutToStartEvent.class, event -> {
            server = event.getServer();
            ServerQuestFile.INSTANCE = ServerQuestFile.load(server);
        });
        NeoForge.EVENT_BUS.addListener(ServerStoppedEvent.class, event -> ServerQuestFile.INSTANCE = null);
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> event.register("ftbquests", this::changeProgress));
    }

    private String changeProgress(String[] args) {
        // Only the form with one player name and "complete" is handled in this stub. FTB Quests'
        // own change_progress also takes reset and player selectors.
        if (!args[1].equals("change_progress") || !args[3].equals("complete")) return "Usage: ftbquests change_progress <player> complete <quest>";
        ServerPlayer player = server.getPlayerList().getPlayerByName(args[2]);
        if (player == null) return "No player was found";
        Quest quest = ServerQuestFile.INSTANCE.getQuest(args[4]);
        if (quest == null) return "Unknown quest: " + args[4];
        TeamData data = TeamData.get(player);
        if (!data.complete(quest)) return "Quest " + args[4] + " was already complete";
        Team team = TeamManagerImpl.INSTANCE.getTeamByID(data.getTeamId());
        var event = new ObjectCompletedEvent.QuestEvent(data, List.copyOf(team.getOnlineMembers()));
        ObjectCompletedEvent.QUEST.invoke(listener -> listener.apply(event));
        return "Completed quest " + args[4] + " for " + team.getName().getString();
    }
}
