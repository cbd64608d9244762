// Stand-in for Minecraft's client start: --username (default Dev) and --gameDir (default .), then console
// commands line by line from standard input until "stop" or its end.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public class Main {
    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        String username = "Dev";
        Path gameDirectory = Path.of(".");
        // Only --username and --gameDir are read, while Minecraft's client accepts many more
        // options.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--username")) username = args[i + 1];
            if (args[i].equals("--gameDir")) gameDirectory = Path.of(args[i + 1]);
        }
        Minecraft minecraft = new Minecraft(gameDirectory, username);
        minecraft.startWorld();
        System.out.println("World started. Commands: advancement, join, leave, tab, f3, stop and the mods' own.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Input comes from standard input in this stub, not from a game window.
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.isBlank()) System.out.println(minecraft.execute(line));
        }
        System.out.println("Saving and stopping the world");
        minecraft.stopWorld();
        System.exit(0);
    }
}
