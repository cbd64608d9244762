// Stand-in for FTB Quests' ObjectCompletedEvent: QUEST fires when a team completes a quest.
package dev.ftb.mods.ftbquests.events;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import dev.ftb.mods.ftbquests.quest.TeamData;

import java.util.List;
import java.util.function.Function;

import net.minecraft.server.level.ServerPlayer;

public class ObjectCompletedEvent {
    public static final Event<Function<QuestEvent, EventResult>> QUEST = new Event<>();

    /**
     * Unlike FTB Quests' QuestEvent, this stub holds no quest, only team data and members.
     */
    public static class QuestEvent {
        private final TeamData data;
        private final List<ServerPlayer> onlineMembers;

        public QuestEvent(TeamData data, List<ServerPlayer> onlineMembers) {
            this.data = data;
            this.onlineMembers = onlineMembers;
        }

        public TeamData getData() {
            return data;
        }

        public List<ServerPlayer> getOnlineMembers() {
            return onlineMembers;
        }
    }
}
