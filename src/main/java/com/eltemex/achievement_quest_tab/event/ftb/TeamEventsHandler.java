/*
 * Forwards FTB Teams membership, login and creation events to AQTAPI, so that the affected team's
 * quest state is resynced each time one of these events fires; the handlers are static and keep no
 * state.
 */
package com.eltemex.achievement_quest_tab.event.ftb;

import com.eltemex.achievement_quest_tab.api.AQTAPI;

import dev.ftb.mods.ftbteams.api.event.PlayerChangedTeamEvent;
import dev.ftb.mods.ftbteams.api.event.PlayerJoinedPartyTeamEvent;
import dev.ftb.mods.ftbteams.api.event.PlayerLeftPartyTeamEvent;
import dev.ftb.mods.ftbteams.api.event.PlayerLoggedInAfterTeamEvent;
import dev.ftb.mods.ftbteams.api.event.TeamCreatedEvent;

public class TeamEventsHandler {
    public static void onPlayerJoinedTeam(PlayerJoinedPartyTeamEvent event) {
        AQTAPI.syncTeamQuests(event.getTeam());
        // Only a join also refreshes persistent quests, for every currently online member of the
        // team, after the team sync.
        event.getTeam().getOnlineMembers().forEach(AQTAPI::updatePersistentQuests);
    }

    public static void onPlayerChangedTeam(PlayerChangedTeamEvent event) {
        // The previous team is optional; when present, it is resynced so that both sides of the
        // move are updated.
        event.getPreviousTeam().ifPresent(AQTAPI::syncTeamQuests);
        AQTAPI.syncTeamQuests(event.getTeam());
    }

    public static void onPlayerLeftTeam(PlayerLeftPartyTeamEvent event) {
        AQTAPI.syncTeamQuests(event.getTeam());
    }

    public static void onPlayerLoggedInAfterTeam(PlayerLoggedInAfterTeamEvent event) {
        AQTAPI.syncTeamQuests(event.getTeam());
    }

    public static void onTeamCreated(TeamCreatedEvent event) {
        AQTAPI.syncTeamQuests(event.getTeam());
    }
}
