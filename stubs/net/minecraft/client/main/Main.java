// Stand-in for the game's main class: starts the client, has the loader start the mods, then plays one typed action a line from standard input and prints what the player is shown.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.ModMenu;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9779;

/**
 * Runs a scripted client session: it starts the mods once, then reads standard input line by line,
 * turns each line into a player action, slash command or event call, and prints the lines the
 * client stub collected. Unlike the game's main class, which parses launch options and opens the
 * client, it creates no window or real world; join and leave only swap stub objects and fire the
 * connection events.
 */
public final class Main {
    private static final class_310 CLIENT = class_310.method_1551();
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;
    private static boolean started;

    /**
     * The args array is ignored, whereas the game's main reads its launch options from it; the
     * output is each input line echoed after "> ", followed by what that action showed.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println("> " + line);
            act(line).forEach(System.out::println);
        }
    }

    public static synchronized void start() throws Exception {
        if (!started) FabricLoader.getInstance().startMods();
        started = true;
    }

    /** Plays one typed action and returns the lines that it showed. */
    public static List<String> act(String line) {
        try {
            play(line.trim(), line.trim().split("\\s+"));
        } catch (RuntimeException e) {
            CLIENT.show("error: " + e.getMessage());
        }
        List<String> shown = new ArrayList<>(CLIENT.shown);
        CLIENT.shown.clear();
        return shown;
    }

    private static void play(String line, String[] words) {
        class_746 player = CLIENT.field_1724;
        if (player == null && !words[0].matches("join|leave|tick|hud|config")) throw new IllegalArgumentException("not in a world");
        class_1661 inventory = player == null ? null : player.method_31548();
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), message -> player.method_7353(message, false));
            } catch (IllegalArgumentException e) {
                CLIENT.show("[chat] (red) " + e.getMessage());
            }
            return;
        }
        switch (words[0]) {
            case "join" -> join(words[1], line.split("\\s+", 3)[2]);
            case "leave" -> leave();
            case "give" -> inventory.setStack(Integer.parseInt(words[1]), stack(words, 2));
            case "pickup" -> {
                class_1799 stack = stack(words, 1);
                inventory.insertStack(stack);
                if (!stack.method_7960()) CLIENT.show("no room for " + stack);
            }
            case "inv" -> {
                for (int i = 0; i < 41; i++) {
                    if (!inventory.method_5438(i).method_7960()) CLIENT.show("slot " + i + ": " + inventory.method_5438(i));
                }
            }
            case "die" -> {
                player.health = 0;
                for (int i = 0; i < 41; i++) {
                    if (!inventory.method_5438(i).method_7960()) player.drop(inventory.method_5438(i));
                    inventory.setStack(i, class_1799.EMPTY);
                }
                CLIENT.field_1755 = new class_437();
                CLIENT.show("You died!");
            }
            case "respawn" -> {
                player.health = 20;
                player.x = 0;
                player.y = 64;
                player.z = 0;
                CLIENT.field_1755 = null;
            }
            case "tp" -> {
                player.x = Double.parseDouble(words[1]);
                player.y = Double.parseDouble(words[2]);
                player.z = Double.parseDouble(words[3]);
            }
            case "look" -> player.yaw = Float.parseFloat(words[1]);
            case "dim" -> CLIENT.field_1687 = world(words[1]);
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
            }
            case "hud" -> HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), new class_9779());
            case "open" -> {
                class_465 screen = new class_465(player.field_7498);
                CLIENT.field_1755 = screen;
                screen.render(new class_332());
            }
            case "close" -> CLIENT.field_1755 = null;
            case "config" -> config(line, words);
            default -> CLIENT.show("unknown action: " + line);
        }
    }

    private static void join(String kind, String name) {
        if (!kind.matches("world|server")) throw new IllegalArgumentException("join world <name> or join server <address>");
        if (CLIENT.field_1724 != null) leave();
        CLIENT.server = kind.equals("world") ? new class_1132(name) : null;
        CLIENT.serverEntry = kind.equals("server") ? new class_642(name) : null;
        CLIENT.field_1687 = world("overworld");
        CLIENT.field_1724 = new class_746();
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), new PacketSender() {}, CLIENT);
        CLIENT.show("joined " + kind + " " + name);
    }

    private static void leave() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), CLIENT);
        CLIENT.field_1724 = null;
        CLIENT.field_1687 = null;
        CLIENT.field_1755 = null;
        CLIENT.server = null;
        CLIENT.serverEntry = null;
        dispatcher = null;
    }

    private static class_638 world(String dimension) {
        return new class_638(new class_5321(class_2960.method_60654(dimension)));
    }

    /** The stack that words[at] (item id), words[at + 1] (count, at most a full stack) and words[at + 2] (damage) name. */
    private static class_1799 stack(String[] words, int at) {
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(words[at]));
        if (item == null) throw new IllegalArgumentException("unknown item " + words[at]);
        int count = words.length > at + 1 ? Integer.parseInt(words[at + 1]) : 1;
        int damage = words.length > at + 2 ? Integer.parseInt(words[at + 2]) : 0;
        return new class_1799(item, Math.min(count, new class_1799(item, 1, 0).method_7914()), damage);
    }

    /** config: Mod Menu opens the first mod's config screen; config set|reset <entry> [value], config save, config close. */
    private static void config(String line, String[] words) {
        if (words.length == 1) {
            ClothConfigScreen screen = (ClothConfigScreen) ModMenu.openConfigScreen(ModMenu.CONFIG_APIS.keySet().iterator().next(), CLIENT.field_1755);
            CLIENT.field_1755 = screen;
            CLIENT.show("[screen] " + screen.title.getString());
            for (ConfigCategory category : screen.categories) {
                CLIENT.show("[screen]   " + category.name.getString());
                category.entries.forEach(entry -> CLIENT.show("[screen]     " + entry.name.getString() + ": " + entry.getValue()));
            }
        } else if (CLIENT.field_1755 instanceof ClothConfigScreen screen) {
            AbstractConfigListEntry<?> entry = null;
            switch (words[1]) {
                case "set" -> (entry = screen.entry(String.join(" ", Arrays.copyOfRange(words, 2, words.length - 1)))).set(words[words.length - 1]);
                case "reset" -> (entry = screen.entry(line.split("\\s+", 3)[2])).reset();
                case "save" -> screen.save();
                case "close" -> CLIENT.field_1755 = screen.parent;
                default -> throw new IllegalArgumentException("config set|reset <entry> [value], config save or config close");
            }
            CLIENT.show(entry != null ? "[screen]     " + entry.name.getString() + ": " + entry.getValue() : "[screen] " + words[1] + "d");
        } else {
            throw new IllegalArgumentException("no config screen is open");
        }
    }
}
