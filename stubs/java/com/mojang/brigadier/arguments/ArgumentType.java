package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Small replacement for the command library: turns a typed word into an argument's value. */
public interface ArgumentType<T> {

    T parse(String word) throws CommandSyntaxException;
}
