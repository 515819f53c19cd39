package net.minecraft.client.player;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import io.github.kosmx.emotes.executor.emotePlayer.EmotePlayer;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** Stand-in for a player in the client's level; the emote library's playback is kept here. */
public class AbstractClientPlayer {

    private final String name;
    private final double x;
    private final double y;
    private final double z;
    private EmotePlayer emote;

    public AbstractClientPlayer(String name, double x, double y, double z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** distanceToSqr(other) */
    public double m_20280_(AbstractClientPlayer other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getName() */
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /** getUUID(): an offline player's, made from the name. */
    public UUID m_20148_() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public EmotePlayer getEmote() {
        return emote;
    }

    public void playEmote(KeyframeAnimation animation, int tick, boolean isForced) {
        emote = new EmotePlayer(animation, tick);
    }
}
