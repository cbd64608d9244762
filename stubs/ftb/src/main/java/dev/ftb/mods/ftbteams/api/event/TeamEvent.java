// Stand-in for FTB Teams' TeamEvent: the team an event is about, and the events that FTB Teams fires.
package dev.ftb.mods.ftbteams.api.event;

import dev.architectury.event.Event;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.function.Consumer;

public class TeamEvent {
    public static final Event<Consumer<TeamCreatedEvent>> CREATED = new Event<>();
    public static final Event<Consumer<PlayerLoggedInAfterTeamEvent>> PLAYER_LOGGED_IN = new Event<>();
    public static final Event<Consumer<PlayerChangedTeamEvent>> PLAYER_CHANGED = new Event<>();
    public static final Event<Consumer<PlayerJoinedPartyTeamEvent>> PLAYER_JOINED_PARTY = new Event<>();
    public static final Event<Consumer<PlayerLeftPartyTeamEvent>> PLAYER_LEFT_PARTY = new Event<>();

    private final Team team;

    public TeamEvent(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }
}
