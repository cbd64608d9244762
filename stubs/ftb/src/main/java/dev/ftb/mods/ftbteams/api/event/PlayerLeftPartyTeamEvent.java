// Stand-in for FTB Teams' PlayerLeftPartyTeamEvent.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.Team;

public class PlayerLeftPartyTeamEvent extends TeamEvent {
    public PlayerLeftPartyTeamEvent(Team team) {
        super(team);
    }
}
