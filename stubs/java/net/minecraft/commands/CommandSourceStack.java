package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's command source: replies go to the given chat, as plain text. */
public class CommandSourceStack {

    private final Consumer<String> chat;

    public CommandSourceStack(Consumer<String> chat) {
        this.chat = chat;
    }

    /** sendSuccess(message, broadcastToOps) */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        chat.accept(message.get().getString());
    }

    /** sendFailure(message) */
    public void m_81352_(Component message) {
        chat.accept(message.getString());
    }
}
