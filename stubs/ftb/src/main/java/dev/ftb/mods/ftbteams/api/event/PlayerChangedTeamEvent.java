// Stand-in for FTB Teams' PlayerChangedTeamEvent: a player moved into the team from the previous one.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;

public class PlayerChangedTeamEvent extends TeamEvent {
    private final Team previousTeam;

    public PlayerChangedTeamEvent(Team team, Team previousTeam) {
        super(team);
        this.previousTeam = previousTeam;
    }

    public Optional<Team> getPreviousTeam() {
        return Optional.ofNullable(previousTeam);
    }
}
