// Stand-in for Minecraft's DisplayInfo: whether earning the advancement shows a toast.
package net.minecraft.advancements;

public record DisplayInfo(boolean showToast) {
    public boolean shouldShowToast() {
        return showToast;
    }
}
