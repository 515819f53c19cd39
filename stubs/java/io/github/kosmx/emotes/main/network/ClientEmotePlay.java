package io.github.kosmx.emotes.main.network;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import io.github.kosmx.emotes.common.network.EmotePacket;
import io.github.kosmx.emotes.executor.emotePlayer.IEmotePlayerEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/** Small replacement for the emote library's client side: the local player starts an emote. */
public final class ClientEmotePlay {

    /** Streams the emote to the server, which prints it, and plays it locally from tick 0. */
    public static boolean clientStartLocalEmote(KeyframeAnimation emote) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        EmotePacket.Builder packet = new EmotePacket.Builder().configureToStreamEmote(emote, player.m_20148_());
        System.out.println("to server: " + packet);
        ((IEmotePlayerEntity<?>) player).playEmote(emote, 0, false);
        return true;
    }
}
