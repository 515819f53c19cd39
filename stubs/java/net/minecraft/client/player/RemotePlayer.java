package net.minecraft.client.player;

import io.github.kosmx.emotes.executor.emotePlayer.EmotePlayer;
import io.github.kosmx.emotes.executor.emotePlayer.IEmotePlayerEntity;

/** Stand-in for another player that the client sees. */
public class RemotePlayer extends AbstractClientPlayer implements IEmotePlayerEntity<EmotePlayer> {

    public RemotePlayer(String name, double x, double y, double z) {
        super(name, x, y, z);
    }
}
