package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import io.github.jallenix.JalleNix;
import io.github.kosmx.emotes.main.network.ClientEmotePlay;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The example of the start, standing in for the loader and the game (host parts): builds the mod,
 * loads its client config, registers client commands, then runs typed commands and scene lines.
 */
public final class Main {

    private static final Map<String, KeyframeAnimation> EMOTES = new HashMap<>();

    public static void main(String[] args) throws Exception {
        run(Path.of(""), new BufferedReader(new InputStreamReader(System.in)));
        System.exit(0);
    }

    /** Starts the client in gameDir and plays the typed lines until their end. */
    public static void run(Path gameDir, BufferedReader in) throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(JalleNix.class.getAnnotation(Mod.class).value());
        new JalleNix(context);
        context.loadConfigs(gameDir.resolve("config"));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        CommandSourceStack source = new CommandSourceStack(System.out::println);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = new LocalPlayer("Player");
        minecraft.f_91073_.m_6907_().add(minecraft.f_91074_);

        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), source);
                } else {
                    scene(minecraft, line.trim().split("\\s+"));
                }
            } catch (CommandSyntaxException | IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("Bad line '" + line + "': " + e.getMessage());
            }
        }
        context.unloadConfigs();
    }

    private static void scene(Minecraft minecraft, String[] words) {
        switch (words[0]) {
            case "emote" -> EMOTES.put(words[1], new KeyframeAnimation(UUID.nameUUIDFromBytes(words[1].getBytes()),
                    Integer.parseInt(words[2]), Integer.parseInt(words[3]), !(words.length > 4 && words[4].equals("once"))));
            case "join" -> minecraft.f_91073_.m_6907_().add(new RemotePlayer(words[1],
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "play" -> minecraft.f_91073_.m_6907_().stream().filter(p -> p.m_7755_().getString().equals(words[1]))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("unknown player"))
                    .playEmote(emote(words[2]), Integer.parseInt(words[3]), false);
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    for (AbstractClientPlayer player : minecraft.f_91073_.m_6907_()) {
                        if (player.getEmote() != null) {
                            player.getEmote().tick();
                        }
                    }
                }
            }
            case "me" -> {
                ClientEmotePlay.clientStartLocalEmote(emote(words[1]));
                System.out.println("local playback starts at tick " + minecraft.f_91074_.getEmote().getTick());
            }
            default -> throw new IllegalArgumentException("unknown line");
        }
    }

    private static KeyframeAnimation emote(String name) {
        if (!EMOTES.containsKey(name)) {
            throw new IllegalArgumentException("unknown emote");
        }
        return EMOTES.get(name);
    }
}
