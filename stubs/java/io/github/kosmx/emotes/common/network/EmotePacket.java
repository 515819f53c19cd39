package io.github.kosmx.emotes.common.network;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.util.UUID;

/** Small replacement for the emote library's network packet: what a stream message carries. */
public final class EmotePacket {

    public static class Builder {

        private KeyframeAnimation emote;
        private UUID player;
        private Integer tick;

        public Builder configureToStreamEmote(KeyframeAnimation emote, UUID player) {
            this.emote = emote;
            this.player = player;
            return this;
        }

        public Builder configureEmoteTick(int tick) {
            this.tick = tick;
            return this;
        }

        @Override
        public String toString() {
            return "stream emote " + emote.getUuid() + " of " + player + (tick == null ? ", no tick" : ", tick " + tick);
        }
    }
}
