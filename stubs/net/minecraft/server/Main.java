// Stand-in for Minecraft's dedicated server and Fabric Loader, not the real game: it loads the mod
// through fabric.mod.json, runs one world and takes commands from standard input (see README.md).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1550;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_267;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2767;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7260;

public class Main {
    private static final String USAGE = "usage: join NAME | tick N | kill elder_guardian|wither|ender_dragon|warden|zombie | die NAME | sidebar | restart";
    private static final int SIDEBAR_SLOT = 1;
    private static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    public static void main(String[] args) throws Exception {
        // Only the "main" entrypoints run, each built through its no-argument constructor from a
        // plain class name; Fabric Loader on a dedicated server also runs "server" entrypoints and
        // accepts method references and language adapters, which this loop does not.
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        out.printf("handlers: SERVER_STARTED %d, END_SERVER_TICK %d, AFTER_DEATH %d, JOIN %d%n",
                ServerLifecycleEvents.SERVER_STARTED.handlerCount(), ServerTickEvents.END_SERVER_TICK.handlerCount(),
                ServerLivingEntityEvents.AFTER_DEATH.handlerCount(), ServerPlayConnectionEvents.JOIN.handlerCount());

        class_3222.observer = (player, item) -> out.println(player.method_5820() + " <- " + describe(item));
        // Hardcore comes from the first command-line argument here; the real dedicated server
        // reads it from server.properties.
        boolean hardcore = args.length > 0 && args[0].equals("hardcore");
        MinecraftServer server = new MinecraftServer(hardcore, new class_269());
        out.println(hardcore ? "server started: hardcore world" : "server started: normal world");
        server.start();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            String argument = words.length == 2 ? words[1] : null;
            // The command word, with " _" where it has its one argument, so a missing or extra word falls to usage.
            switch (line.isBlank() ? "" : words[0] + (argument == null ? "" : " _")) {
                case "" -> { }
                case "join _" -> server.join(argument);
                case "tick _" -> tick(server, argument);
                case "kill _" -> kill(server, argument);
                case "die _" -> die(server, argument);
                case "sidebar" -> sidebar(server.method_3845());
                case "restart" -> {
                    server = new MinecraftServer(hardcore, server.method_3845());
                    out.println("server restarted");
                    server.start();
                }
                default -> out.println(USAGE);
            }
        }
    }

    private static void tick(MinecraftServer server, String count) {
        if (!count.matches("\\d{1,7}")) {
            out.println(USAGE);
            return;
        }
        // Ticks run back to back as fast as the loop goes, unlike the real server, which paces
        // them at twenty per second.
        for (int i = Integer.parseInt(count); i > 0; i--) {
            server.tick();
        }
    }

    private static void kill(MinecraftServer server, String mob) {
        class_1309 entity = switch (mob) {
            case "elder_guardian" -> new class_1550(server.method_30002());
            case "wither" -> new class_1528(server.method_30002());
            case "ender_dragon" -> new class_1510(server.method_30002());
            case "warden" -> new class_7260(server.method_30002());
            // "zombie" builds a plain class_1309, so code that checks for a specific mob class
            // treats it as an ordinary living entity.
            case "zombie" -> new class_1309(server.method_30002());
            default -> null;
        };
        if (entity == null) {
            out.println(USAGE);
        } else {
            server.kill(entity);
        }
    }

    private static void die(MinecraftServer server, String name) {
        server.method_3760().method_14571().stream().filter(player -> player.method_5820().equals(name)).findFirst()
                .ifPresentOrElse(server::kill, () -> out.println(USAGE));
    }

    /** Draws the sidebar as a player sees it: the title, then each entry, highest score first. */
    private static void sidebar(class_269 scoreboard) {
        class_266 objective = scoreboard.method_1189(SIDEBAR_SLOT);
        if (objective == null) {
            out.println("(no sidebar)");
            return;
        }
        out.println(colours(objective.displayName()));
        objective.scores.entrySet().stream()
                .sorted(Comparator.comparingInt((Map.Entry<String, class_267> entry) -> -entry.getValue().method_1126()).thenComparing(Map.Entry::getKey))
                .forEach(entry -> {
                    class_268 team = scoreboard.teamOf(entry.getKey());
                    String shown = team == null ? entry.getKey() : team.prefix() + entry.getKey() + team.suffix();
                    out.println("  " + shown + "  " + entry.getValue().method_1126());
                });
    }

    private static String describe(Object item) {
        if (item instanceof class_2561 message) {
            return "chat: " + colours(message);
        } else if (item instanceof class_5904 title) {
            return "title: " + colours(title.text());
        } else if (item instanceof class_5903 subtitle) {
            return "subtitle: " + colours(subtitle.text());
        } else if (item instanceof class_5905 times) {
            return "title timing: in " + times.fadeIn() + ", stay " + times.stay() + ", out " + times.fadeOut() + " ticks";
        } else if (item instanceof class_2767 sound) {
            return "sound: " + sound.sound().value().id() + " volume " + sound.volume() + " pitch " + sound.pitch();
        } else if (item instanceof class_1934 gameMode) {
            return "game mode: " + gameMode.id;
        }
        return item.toString();
    }

    /** Writes each coloured piece as [#rrggbb]text, so the colours can be checked by eye. */
    private static String colours(class_2561 text) {
        StringBuilder written = new StringBuilder();
        colours((class_5250) text, null, written);
        return written.toString();
    }

    private static void colours(class_5250 text, class_5251 inherited, StringBuilder written) {
        class_5251 colour = text.style().color() != null ? text.style().color() : inherited;
        if (!text.text.isEmpty()) {
            written.append(colour == null ? "" : String.format("[#%06x]", colour.rgb())).append(text.text);
        }
        for (class_2561 sibling : text.siblings) {
            colours((class_5250) sibling, colour, written);
        }
    }
}
