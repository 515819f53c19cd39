package io.github.jallenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

/** Rules of the start where no config file is loaded: this class loader never loads the mod's spec. */
class StartRulesTest {

    @Test
    void writesAreRefusedBeforeTheConfigLoadsWhilePlainSyncAnswers() throws CommandSyntaxException {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        PhaseSyncCommand.register(dispatcher);
        List<String> chat = new ArrayList<>();
        CommandSourceStack source = new CommandSourceStack(chat::add);
        assertEquals(0, dispatcher.execute("sync off", source) + dispatcher.execute("sync range 8", source));
        assertEquals(1, dispatcher.execute("sync", source));
        String refused = "[jallenix] a config ainda nao foi carregada; tente de novo em um instante.";
        assertEquals(List.of(refused, refused, "[jallenix] sincronizacao de fase: ligada - alcance: 16 blocos"), chat);
    }

    @Test
    void loadingAnotherSpecLeavesTheCachesAlone() {
        IEventBus bus = IEventBus.create();
        PhaseSyncConfig.register(bus);
        PhaseSyncConfig.searchRadius = 3;
        bus.post(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.CLIENT, new ForgeConfigSpec.Builder().build(), "x")));
        assertEquals(3, PhaseSyncConfig.searchRadius);
        PhaseSyncConfig.searchRadius = 16;
    }

    @Test
    void theServerDistRegistersNoSync() {
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        new JalleNix(new FMLJavaModLoadingContext(JalleNix.MOD_ID));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("sync", new CommandSourceStack(line -> { })));
    }
}
