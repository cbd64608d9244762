// Stand-in for Minecraft's AdvancementProgress: one player's progress on one advancement, done or not.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
