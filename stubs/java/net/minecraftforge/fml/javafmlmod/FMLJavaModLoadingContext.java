package net.minecraftforge.fml.javafmlmod;

import com.electronwill.nightconfig.core.file.FileWatcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/** Stand-in for the loader's context of one mod: its bus, its configs, and the loader's part of loading them. */
public class FMLJavaModLoadingContext {

    private final String modId;
    private final IEventBus modEventBus = IEventBus.create();
    private final List<ModConfig> configs = new ArrayList<>();
    private final List<Path> watched = new ArrayList<>();

    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /**
     * The loader's part: loads each config from its file in configDir and posts Loading, then
     * re-reads the file whenever it changes and posts Reloading.
     */
    public void loadConfigs(Path configDir) throws IOException {
        Files.createDirectories(configDir);
        for (ModConfig config : configs) {
            Path file = configDir.resolve(config.getFileName());
            config.getSpec().load(file);
            modEventBus.post(new ModConfigEvent.Loading(config));
            FileWatcher.defaultInstance().setWatchFuture(file, () -> {
                config.getSpec().load(file);
                modEventBus.post(new ModConfigEvent.Reloading(config));
            }).join();
            watched.add(file);
        }
    }

    /** The loader's part when the game stops: its config files are no longer watched. */
    public void unloadConfigs() {
        watched.forEach(file -> FileWatcher.defaultInstance().removeWatchFuture(file).join());
    }
}
