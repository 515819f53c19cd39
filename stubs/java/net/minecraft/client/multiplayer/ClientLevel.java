package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;

/** Stand-in for the client's level: the players it holds, the local one included. */
public class ClientLevel {

    private final List<AbstractClientPlayer> players = new ArrayList<>();

    /** players() */
    public List<AbstractClientPlayer> m_6907_() {
        return players;
    }
}
