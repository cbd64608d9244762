// Stand-in for Minecraft's chat Style: a text colour (RGB), or none to draw in the parent's.
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style(null);
    private final Integer color;

    private Style(Integer color) {
        this.color = color;
    }

    public Style withColor(int rgb) {
        return new Style(rgb & 0xFFFFFF);
    }

    public Integer getColor() {
        return color;
    }

    /** This style drawn over another: its own colour where it has one, else the other's. */
    public Style applyTo(Style other) {
        return color != null ? this : other;
    }
}
