package dev.kosmx.playerAnim.core.data;

import java.util.UUID;

/** Small replacement for the emote library's animation: its id and its loop bounds, no keyframes. */
public class KeyframeAnimation {

    /** A loop goes back to returnToTick after endTick. */
    public final int returnToTick;
    public final int endTick;

    private final UUID uuid;
    private final boolean infinite;

    public KeyframeAnimation(UUID uuid, int returnToTick, int endTick, boolean infinite) {
        this.uuid = uuid;
        this.returnToTick = returnToTick;
        this.endTick = endTick;
        this.infinite = infinite;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public UUID getUuid() {
        return uuid;
    }
}
