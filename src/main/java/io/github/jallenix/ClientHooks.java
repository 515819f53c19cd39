package io.github.jallenix;

import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Liga o mod ao <b>cliente</b>.
 *
 * <p>Essa classe só é carregada quando a JVM já está rodando como cliente,
 * depois de o {@link JalleNix} ter confirmado {@code FMLEnvironment.dist ==
 * Dist.CLIENT}. A separação é intencional: tudo aqui menciona classes client-only
 * (registro de comandos client-side).
 *
 * <p>Neste mod mora apenas o <b>comando de cliente</b>. A config é registrada pelo
 * próprio {@link JalleNix}.
 */
public final class ClientHooks {

    private ClientHooks() {
    }

    /** Pendura o handler de comandos cliente no event bus do Forge. */
    public static void register() {
        // The listener goes on the Forge game bus, not the mod bus, because
        // RegisterClientCommandsEvent is posted there.
        MinecraftForge.EVENT_BUS.addListener(ClientHooks::onRegisterClientCommands);
    }

    /**
     * The event supplies the dispatcher. This is the only place /sync is attached.
     */
    private static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // O dispatcher aqui é de CommandSourceStack client: o /sync roda localmente,
        // nada vai para o servidor.
        PhaseSyncCommand.register(event.getDispatcher());
    }
}
