// Stand-in for the FTB Chunks mod: its claimed-chunk manager is loaded while a server runs.
package dev.ftb.mods.ftbchunks;

import dev.ftb.mods.ftbchunks.data.ClaimedChunkManagerImpl;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

@Mod("ftbchunks")
public class FTBChunks {
    public FTBChunks() {
        NeoForge.EVENT_BUS.addListener(ServerAboutToStartEvent.class, event -> ClaimedChunkManagerImpl.INSTANCE = ClaimedChunkManagerImpl.load(event.getServer()));
        NeoForge.EVENT_BUS.addListener(ServerStoppedEvent.class, event -> ClaimedChunkManagerImpl.INSTANCE = null);
    }
}
