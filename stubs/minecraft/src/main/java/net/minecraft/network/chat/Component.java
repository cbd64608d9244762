// Stand-in for Minecraft's chat Component: text with a style and child components.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** Hands each piece of text, this one's then its children's, to the consumer with the style it is drawn in. */
    void visit(BiConsumer<Style, String> consumer, Style parentStyle);

    default String getString() {
        StringBuilder text = new StringBuilder();
        visit((style, part) -> text.append(part), Style.EMPTY);
        return text.toString();
    }
}
