package io.github.jallenix;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import io.github.kosmx.emotes.executor.emotePlayer.IEmotePlayer;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * Decide o tick inicial de uma animação, copiando o de um vizinho que toca o mesmo
 * emote.
 */
public final class PhaseSync {

    private PhaseSync() {
    }

    /**
     * Tick em que o novo emote deve começar.
     *
     * @param emote            a animação recém-equipada
     * @param requestedStartTick o tick pedido por quem chamou; não-0 significa que
     *                         foi pedido explicitamente
     * @return o tick escolhido
     */
    public static int resolveStartTick(@Nullable KeyframeAnimation emote, int requestedStartTick) {
        // Sync desligado: devolve o tick pedido, não um 0 fixo.
        if (!PhaseSyncConfig.enabled) {
            JalleNix.debug("sync desligado na config; comecando no tick {}", requestedStartTick);
            return requestedStartTick;
        }
        // This runs after the config check, so with sync off an explicit tick is also returned.
        // From here on requestedStartTick is 0, so every later fallback starts at tick 0, as the
        // log lines say.
        if (requestedStartTick != 0) {
            JalleNix.debug("tick {} pedido explicitamente por quem chamou; nao mexemos", requestedStartTick);
            return requestedStartTick;
        }
        if (emote == null) {
            JalleNix.debug("emote nulo; comecando no tick 0");
            return requestedStartTick;
        }
        if (!emote.isInfinite()) {
            // Sem loop não há fase estável a copiar.
            JalleNix.debug("emote {} nao e loop (isInfinite=false); comecando no tick 0", emote.getUuid());
            return requestedStartTick;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        LocalPlayer self = minecraft.f_91074_;
        // Without either there is no one to search around, so there is no sync.
        if (level == null || self == null) {
            JalleNix.debug("sem ClientLevel/LocalPlayer; comecando no tick 0");
            return requestedStartTick;
        }

        // UUID do emote como assinatura para reconhecer o mesmo emote no vizinho.
        UUID emoteId = emote.getUuid();
        if (emoteId == null) {
            JalleNix.debug("nosso emote nao tem UUID; comecando no tick 0");
            return requestedStartTick;
        }

        JalleNix.debug("procurando vizinhos tocando {} (loop {}..{}) em {} blocos, entre {} jogadores no level",
                emoteId, emote.returnToTick, emote.endTick, PhaseSyncConfig.searchRadius, level.m_6907_().size());

        // The filter compares only UUIDs. Loop bounds are checked after the nearest match is
        // chosen. A nearer player with the same UUID but other bounds therefore gives tick 0, even
        // if a farther player would fit.
        NeighbourScan.Match neighbour = NeighbourScan.nearest(level, self, PhaseSyncConfig.searchRadius,
                (player, playing, data) -> {
                    if (emoteId.equals(data.getUuid())) {
                        return true;
                    }
                    JalleNix.debug("  {} ignorado: esta tocando {} e nao {}",
                            NeighbourScan.nameOf(player), data.getUuid(), emoteId);
                    return false;
                });

        if (neighbour == null) {
            JalleNix.debug("nenhum vizinho tocando {}; comecando no tick 0", emoteId);
            return requestedStartTick;
        }

        IEmotePlayer playing = neighbour.playing();
        KeyframeAnimation theirs = playing.getData();
        int theirTick = playing.getTick();

        if (theirs.returnToTick != emote.returnToTick || theirs.endTick != emote.endTick) {
            // Mesmo UUID, mas o loop tem outros limites: a fase não se traduz.
            JalleNix.debug("{} toca o mesmo UUID mas com loop {}..{} (o nosso e {}..{}); comecando no tick 0",
                    NeighbourScan.nameOf(neighbour.player()), theirs.returnToTick, theirs.endTick,
                    emote.returnToTick, emote.endTick);
            return requestedStartTick;
        }
        // With syncBeforeLoop true, a neighbour still in the intro is copied too. normalizeTick
        // then returns its tick unchanged, since it is below returnToTick.
        if (!PhaseSyncConfig.syncBeforeLoop && !isInsideLoop(theirs, playing)) {
            JalleNix.debug("{} esta no tick {}, ainda antes de returnToTick={} (syncBeforeLoop=false); comecando no tick 0",
                    NeighbourScan.nameOf(neighbour.player()), theirTick, theirs.returnToTick);
            return requestedStartTick;
        }

        // Our bounds are used here. The check above made them equal to the neighbour's.
        int phase = normalizeTick(emote, theirTick);
        JalleNix.debug("emote {} sincronizado com {} (a {} blocos): comecando no tick {} "
                + "(vizinho no tick {}, loop {}..{}, isLoopStarted={})",
                emoteId, NeighbourScan.nameOf(neighbour.player()), neighbour.distance(), phase,
                theirTick, emote.returnToTick, emote.endTick, playing.isLoopStarted());
        return phase;
    }

    /**
     * O vizinho já saiu da parte introdutória? Vale o {@code isLoopStarted()} ou o
     * tick dele já ter chegado em {@code returnToTick}.
     */
    private static boolean isInsideLoop(KeyframeAnimation data, IEmotePlayer playing) {
        // Either signal is enough. A tick at returnToTick counts as inside even while
        // isLoopStarted() is false.
        return playing.isLoopStarted() || playing.getTick() >= data.returnToTick;
    }

    /** Traz um tick além do início do loop de volta para dentro do ciclo {@code returnToTick..endTick}. */
    static int normalizeTick(KeyframeAnimation emote, int tick) {
        // Non-looping animations get the tick back as is, negative values included.
        if (!emote.isInfinite()) {
            return tick;
        }
        int loopStart = emote.returnToTick;
        // Both ends are inclusive. returnToTick 10 and endTick 29 give a period of 20.
        int period = emote.endTick - loopStart + 1;
        // A non-positive period (endTick before returnToTick) returns the tick as is, clamped to
        // at least 0. So does a tick not past the loop start.
        if (period <= 0 || tick <= loopStart) {
            return Math.max(tick, 0);
        }
        // With loop 10..29, tick 45 maps to (35 % 20) + 10 = 25, and tick 30 wraps to 10.
        return (tick - loopStart) % period + loopStart;
    }
}
