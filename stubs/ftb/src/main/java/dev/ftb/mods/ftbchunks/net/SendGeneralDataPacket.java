// Stand-in for FTB Chunks' SendGeneralDataPacket: sends a team's claim limits to a player; the stand-in client logs
// what reached it.
package dev.ftb.mods.ftbchunks.net;

import com.mojang.logging.LogUtils;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;

import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;

public class SendGeneralDataPacket {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void send(ChunkTeamData data, ServerPlayer player) {
        LOGGER.info("{}'s client received chunk limits: max claim {}, extra claim {}, extra force-load {}",
                player.getName().getString(), data.getMaxClaimChunks(), data.getExtraClaimChunks(), data.getExtraForceLoadChunks());
    }
}
