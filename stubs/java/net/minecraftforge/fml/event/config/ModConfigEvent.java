package net.minecraftforge.fml.event.config;

import net.minecraftforge.fml.config.ModConfig;
import net.neoforged.bus.api.Event;

/** Stand-in for the loader's config events, posted on the mod's bus. */
public abstract class ModConfigEvent extends Event {

    private final ModConfig config;

    ModConfigEvent(ModConfig config) {
        this.config = config;
    }

    public ModConfig getConfig() {
        return config;
    }

    /** The config file was read for the first time. */
    public static class Loading extends ModConfigEvent {

        public Loading(ModConfig config) {
            super(config);
        }
    }

    /** The config file changed on disk and was read again. */
    public static class Reloading extends ModConfigEvent {

        public Reloading(ModConfig config) {
            super(config);
        }
    }
}
