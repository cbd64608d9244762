/*
 * Posted on the NeoForge event bus when a player's counted advancement total changes, carrying the
 * player with the totals before and after; getDelta gives new minus old, so 5 to 7 is 2 and a
 * revoke from 7 to 6 is -1.
 */
package com.eltemex.achievement_quest_tab.api.event;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class AchievementCountChangedEvent extends Event {
    
    private final ServerPlayer player;
    private final int oldCount;
    private final int newCount;
    
    public AchievementCountChangedEvent(ServerPlayer player, int oldCount, int newCount) {
        this.player = player;
        this.oldCount = oldCount;
        this.newCount = newCount;
    }
    
    public ServerPlayer getPlayer() {
        return player;
    }
    
    public int getOldCount() {
        return oldCount;
    }
    
    public int getNewCount() {
        return newCount;
    }
    
    public int getDelta() {
        return newCount - oldCount;
    }
}
