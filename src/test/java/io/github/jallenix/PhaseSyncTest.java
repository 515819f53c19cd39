package io.github.jallenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What the phase sync rests on: the tick arithmetic, the neighbour search and every fallback. */
class PhaseSyncTest {

    private static final UUID WAVE = UUID.randomUUID();
    private static final KeyframeAnimation LOOP = new KeyframeAnimation(WAVE, 10, 29, true);

    private final Minecraft minecraft = Minecraft.m_91087_();
    private final LocalPlayer self = new LocalPlayer("Player");

    @BeforeEach
    void level() {
        PhaseSyncConfig.enabled = true;
        PhaseSyncConfig.searchRadius = 16;
        PhaseSyncConfig.syncBeforeLoop = true;
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = self;
        minecraft.f_91073_.m_6907_().add(self);
    }

    private RemotePlayer join(double x, KeyframeAnimation emote, int tick) {
        RemotePlayer player = new RemotePlayer("P" + x, x, 0, 0);
        if (emote != null) {
            player.playEmote(emote, tick, false);
        }
        minecraft.f_91073_.m_6907_().add(player);
        return player;
    }

    @Test
    void normalizeTickFoldsTicksIntoTheLoop() {
        int[][] tickAndPhase = {{25, 25}, {29, 29}, {30, 10}, {45, 25}, {4, 4}, {-3, 0}};
        for (int[] pair : tickAndPhase) {
            assertEquals(pair[1], PhaseSync.normalizeTick(LOOP, pair[0]));
        }
        assertEquals(40, PhaseSync.normalizeTick(new KeyframeAnimation(WAVE, 10, 5, true), 40));
        assertEquals(-3, PhaseSync.normalizeTick(new KeyframeAnimation(WAVE, 10, 29, false), -3));
    }

    @Test
    void nearestSkipsSelfAndIdlePlayersKeepsTheRadiusAndTheFirstOfATie() {
        self.playEmote(LOOP, 5, false);
        join(1, new KeyframeAnimation(WAVE, 0, 0, false), 0).getEmote().tick();
        join(1, null, 0);
        minecraft.f_91073_.m_6907_().add(new AbstractClientPlayer("Plain", 1, 0, 0));
        RemotePlayer first = join(3, LOOP, 0);
        join(-3, LOOP, 0);
        NeighbourScan.EmoteFilter any = (player, playing, data) -> true;
        assertSame(first, NeighbourScan.nearest(minecraft.f_91073_, self, 3, any).player());
        assertNull(NeighbourScan.nearest(minecraft.f_91073_, self, 2.99, any));
        RemotePlayer nearer = join(2, LOOP, 0);
        assertSame(nearer, NeighbourScan.nearest(minecraft.f_91073_, self, 3, any).player());
    }

    @Test
    void resolveStartTickCopiesTheNearestOnTheSameEmoteOrFallsBack() {
        join(1, new KeyframeAnimation(UUID.randomUUID(), 10, 29, true), 17);
        join(5, LOOP, 3);
        assertEquals(3, PhaseSync.resolveStartTick(LOOP, 0));
        assertEquals(7, PhaseSync.resolveStartTick(LOOP, 7));
        assertEquals(0, PhaseSync.resolveStartTick(null, 0));
        assertEquals(0, PhaseSync.resolveStartTick(new KeyframeAnimation(WAVE, 10, 29, false), 0));
        assertEquals(0, PhaseSync.resolveStartTick(new KeyframeAnimation(WAVE, 10, 30, true), 0));
        assertEquals(0, PhaseSync.resolveStartTick(new KeyframeAnimation(UUID.randomUUID(), 10, 29, true), 0));
        PhaseSyncConfig.searchRadius = 4;
        assertEquals(0, PhaseSync.resolveStartTick(LOOP, 0));
        PhaseSyncConfig.searchRadius = 16;
        PhaseSyncConfig.syncBeforeLoop = false;
        assertEquals(0, PhaseSync.resolveStartTick(LOOP, 0));
        PhaseSyncConfig.syncBeforeLoop = true;
        PhaseSyncConfig.enabled = false;
        assertEquals(0, PhaseSync.resolveStartTick(LOOP, 0));
        PhaseSyncConfig.enabled = true;
        minecraft.f_91074_ = null;
        assertEquals(0, PhaseSync.resolveStartTick(LOOP, 0));
    }
}
