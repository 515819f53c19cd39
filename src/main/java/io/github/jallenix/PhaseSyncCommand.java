/*
 * Builds the client-side /sync command tree: the bare command reports the current toggle and
 * radius, on/off flip the toggle, and range takes a double radius in blocks. Writing branches
 * first confirm the config spec is loaded, then go through the PhaseSyncConfig setters, which save
 * to disk and refresh the static caches that status and the sync logic read. Every reply starts
 * from the shared PREFIX, and each handler returns 1 on success or 0 when it stops early.
 */
package io.github.jallenix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Comandos cliente-side para ajustar a config em runtime, sem reescrever o arquivo
 * TOML na mão.
 *
 * <p>Vivem no dispatcher client-side, então não passam pelo servidor.
 */
public final class PhaseSyncCommand {

    private static final Component PREFIX = Component.m_237113_("[" + JalleNix.MOD_ID + "] ")
            .m_130940_(ChatFormatting.AQUA);

    private PhaseSyncCommand() {
    }

    /** Registra o {@code /sync} completo. */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only the leaf nodes and the bare root execute, so a lone "/sync range" with no number is
        // not a complete command.
        dispatcher.register(Commands.m_82127_("sync")
                // /sync -> status atual.
                .executes(context -> status(context.getSource()))
                .then(Commands.m_82127_("on")
                        .executes(context -> toggle(context.getSource(), true)))
                .then(Commands.m_82127_("off")
                        .executes(context -> toggle(context.getSource(), false)))
                .then(Commands.m_82127_("range")
                        .then(Commands.m_82129_("blocos", DoubleArgumentType.doubleArg())
                                .executes(context -> range(context.getSource(),
                                        DoubleArgumentType.getDouble(context, "blocos"))))));
    }

    private static int status(CommandSourceStack source) {
        source.m_288197_(() -> PREFIX.m_6881_()
                .m_7220_(Component.m_237113_("sincronizacao de fase: ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(PhaseSyncConfig.enabled
                        ? Component.m_237113_("ligada").m_130940_(ChatFormatting.GREEN)
                        : Component.m_237113_("desligada").m_130940_(ChatFormatting.RED))
                .m_7220_(Component.m_237113_(" - alcance: ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_(format(PhaseSyncConfig.searchRadius) + " blocos")
                        .m_130940_(ChatFormatting.WHITE)), false);
        // Status only reads the caches, so it needs no loaded check and always succeeds.
        return 1;
    }

    private static int toggle(CommandSourceStack source, boolean value) {
        // Stops before any setter runs, so nothing is saved while the spec is unloaded.
        if (notWritable(source)) {
            return 0;
        }
        // The setter saves and re-applies the caches before the reply is built, so a following
        // /sync already shows the new value.
        PhaseSyncConfig.setEnabled(value);
        source.m_288197_(() -> PREFIX.m_6881_()
                .m_7220_(Component.m_237113_("sincronizacao de fase ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(value
                        ? Component.m_237113_("ligada").m_130940_(ChatFormatting.GREEN)
                        : Component.m_237113_("desligada").m_130940_(ChatFormatting.RED))
                .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)), false);
        return 1;
    }

    private static int range(CommandSourceStack source, double value) {
        if (notWritable(source)) {
            return 0;
        }
        // The check is written negated so that NaN, which fails both comparisons, is rejected as
        // well; for example, 200 is refused and both 0 and 128 are accepted.
        if (!(value >= PhaseSyncConfig.MIN_SEARCH_RADIUS && value <= PhaseSyncConfig.MAX_SEARCH_RADIUS)) {
            source.m_81352_(error("alcance invalido: " + format(value)
                    + ". Use um valor entre " + format(PhaseSyncConfig.MIN_SEARCH_RADIUS)
                    + " e " + format(PhaseSyncConfig.MAX_SEARCH_RADIUS) + " blocos."));
            return 0;
        }
        // Only reached with a value inside the bounds used by defineInRange, which is the
        // precondition setSearchRadius relies on.
        PhaseSyncConfig.setSearchRadius(value);
        source.m_288197_(() -> PREFIX.m_6881_()
                .m_7220_(Component.m_237113_("alcance ajustado para ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_(format(value) + " blocos").m_130940_(ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)), false);
        return 1;
    }

    /**
     * {@code false} se a config já foi carregada; senão avisa quem chamou e devolve
     * {@code true}.
     */
    private static boolean notWritable(CommandSourceStack source) {
        // Both writing commands share this gate; the message goes to the caller, and the caller
        // turns true into a 0 result.
        if (PhaseSyncConfig.isLoaded()) {
            return false;
        }
        source.m_81352_(error("a config ainda nao foi carregada; tente de novo em um instante."));
        return true;
    }

    private static MutableComponent error(String message) {
        return PREFIX.m_6881_().m_7220_(
                Component.m_237113_(message).m_130940_(ChatFormatting.RED));
    }

    // Valores inteiros saem sem casa decimal ("16" em vez de "16.0").
    private static String format(double value) {
        // Infinity is excluded because rint leaves it unchanged and the long cast would print
        // Long.MAX_VALUE; for example, 16.0 becomes "16" while 2.5 stays "2.5".
        return value == Math.rint(value) && !Double.isInfinite(value)
                ? Long.toString((long) value)
                : Double.toString(value);
    }
}
