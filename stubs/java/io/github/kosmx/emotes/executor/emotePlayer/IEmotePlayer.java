package io.github.kosmx.emotes.executor.emotePlayer;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/** Small replacement for the emote library's playback of one emote. */
public interface IEmotePlayer {

    KeyframeAnimation getData();

    int getTick();

    boolean isLoopStarted();

    boolean isRunning();
}
