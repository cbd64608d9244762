// Stand-in for FTB Teams' PlayerLoggedInAfterTeamEvent.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.Team;

public class PlayerLoggedInAfterTeamEvent extends TeamEvent {
    /**
     * Holds only the team, while FTB Teams' event also carries the player who logged in.
     */
    public PlayerLoggedInAfterTeamEvent(Team team) {
        super(team);
    }
}
