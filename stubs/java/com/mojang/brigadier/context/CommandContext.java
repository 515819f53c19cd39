package com.mojang.brigadier.context;

import java.util.Map;

/** Small replacement for the command library: the source and parsed arguments of one run. */
public record CommandContext<S>(S getSource, Map<String, Object> arguments) {

    public <V> V getArgument(String name, Class<V> type) {
        return type.cast(arguments.get(name));
    }
}
