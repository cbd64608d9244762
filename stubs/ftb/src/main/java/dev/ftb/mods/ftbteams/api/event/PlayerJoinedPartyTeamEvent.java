// Stand-in for FTB Teams' PlayerJoinedPartyTeamEvent.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.Team;

public class PlayerJoinedPartyTeamEvent extends TeamEvent {
    public PlayerJoinedPartyTeamEvent(Team team) {
        super(team);
    }
}
