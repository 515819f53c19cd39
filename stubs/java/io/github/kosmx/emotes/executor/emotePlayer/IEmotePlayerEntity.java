package io.github.kosmx.emotes.executor.emotePlayer;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/** Small replacement for the emote library's view of a player that plays emotes. */
public interface IEmotePlayerEntity<T extends IEmotePlayer> {

    T getEmote();

    void playEmote(KeyframeAnimation emote, int tick, boolean isForced);
}
