package net.minecraft.network.chat;

/** Stand-in for the game's chat text; runtime names as the mod calls them. */
public interface Component {

    /** literal(text) */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** copy() */
    MutableComponent m_6881_();

    /** The plain text, siblings included. */
    String getString();
}
