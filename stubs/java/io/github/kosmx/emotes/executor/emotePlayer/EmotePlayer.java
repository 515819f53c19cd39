package io.github.kosmx.emotes.executor.emotePlayer;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/**
 * Small replacement for the emote library's playback: the tick advances one per game tick; past
 * endTick a loop goes back to returnToTick, and any other emote stops.
 */
public class EmotePlayer implements IEmotePlayer {

    private final KeyframeAnimation data;
    private int tick;
    private boolean loopStarted;
    private boolean running = true;

    public EmotePlayer(KeyframeAnimation data, int tick) {
        this.data = data;
        this.tick = tick;
    }

    /** One game tick. */
    public void tick() {
        if (running && ++tick > data.endTick) {
            if (data.isInfinite()) {
                tick = data.returnToTick;
                loopStarted = true;
            } else {
                running = false;
            }
        }
    }

    @Override
    public KeyframeAnimation getData() {
        return data;
    }

    @Override
    public int getTick() {
        return tick;
    }

    @Override
    public boolean isLoopStarted() {
        return loopStarted;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
