package io.github.jallenix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import launch.MixinLaunch;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs as a user reaches them: each start is a fresh client, through the stand-in loader, with typed lines. */
class ClientTest {

    private static final String[] SCENE = {"emote wave 10 29", "join Ana 3 0 4", "play Ana wave 0", "tick 45", "me wave"};
    private static final PrintStream SYSTEM_OUT = System.out;

    @TempDir
    Path game;

    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @AfterEach
    void restoreConsole() {
        System.setOut(SYSTEM_OUT);
    }

    /** Starts the client on these lines and returns what it printed. */
    private String client(String... lines) throws Exception {
        start(new BufferedReader(new StringReader(String.join("\n", lines))));
        String printed = console.toString();
        console.reset();
        return printed;
    }

    private void start(BufferedReader typed) throws Exception {
        System.setOut(new PrintStream(console, true));
        new MixinLaunch().loadClass("net.minecraft.client.main.Main")
                .getMethod("run", Path.class, BufferedReader.class).invoke(null, game, typed);
    }

    private String file() throws Exception {
        return Files.readString(game.resolve("config/jallenix-client.toml"));
    }

    /** Rewrites the config file at once, each text replaced by the one after it. */
    private void edit(String... pairs) throws Exception {
        String text = file();
        for (int i = 0; i < pairs.length; i += 2) {
            text = text.replace(pairs[i], pairs[i + 1]);
        }
        Files.writeString(game.resolve("config/jallenix-client.toml"), text);
    }

    @Test
    void modLoads() throws Exception {
        assertTrue(client().contains("[jallenix] carregado; ligue logDebug=true"));
    }

    @Test
    void configIsWrittenWithDefaultsAndCorrectedAtLoad() throws Exception {
        client();
        assertTrue(file().contains("emote.\nsearchRadius = 16.0\n#Se o vizinho"), file());
        edit("enabled = true", "enabled = false", "16.0", "500", "logDebug = false", "");
        assertTrue(client("/sync").contains("desligada - alcance: 16 blocos"));
        assertTrue(file().contains("logDebug = false"));
    }

    @Test
    void editingTheFileWhileRunningIsReloaded() throws Exception {
        PipedWriter keyboard = new PipedWriter();
        BufferedReader typed = new BufferedReader(new PipedReader(keyboard));
        Thread running = new Thread(() -> {
            try {
                start(typed);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        running.start();
        keyboard.write("/sync range 32.5\n");
        keyboard.flush();
        waitFor("alcance ajustado para 32.5 blocos.");
        edit("32.5", "500", "logDebug = false", "logDebug = true");
        waitFor("[jallenix] config: enabled=true searchRadius=16.0 syncBeforeLoop=true");
        keyboard.close();
        running.join();
    }

    private void waitFor(String line) throws InterruptedException {
        for (int i = 0; i < 200 && !console.toString().contains(line); i++) {
            Thread.sleep(50);
        }
        assertTrue(console.toString().contains(line), console.toString());
    }

    @Test
    void syncShowsTheStateAndRange() throws Exception {
        assertTrue(client("/sync").contains("[jallenix] sincronizacao de fase: ligada - alcance: 16 blocos"));
    }

    @Test
    void onAndOffAreSavedAndConfirmed() throws Exception {
        assertTrue(client("/sync off").contains("[jallenix] sincronizacao de fase desligada."));
        assertTrue(file().contains("enabled = false"));
        String printed = client("/sync", "/sync on");
        assertTrue(printed.contains("fase: desligada") && printed.contains("fase ligada."), printed);
    }

    @Test
    void rangeIsSavedWithinInclusiveBoundsAndRefusedOutside() throws Exception {
        String printed = client("/sync range 0", "/sync range 128", "/sync range 128.5", "/sync range -0.5",
                "/sync range NaN", "/sync range abc", "/sync bogus");
        assertTrue(printed.contains("para 0 blocos.\n[jallenix] alcance ajustado para 128 blocos.\n[jallenix] alcance "
                + "invalido: 128.5. Use um valor entre 0 e 128 blocos.\n[jallenix] alcance invalido: -0.5. Use um valor "
                + "entre 0 e 128 blocos.\n[jallenix] alcance invalido: NaN."), printed);
        assertTrue(printed.contains("Invalid double 'abc'") && printed.contains("Unknown or incomplete command"), printed);
        assertTrue(file().contains("searchRadius = 128.0"));
    }

    @Test
    void localEmoteStartsAtTheNeighboursPhase() throws Exception {
        String printed = client(SCENE);
        assertTrue(printed.contains(", tick 25\nlocal playback starts at tick 25"), printed);
        client("/sync range 4");
        printed = client(SCENE);
        assertTrue(printed.contains(", no tick\nlocal playback starts at tick 0"), printed);
    }

    @Test
    void debugLinesOnlyWithLogDebug() throws Exception {
        assertFalse(client(SCENE).contains("[jallenix] procurando vizinhos"));
        edit("logDebug = false", "logDebug = true");
        String printed = client(SCENE);
        assertTrue(printed.contains("sincronizado com Ana (a 5.0 blocos): comecando no tick 25"), printed);
        assertTrue(printed.contains("[jallenix] playback local comeca no tick 25"), printed);
    }
}
