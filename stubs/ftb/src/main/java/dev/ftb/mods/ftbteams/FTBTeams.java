// Stand-in for the FTB Teams mod: loads the teams with the world, gives each joining player a team and adds the
// "ftbteams" console command.
package dev.ftb.mods.ftbteams;

import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

@Mod("ftbteams")
public class FTBTeams {
    public FTBTeams() {
        NeoForge.EVENT_BUS.addListener(ServerAboutToStartEvent.class, event -> TeamManagerImpl.INSTANCE = TeamManagerImpl.load(event.getServer()));
        // Before the other mods hear of the join, so that the player's team is known to them.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, PlayerEvent.PlayerLoggedInEvent.class,
                event -> TeamManagerImpl.INSTANCE.playerLoggedIn((ServerPlayer) event.getEntity()));
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> event.register("ftbteams", args -> TeamManagerImpl.INSTANCE.command(args)));
    }
}
