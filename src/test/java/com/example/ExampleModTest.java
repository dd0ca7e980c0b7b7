/*
 * Runs the boss-challenge mod through whole server sessions. The mod is initialised once, then
 * each test starts a server on a hardcore or normal scoreboard, joins players, kills entities and
 * ticks, and checks the sidebar objective, the data objective, the challenge state and what each
 * player received. The challenge state and elapsed time are read through static methods of the
 * manager, so each test starts a new server to get a fresh session. A restart is simulated by
 * starting again on the previous server's scoreboard.
 */
package com.example;

import static com.example.scoreboard.BossScoreboardManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.util.ColorUtils;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1550;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7260;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Drives the mod as the host does: initialised once, then each test on a fresh server's events. */
class ExampleModTest {

    @BeforeAll
    static void initialize() {
        // The events are static and every register call appends to their handler list, so
        // initialising once per test would make each event run the manager's handlers several
        // times.
        new ExampleMod().onInitialize();
    }

    /**
     * Passing in an existing scoreboard is how the tests simulate a restart: scores and objectives
     * written by the previous session are still there when the new server starts.
     */
    private static MinecraftServer start(boolean hardcore, class_269 scoreboard) {
        MinecraftServer server = new MinecraftServer(hardcore, scoreboard);
        server.start();
        return server;
    }

    private static MinecraftServer hardcore() {
        return start(true, new class_269());
    }

    private static void ticks(MinecraftServer server, int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    private static void killAllBosses(MinecraftServer server) {
        server.kill(new class_1550(server.method_30002()));
        server.kill(new class_1528(server.method_30002()));
        server.kill(new class_1510(server.method_30002()));
        server.kill(new class_7260(server.method_30002()));
    }

    /**
     * Returns null when the entry has no score, so a missing line can be told apart from a score
     * of 0; the objective itself must exist.
     */
    private static Integer score(MinecraftServer server, String objective, String entry) {
        class_266 found = server.method_3845().method_1170(objective);
        return found.scores.containsKey(entry) ? found.scores.get(entry).method_1126() : null;
    }

    private static class_2561 title(MinecraftServer server) {
        return server.method_3845().method_1170(OBJECTIVE_NAME).displayName();
    }

    /** Each character's colour, as RGB. */
    private static List<Integer> colours(class_2561 text) {
        // Expects the layout ColorUtils builds: an empty root text with one sibling per character,
        // so "HARDCORE" yields eight colours.
        return ((class_5250) text).siblings.stream().map(piece -> ((class_5250) piece).style().color().rgb()).toList();
    }

    /** All that a player received, one line each: chat as its text, packets and modes as records and constants. */
    private static String received(class_3222 player) {
        // Records print as their components and enum constants print as their names, so parts such
        // as "class_5904[text=CHALLENGE FAILED!]" or "field_9219" can be matched as substrings.
        return player.received.stream().map(String::valueOf).collect(Collectors.joining("\n"));
    }

    private static void assertEachReceived(List<class_3222> players, String... parts) {
        for (class_3222 player : players) {
            String received = received(player);
            for (String part : parts) {
                assertTrue(received.contains(part), player.method_5820() + " did not receive " + part);
            }
        }
    }

    // The jobs

    @Test
    void initializeWiresEachEventToTheManager() {
        MinecraftServer server = hardcore();
        assertEquals(ChallengeState.ACTIVE, getState());
        assertTrue(received(server.join("Steve")).contains("Defeat all 4 bosses"));
        server.kill(new class_1528(server.method_30002()));
        // The wither kill is counted through the death event, which shows that handler was
        // registered.
        assertEquals(1, score(server, OBJECTIVE_NAME, WITHER_ENTRY));
        // Twenty ticks make one second of challenge time.
        ticks(server, 20);
        assertEquals(1, getElapsedSeconds());
    }

    @Test
    void idIsNamespacedUnderTheModId() {
        assertEquals("hardcore_boss_challenge:x", ExampleMod.id("x").toString());
    }

    @Test
    void hardcoreStartShowsTheSidebarAndWelcomesPlayers() {
        MinecraftServer server = hardcore();
        class_266 objective = server.method_3845().method_1170(OBJECTIVE_NAME);
        assertSame(objective, server.method_3845().method_1189(SIDEBAR_SLOT));
        for (String boss : List.of(ELDER_GUARDIAN_ENTRY, WITHER_ENTRY, ENDER_DRAGON_ENTRY, WARDEN_ENTRY)) {
            assertEquals(0, score(server, OBJECTIVE_NAME, boss));
        }
        // The four boss lines start at 0 and the time line sits at -100; the total of five shows
        // that no status line exists before a failure.
        assertEquals(-100, score(server, OBJECTIVE_NAME, TIME_ENTRY));
        assertEquals(5, objective.scores.size());
        // An exact match, so a hardcore join must send exactly this one message.
        assertEquals("⚔ [Hardcore Challenge] Hardcore Mode detected! Defeat all 4 bosses without anyone dying!", received(server.join("Steve")));
    }

    @Test
    void normalWorldIsDisabled() {
        MinecraftServer server = start(false, new class_269());
        assertEquals(ChallengeState.DISABLED, getState());
        assertTrue(received(server.join("Steve")).contains("This world is NOT in Hardcore mode"));
        killAllBosses(server);
        ticks(server, 20);
        // Even after boss kills and ticks, a normal world never creates the objective or fills the
        // sidebar.
        assertNull(server.method_3845().method_1170(OBJECTIVE_NAME));
        assertNull(server.method_3845().method_1189(SIDEBAR_SLOT));
    }

    @Test
    void timeRisesOneSecondEachTwentyTicks() {
        MinecraftServer server = hardcore();
        ticks(server, 40);
        assertEquals(2, score(server, DATA_OBJECTIVE_NAME, TIME_DATA_KEY));
        // The time text is drawn through the time entry's team suffix, while its score keeps -100.
        assertEquals("§f0m 02s", server.method_3845().teamOf(TIME_ENTRY).suffix().toString());
    }

    @Test
    void titleIsAnimatedForEachState() {
        MinecraftServer server = hardcore();
        // Two ticks let the title be redrawn before it is read.
        ticks(server, 2);
        assertEquals("HARDCORE", title(server).toString());
        assertTrue(colours(title(server)).stream().distinct().count() > 1);
        // Moving 1000 ms at speed 1.5 shifts the phase by 1000 × 1.5 / 4000 = 0.375, so every
        // character's hue moves three eighths of the way round the wheel and the lists differ.
        assertNotEquals(colours(ColorUtils.getAnimatedRainbowText("HARDCORE", 0L, 1.5f, true)),
                colours(ColorUtils.getAnimatedRainbowText("HARDCORE", 1000L, 1.5f, true)));

        killAllBosses(server);
        ticks(server, 2);
        assertEquals("HARDCORE [COMPLETED]", title(server).toString());
        // The blend amount (1 − cos) / 2 stays within 0 to 1 and each channel is interpolated
        // between two whole numbers, so rounding keeps every channel between the gold and green
        // values.
        for (int rgb : colours(title(server))) {
            for (int shift = 0; shift <= 16; shift += 8) {
                int channel = (rgb >> shift) & 0xFF;
                int gold = (COLOR_VICTORY_GOLD >> shift) & 0xFF;
                int green = (COLOR_VICTORY_GREEN >> shift) & 0xFF;
                assertTrue(channel >= Math.min(gold, green) && channel <= Math.max(gold, green));
            }
        }

        // A new server is needed for a failure, because the previous session has already
        // completed.
        server = hardcore();
        server.kill(server.join("Steve"));
        ticks(server, 2);
        assertEquals("HARDCORE [FAILED]", title(server).toString());
    }

    @Test
    void bossKillsCountOnTheirOwnLine() {
        MinecraftServer server = hardcore();
        server.kill(new class_1550(server.method_30002()));
        server.kill(new class_7260(server.method_30002()));
        // Each further kill of the same boss adds one, and a plain living entity counts on no
        // line, so the objective still has five entries.
        server.kill(new class_7260(server.method_30002()));
        server.kill(new class_1309(server.method_30002()));
        assertEquals(1, score(server, OBJECTIVE_NAME, ELDER_GUARDIAN_ENTRY));
        assertEquals(0, score(server, OBJECTIVE_NAME, WITHER_ENTRY));
        assertEquals(0, score(server, OBJECTIVE_NAME, ENDER_DRAGON_ENTRY));
        assertEquals(2, score(server, OBJECTIVE_NAME, WARDEN_ENTRY));
        assertEquals(5, server.method_3845().method_1170(OBJECTIVE_NAME).scores.size());
    }

    @Test
    void fourthBossCompletesTheChallenge() {
        MinecraftServer server = hardcore();
        List<class_3222> players = List.of(server.join("Steve"), server.join("Alex"));
        // One second passes before the kills, so the titles report 0m 01s.
        ticks(server, 20);
        killAllBosses(server);
        assertEquals(ChallengeState.COMPLETED, getState());
        // The data objective stores 1 for completed and 2 for failed.
        assertEquals(1, score(server, DATA_OBJECTIVE_NAME, STATE_DATA_KEY));
        assertEachReceived(players, "Challenge Complete! All 4 Hardcore Bosses have been defeated!", "class_5905[fadeIn=10, stay=70, fadeOut=20]",
                "class_5904[text=CHALLENGE COMPLETED!]", "class_5903[text=All Hardcore Bosses Defeated in 0m 01s!]", "minecraft:ui.toast.challenge_complete");
        // Once the challenge is complete the clock stops: forty more ticks leave it at one second.
        ticks(server, 40);
        assertEquals(1, getElapsedSeconds());
    }

    @Test
    void aDeathFailsTheChallengeForEveryone() {
        MinecraftServer server = hardcore();
        List<class_3222> players = List.of(server.join("Steve"), server.join("Alex"));
        server.kill(players.get(1));
        assertEquals(ChallengeState.FAILED, getState());
        assertEquals(2, score(server, DATA_OBJECTIVE_NAME, STATE_DATA_KEY));
        // A failure adds a status line naming the player, placed at -200 below the time line.
        assertEquals(-200, score(server, OBJECTIVE_NAME, STATUS_ENTRY_PREFIX + " (Alex)"));
        // field_9219 is the spectator game mode, which every player is switched to.
        assertEachReceived(players, "☠ Alex has died! The Hardcore Challenge has FAILED!", "field_9219", "class_5904[text=CHALLENGE FAILED!]",
                "class_5903[text=Defeated because Alex died]", "minecraft:entity.wither.spawn", "minecraft:entity.lightning_bolt.thunder");
    }

    @Test
    void restartBringsBackTimeCountsAndState() {
        MinecraftServer server = hardcore();
        ticks(server, 40);
        server.kill(new class_1528(server.method_30002()));
        server.kill(server.join("Steve"));

        // Elapsed time, boss counts and state are all restored from the old scoreboard.
        server = start(true, server.method_3845());
        assertEquals(2, getElapsedSeconds());
        assertEquals(1, score(server, OBJECTIVE_NAME, WITHER_ENTRY));
        assertEquals(ChallengeState.FAILED, getState());
    }

    // The rules the jobs rest on

    @Test
    void formatTimeShowsMinutesHoursAndDaysUpToTheCap() {
        // 885 s = 14 × 60 + 45; 6345 s = 3600 + 45 × 60 + 45; from one day up the seconds are
        // dropped, so 90061 s = 86400 + 3600 + 60 + 1 reads 1d 1h 1m.
        assertEquals("14m 45s", formatTime(885));
        assertEquals("1h 45m 45s", formatTime(6345));
        assertEquals("1d 1h 1m", formatTime(90061));
        // A value beyond the cap is shown as the capped text.
        assertEquals("100d 1h 0m", formatTime(9_000_000));
    }

    @Test
    void storedStateIsReloaded() {
        for (int stored : new int[] {2, 1, 7}) {
            MinecraftServer server = hardcore();
            server.method_3845().method_1180(STATE_DATA_KEY, server.method_3845().method_1170(DATA_OBJECTIVE_NAME)).method_1128(stored);
            server = start(true, server.method_3845());
            // 2 reloads as failed and 1 as completed; any other stored value, such as 7, reloads
            // as active.
            assertEquals(stored == 2 ? ChallengeState.FAILED : stored == 1 ? ChallengeState.COMPLETED : ChallengeState.ACTIVE, getState());
            if (stored == 2) {
                // A reloaded failure shows the fixed failed title instead of an animated one.
                assertSame(TITLE_FAILED, title(server));
            }
        }

        // Counts reached but never marked complete: completed at load.
        MinecraftServer server = hardcore();
        killAllBosses(server);
        // Removing the state key leaves four boss counts without a completed mark; the next start
        // must still report completion.
        server.method_3845().method_1155(STATE_DATA_KEY, server.method_3845().method_1170(DATA_OBJECTIVE_NAME));
        start(true, server.method_3845());
        assertEquals(ChallengeState.COMPLETED, getState());
    }

    @Test
    void nothingCountsOnceTheChallengeHasEnded() {
        MinecraftServer server = hardcore();
        killAllBosses(server);
        // After completion further kills are ignored, so the wither stays at 1.
        server.kill(new class_1528(server.method_30002()));
        assertEquals(1, score(server, OBJECTIVE_NAME, WITHER_ENTRY));

        server = hardcore();
        class_3222 steve = server.join("Steve");
        class_3222 alex = server.join("Alex");
        server.kill(steve);
        // Taken after the first death, so the assert below shows that the second death sent Alex
        // nothing.
        int alexReceived = alex.received.size();
        server.kill(alex);
        server.kill(new class_1528(server.method_30002()));
        assertEquals(alexReceived, alex.received.size());
        assertEquals(0, score(server, OBJECTIVE_NAME, WITHER_ENTRY));
        // A player joining after the failure is first switched to spectator and then told.
        assertTrue(received(server.join("Notch")).startsWith("field_9219\n☠ [Hardcore Challenge] This world's Hardcore Challenge has already FAILED."));
    }

    @Test
    void normalStartClearsTheSidebarOnlyWhileOursIsShown() {
        class_269 scoreboard = hardcore().method_3845();
        // Our objective was on the sidebar, so a normal start takes it off.
        start(false, scoreboard);
        assertNull(scoreboard.method_1189(SIDEBAR_SLOT));

        class_266 other = scoreboard.method_1168("other", class_274.field_1468, class_2561.method_43470("Other"), class_274.class_275.field_1472);
        scoreboard.method_1158(SIDEBAR_SLOT, other);
        // Another objective on the sidebar is left in place.
        start(false, scoreboard);
        assertSame(other, scoreboard.method_1189(SIDEBAR_SLOT));
    }

    @Test
    void missingObjectiveStopsTheClockAndABossKillRecreatesIt() {
        MinecraftServer server = hardcore();
        // Removing the objective, as the game's command does, also takes it off the sidebar and
        // stops the clock.
        server.method_3845().method_1194(server.method_3845().method_1170(OBJECTIVE_NAME));
        ticks(server, 40);
        assertEquals(0, getElapsedSeconds());

        // A boss kill recreates the objective and puts it back on the sidebar.
        server.kill(new class_1528(server.method_30002()));
        assertEquals(1, score(server, OBJECTIVE_NAME, WITHER_ENTRY));
        assertSame(server.method_3845().method_1170(OBJECTIVE_NAME), server.method_3845().method_1189(SIDEBAR_SLOT));

        // A death while the objective is gone still fails the challenge.
        server = hardcore();
        server.method_3845().method_1194(server.method_3845().method_1170(OBJECTIVE_NAME));
        // The death is still recorded as a failure while the objective is absent, and the clock
        // stays at 0.
        server.kill(server.join("Steve"));
        assertEquals(ChallengeState.FAILED, getState());
        ticks(server, 20);
        assertEquals(0, getElapsedSeconds());
    }
}
