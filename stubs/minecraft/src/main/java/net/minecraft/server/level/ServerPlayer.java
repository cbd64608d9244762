// Stand-in for Minecraft's ServerPlayer: a player on the server, with its advancements and its tab-list name.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final PlayerAdvancements advancements;
    private Component tabListDisplayName;

    public ServerPlayer(MinecraftServer server, String name) {
        super(name);
        this.server = server;
        this.advancements = new PlayerAdvancements(server, this);
    }

    public ServerLevel serverLevel() {
        return server.overworld();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    /** Asks the mods for the name shown in the tab list; null leaves the plain name. */
    public void refreshTabListName() {
        tabListDisplayName = NeoForge.EVENT_BUS.post(new PlayerEvent.TabListNameFormat(this)).getDisplayName();
    }

    public Component getTabListDisplayName() {
        return tabListDisplayName;
    }
}
