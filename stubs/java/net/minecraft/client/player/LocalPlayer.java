package net.minecraft.client.player;

import io.github.kosmx.emotes.executor.emotePlayer.EmotePlayer;
import io.github.kosmx.emotes.executor.emotePlayer.IEmotePlayerEntity;

/** Stand-in for the client's own player, who stands at 0 0 0. */
public class LocalPlayer extends AbstractClientPlayer implements IEmotePlayerEntity<EmotePlayer> {

    public LocalPlayer(String name) {
        super(name, 0, 0, 0);
    }
}
