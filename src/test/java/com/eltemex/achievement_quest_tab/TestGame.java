/*
 * Builds a fresh run folder with config, a quest list and a test datapack, then starts the game
 * once, when the class is first used, in the static MC field that every test shares. Tests drive
 * it through run, which sends a console command and returns its text, and through join, level, tab
 * and restartWorld. setConfig edits the live config file and polls until the game shows the new
 * value. State such as players, parties and grants carries over from one test to the next.
 */
package com.eltemex.achievement_quest_tab;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The game as start.sh starts it, once for the tests of a JVM, in target/test-run, with a few test advancements and quests. */
final class TestGame {
    static final Path RUN = Path.of("target", "test-run");
    static final Path CONFIG = RUN.resolve("config").resolve("achievement_quest_tab.toml");
    static final Minecraft MC = start();

    private static Minecraft start() {
        try {
            if (Files.exists(RUN)) {
                try (Stream<Path> files = Files.walk(RUN)) {
                    // Reverse order deletes each file before the folder that holds it, so folders
                    // are empty by the time they are deleted.
                    files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                }
            }
            // These three ids are the only quests the FTB Quests stub knows.
            write(RUN.resolve("config/ftbquests/quests.txt"), "q1\nq2\nq3\n");
            // Only questColor is given, so the mod has to add every other key and keep this edit.
            write(CONFIG, "[colors]\nquestColor = \"#0F0\"\n");
            // The datapack holds the advancements that GameTest expects never to be counted.
            Path pack = RUN.resolve("saves/world/datapacks/test/data/test/advancement");
            write(pack.resolve("lonely.json"), "{\"display\": {}}");
            write(pack.resolve("quiet.json"), "{\"parent\": \"minecraft:story/root\", \"display\": {\"show_toast\": false}}");
            write(pack.resolve("recipes/shown.json"), "{\"parent\": \"minecraft:story/root\", \"display\": {}}");
            write(pack.resolve("extra/root.json"), "{\"parent\": \"minecraft:story/root\", \"display\": {}}");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Minecraft minecraft = new Minecraft(RUN, "Dev");
        minecraft.startWorld();
        return minecraft;
    }

    private static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    static String run(String command) {
        return MC.execute(command);
    }

    static ServerPlayer join(String name) {
        run("join " + name);
        return MC.getSingleplayerServer().getPlayerList().getPlayerByName(name);
    }

    static ServerLevel level() {
        return MC.getSingleplayerServer().overworld();
    }

    /** The player's line of the Tab list, as text. */
    static String tab(String name) {
        // Each tab line reads "<text>   | <coloured pieces>", and the split keeps only the text.
        // The result is null if no line starts with the name and a space.
        return run("tab").lines().filter(line -> line.startsWith(name + " ")).map(line -> line.split("   \\|")[0]).findFirst().orElse(null);
    }

    /** Sets a value in the config file while the game runs and waits until the game has read it. */
    static void setConfig(String key, String value, BooleanSupplier read) throws Exception {
        // The key is used as a regex, and ".*" stops at the end of the line, so "showInTab = true"
        // becomes "showInTab = false" and nothing else changes.
        Files.writeString(CONFIG, Files.readString(CONFIG).replaceAll(key + " = .*", key + " = " + value));
        // The game reads the file on its own, so this polls for up to 200 times 50 ms, 10 seconds.
        for (int waited = 0; waited < 200 && !read.getAsBoolean(); waited++) Thread.sleep(50);
        assertTrue(read.getAsBoolean(), "config edit of " + key + " was not read");
    }

    static void restartWorld() {
        MC.stopWorld();
        MC.startWorld();
    }
}
