package io.github.jallenix.mixin;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import io.github.jallenix.JalleNix;
import io.github.jallenix.PhaseSync;
import io.github.kosmx.emotes.common.network.EmotePacket;
import io.github.kosmx.emotes.main.network.ClientEmotePlay;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Faz o proprio jogador entrar na fase certa do loop.
 *
 * <p>A fase calculada vai tanto no pacote de stream quanto no {@code playEmote} local.
 */
@Mixin(value = ClientEmotePlay.class, remap = false)
public abstract class ClientEmotePlayMixin {

  /**
   * Both injections target this same method, so the phase stored by the packet redirect is the one
   * the local playEmote reads.
   */
  @Unique
  private static final String JALLENIX$TARGET = "clientStartLocalEmote(Ldev/kosmx/playerAnim/core/data/KeyframeAnimation;)Z";

  /**
   * Marca o pacote de stream com a fase calculada e guarda-a para o playback local.
   */
  @Redirect(method = JALLENIX$TARGET,
      at = @At(value = "INVOKE",
          target = "Lio/github/kosmx/emotes/common/network/EmotePacket$Builder;configureToStreamEmote(Ldev/kosmx/playerAnim/core/data/KeyframeAnimation;Ljava/util/UUID;)Lio/github/kosmx/emotes/common/network/EmotePacket$Builder;"))
  private static EmotePacket.Builder jallenix$tagPacketWithPhase(
      EmotePacket.Builder builder, KeyframeAnimation emote, UUID player
  ) {
    int phase = PhaseSync.resolveStartTick(emote, 0);

    // Stored before either return so local playback uses the same phase as the packet, including
    // zero.
    jallenix$pendingPhase = phase;

    /*
     * Fase zero nao precisa aparecer no pacote — sem ela, a mensagem fica identica a
     * do Emotecraft sem o mod.
     */
    if (phase == 0) {
      return builder.configureToStreamEmote(emote, player);
    }

    return builder.configureToStreamEmote(emote, player).configureEmoteTick(phase);
  }

  /**
   * Fase guardada pelo redirect do pacote e consumida pelo {@code playEmote} local.
   */
  @Unique
  private static int jallenix$pendingPhase = 0;

  /**
   * Comeca o playback local na fase guardada, em vez do tick pedido pelo Emotecraft.
   */
  @ModifyArg(method = JALLENIX$TARGET,
      at = @At(value = "INVOKE", target = "Lio/github/kosmx/emotes/executor/emotePlayer/IEmotePlayerEntity;playEmote(Ldev/kosmx/playerAnim/core/data/KeyframeAnimation;IZ)V"),
      index = 1)
  private static int jallenix$startLocalAtPhase(int tick) {
    int phase = jallenix$pendingPhase;
    // Consumed once: resetting to zero keeps a stale phase from leaking into a later start that
    // skipped the redirect.
    jallenix$pendingPhase = 0;

    if (phase != tick) {
      JalleNix.debug("playback local comeca no tick {} (Emotecraft pediria {})", phase, tick);
    }

    // Emotecraft's requested tick is always discarded, and local playback starts at the stored
    // phase.
    return phase;
  }

}
