package io.github.jallenix;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Configuração do cliente.
 *
 * <p>Os valores da spec são copiados para campos static a cada carga ou reload, e
 * o resto do mod lê desses caches.
 */
public final class PhaseSyncConfig {

    /** Limites cravados no {@code defineInRange}; o {@code /sync range} usa os mesmos. */
    public static final double MIN_SEARCH_RADIUS = 0d;

    /**
     * The same bounds serve defineInRange and the /sync range check. Changing one here changes
     * both.
     */
    public static final double MAX_SEARCH_RADIUS = 128d;

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Liga a sincronizacao de fase entre players tocando o mesmo emote em loop.")
            .define("enabled", true);

    private static final ForgeConfigSpec.DoubleValue SEARCH_RADIUS = BUILDER
            .comment("Raio (em blocos) para procurar alguem tocando o mesmo emote.")
            .defineInRange("searchRadius", 16d, MIN_SEARCH_RADIUS, MAX_SEARCH_RADIUS);

    private static final ForgeConfigSpec.BooleanValue SYNC_BEFORE_LOOP = BUILDER
            .comment("Se o vizinho ainda estiver na parte introdutoria do emote (antes de",
                    "returnToTick), copiar a fase mesmo assim. Se false, so sincroniza quando o",
                    "vizinho ja esta dentro do ciclo do loop.")
            .define("syncBeforeLoop", true);

    private static final ForgeConfigSpec.BooleanValue LOG_DEBUG = BUILDER
            .comment("Loga no console cada decisao de sincronizacao.")
            .define("logDebug", false);

    /**
     * Static fields initialize in order, so a value defined after this line would not be part of
     * SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    // Caches atualizados a partir da spec em cada carga/reload.
    public static volatile boolean enabled = true;
    /**
     * These defaults match the define defaults and are what the mod reads until the first Loading
     * event. Being volatile, a write from whichever thread handles config events is seen by the
     * readers.
     */
    public static volatile double searchRadius = 16d;
    public static volatile boolean syncBeforeLoop = true;
    public static volatile boolean logDebug = false;

    private PhaseSyncConfig() {
    }

    /** Liga os eventos de ciclo de vida da config no event bus do mod. */
    public static void register(IEventBus modBus) {
        modBus.addListener(PhaseSyncConfig::onLoad);
        modBus.addListener(PhaseSyncConfig::onReload);
    }

    private static void onLoad(ModConfigEvent.Loading event) {
        refresh(event.getConfig());
    }

    private static void onReload(ModConfigEvent.Reloading event) {
        refresh(event.getConfig());
    }

    private static void refresh(ModConfig config) {
        // The load events may carry any config of this mod. Only this spec's values are copied
        // into the caches.
        if (config.getSpec() != SPEC) {
            return;
        }
        applyFromSpec();
    }

    /** Atualiza caches a partir da spec carregada. */
    private static void applyFromSpec() {
        // Load, reload and the runtime setters all pass through here, so every path updates the
        // caches the same way.
        enabled = ENABLED.get();
        searchRadius = SEARCH_RADIUS.get();
        syncBeforeLoop = SYNC_BEFORE_LOOP.get();
        logDebug = LOG_DEBUG.get();
        if (logDebug) {
            // This is logged only when logDebug is on, from the values just assigned.
            JalleNix.LOGGER.info("[{}] config: enabled={} searchRadius={} syncBeforeLoop={}",
                    JalleNix.MOD_ID, enabled, searchRadius, syncBeforeLoop);
        }
    }

    /** {@code true} depois que a spec foi carregada. Os comandos a checam antes de gravar. */
    public static boolean isLoaded() {
        return SPEC.isLoaded();
    }

    /** Altera o toggle em runtime, grava em disco e atualiza os caches. */
    public static void setEnabled(boolean value) {
        ENABLED.set(value);
        persist("enabled", value);
    }

    /**
     * Altera o raio em runtime e grava em disco. O valor já chega validado pelo chamador
     * contra {@link #MIN_SEARCH_RADIUS}/{@link #MAX_SEARCH_RADIUS}, as mesmas regras do
     * {@code defineInRange}.
     */
    public static void setSearchRadius(double value) {
        SEARCH_RADIUS.set(value);
        persist("searchRadius", value);
    }

    private static void persist(String what, Object value) {
        // Saving comes first, then the spec is re-read. The caches show the new value at once
        // instead of waiting for a reload event.
        SPEC.save();
        applyFromSpec();
        JalleNix.debug("config alterada em runtime: {}={} (gravado em disco)", what, value);
    }
}
