package io.github.jallenix;

import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

/**
 * Ponto de entrada do Forge.
 *
 * <p>O módulo escolhe aqui o que registrar: a config de cliente
 * ({@link PhaseSyncConfig}) e, só no cliente, os handlers de {@link ClientHooks}.
 *
 * <p>A classe em si não menciona tipos client-only: as referências a eles ficam
 * dentro de {@link ClientHooks}, resolvida só depois do check de dist.
 */
@Mod(JalleNix.MOD_ID)
public final class JalleNix {

    public static final String MOD_ID = "jallenix";
    public static final Logger LOGGER = LogUtils.getLogger();

    public JalleNix(FMLJavaModLoadingContext context) {
        // The config and its load listeners are set up before the dist check, so this happens on
        // every dist. Only the command wiring is client-only.
        context.registerConfig(ModConfig.Type.CLIENT, PhaseSyncConfig.SPEC);
        PhaseSyncConfig.register(context.getModEventBus());

        // ClientHooks is referenced only inside this branch, so its client-only references are
        // never resolved outside the client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientHooks.register();
        }

        LOGGER.info("[{}] carregado; ligue logDebug=true em config/{}-client.toml para ver "
                + "cada decisao de sincronizacao", MOD_ID, MOD_ID);
    }

    /** Loga {@code [jallenix] ...} no console, mas só se {@code logDebug=true}. */
    public static void debug(String message, Object... args) {
        // The flag is checked before the prefix is concatenated. The caller's arguments are still
        // evaluated either way.
        if (PhaseSyncConfig.logDebug) {
            LOGGER.info("[" + MOD_ID + "] " + message, args);
        }
    }
}
