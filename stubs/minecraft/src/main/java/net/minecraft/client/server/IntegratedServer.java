// Stand-in for Minecraft's IntegratedServer: the server of a singleplayer world, run inside the client.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path serverDirectory, Path worldFolder) {
        super(serverDirectory, worldFolder);
    }
}
