package com.mojang.brigadier.exceptions;

/** Small replacement for the command library: a typed line that does not parse. */
public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
