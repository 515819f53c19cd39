package io.github.jallenix;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import io.github.kosmx.emotes.executor.emotePlayer.IEmotePlayer;
import io.github.kosmx.emotes.executor.emotePlayer.IEmotePlayerEntity;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;

/**
 * Acha o jogador mais próximo que está tocando algum emote, dentro de um raio.
 *
 * <p>Uma rodada curta pela lista de jogadores a cada disparo, sem tick, mapa nem
 * invalidação.
 */
public final class NeighbourScan {

    private NeighbourScan() {
    }

    /** O vizinho encontrado, com o emote que ele está tocando. */
    public record Match(AbstractClientPlayer player, IEmotePlayer playing, double distanceSqr) {
        /**
         * This is computed on demand for logs. The search itself compares only squared distances.
         */
        public double distance() {
            return Math.sqrt(distanceSqr);
        }
    }

    /** Decide se a animação de um vizinho serve para este disparo. Pode logar o porquê. */
    @FunctionalInterface
    public interface EmoteFilter {

        boolean accepts(AbstractClientPlayer player, IEmotePlayer playing, KeyframeAnimation data);
    }

    /**
     * O vizinho mais perto que tem emote, está dentro de {@code searchRadius}
     * <b>e</b> passa no {@code filter}; ou {@code null}.
     *
     * @param level        o level cliente, de onde sai a lista de jogadores
     * @param self         o jogador local, centro da busca (e da medida)
     * @param searchRadius raio em blocos; comparado à distância ao quadrado
     * @param filter       aceita ou recusa o emote do vizinho
     */
    @Nullable
    public static Match nearest(ClientLevel level, LocalPlayer self, double searchRadius, EmoteFilter filter) {
        // Squaring once means no square root is taken per player. A radius of 16 gives a limit of
        // 256.
        double maxDistanceSqr = searchRadius * searchRadius;
        Match nearest = null;

        for (AbstractClientPlayer other : level.m_6907_()) {
            // The local player is in the same list and must not match its own emote.
            if (other == self) {
                continue;
            }
            IEmotePlayer playing = activeEmoteOf(other);
            if (playing == null) {
                continue;
            }

            KeyframeAnimation data = playing.getData();
            // The filter runs before the distance test. A player on another emote is reported by
            // the filter's own log, never by the out-of-range message.
            if (data == null || !filter.accepts(other, playing, data)) {
                continue;
            }

            double distanceSqr = other.m_20280_(self);
            // The test is strictly greater, so a player exactly at the radius is still accepted.
            // With radius 0, only a player at distance 0 qualifies.
            if (distanceSqr > maxDistanceSqr) {
                JalleNix.debug("  {} ignorado: toca o emote certo mas esta a {} blocos (raio {})",
                        nameOf(other), Math.sqrt(distanceSqr), searchRadius);
                continue;
            }

            JalleNix.debug("  {} candidato: tick {}, a {} blocos", nameOf(other),
                    playing.getTick(), Math.sqrt(distanceSqr));
            // Strict less-than keeps the first player seen when two are at the same distance.
            if (nearest == null || distanceSqr < nearest.distanceSqr()) {
                nearest = new Match(other, playing, distanceSqr);
            }
        }
        return nearest;
    }

    /**
     * Emote ativo de um jogador, ou {@code null} se não estiver tocando nada.
     *
     * <p>Quem não expõe {@link IEmotePlayerEntity} cai no {@code null} e fica
     * registrado no log de debug.
     */
    @Nullable
    private static IEmotePlayer activeEmoteOf(AbstractClientPlayer player) {
        if (player instanceof IEmotePlayerEntity<?> entity) {
            IEmotePlayer playing = entity.getEmote();
            // An emote that exists but is not running counts as none and is not logged. Only a
            // missing interface is logged.
            return playing != null && playing.isRunning() ? playing : null;
        }
        JalleNix.debug("  {} ignorado: nao implementa IEmotePlayerEntity (o Emotecraft carregou?)",
                nameOf(player));
        return null;
    }

    /** Nome para log. */
    public static String nameOf(AbstractClientPlayer player) {
        return player.m_7755_().getString();
    }
}
