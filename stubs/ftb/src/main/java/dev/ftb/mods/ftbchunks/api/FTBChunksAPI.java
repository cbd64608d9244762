// Stand-in for FTB Chunks' API entry: the claimed-chunk manager, loaded while a server runs.
package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftbchunks.data.ClaimedChunkManagerImpl;

public class FTBChunksAPI {
    private static final API API = new API();

    public static API api() {
        return API;
    }

    public static class API {
        public boolean isManagerLoaded() {
            return ClaimedChunkManagerImpl.INSTANCE != null;
        }

        public ClaimedChunkManager getManager() {
            return ClaimedChunkManagerImpl.INSTANCE;
        }
    }
}
