package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for the game's chat text. The console shows plain text, so styles are dropped. */
public class MutableComponent implements Component {

    private String text;

    MutableComponent(String text) {
        this.text = text;
    }

    /** withStyle(format) */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    /** append(sibling) */
    public MutableComponent m_7220_(Component sibling) {
        text += sibling.getString();
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        return new MutableComponent(text);
    }

    @Override
    public String getString() {
        return text;
    }
}
