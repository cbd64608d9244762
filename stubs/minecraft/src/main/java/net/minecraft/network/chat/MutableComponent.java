// Stand-in for Minecraft's MutableComponent: a literal text that children can be appended to and that can be styled.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Visits its own text, then its children, in its style laid over the parent's; unlike Minecraft,
 * this stub never visits an empty text.
 */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    @Override
    public void visit(BiConsumer<Style, String> consumer, Style parentStyle) {
        Style drawn = style.applyTo(parentStyle);
        if (!text.isEmpty()) consumer.accept(drawn, text);
        siblings.forEach(sibling -> sibling.visit(consumer, drawn));
    }
}
