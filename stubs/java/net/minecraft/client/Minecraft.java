package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/** Stand-in for the game client: only the level and the local player that the mod reads. */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    /** level: the client's level, or null outside a world. */
    public ClientLevel f_91073_;

    /** player: the local player, or null outside a world. */
    public LocalPlayer f_91074_;

    /** getInstance() */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
