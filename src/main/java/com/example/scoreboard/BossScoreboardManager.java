package com.example.scoreboard;

import com.example.util.ColorUtils;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1550;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_266;
import net.minecraft.class_267;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_2767;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5251;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_6880;
import net.minecraft.class_7260;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks a shared hardcore challenge: kill each of four bosses at least once before any player
 * dies. State is static, so one server holds one challenge; the durable copy sits in the hidden
 * data objective.
 */
public class BossScoreboardManager {

    public static final String OBJECTIVE_NAME = "hardcore_boss";
    public static final String DATA_OBJECTIVE_NAME = "hardcore_data";
    public static final Logger LOGGER = LoggerFactory.getLogger("BossScoreboard");
    public static final int SIDEBAR_SLOT = 1; // Minecraft sidebar slot

    public enum ChallengeState {
        DISABLED,   // Disabled on non-Hardcore worlds
        ACTIVE,     // Active and in progress
        COMPLETED,  // Completed successfully
        FAILED      // Failed due to a player death
    }

    // Color formatting keys to ensure clean matching across updates
    public static final String ELDER_GUARDIAN_ENTRY = "§b◈ Elder Guardian";
    public static final String WITHER_ENTRY = "§d◈ Wither";
    public static final String ENDER_DRAGON_ENTRY = "§d◈ Ender Dragon";
    public static final String WARDEN_ENTRY = "§3◈ Warden";
    public static final String TIME_ENTRY = "§aTime : ";

    public static final String TIME_TEAM_NAME = "hc_time_team"; // Team responsible for the time prefix/suffix dynamic display
    public static final String TIME_DATA_KEY = "_elapsed_seconds";  // Objective score data key
    /**
     * Only 1 and 2 are ever written here; on load any other stored value, and a missing key, both
     * mean ACTIVE.
     */
    public static final String STATE_DATA_KEY = "_challenge_state"; // 0=ACTIVE, 1=COMPLETED, 2=FAILED

    /**
     * The player's name is appended, so each failure makes its own sidebar line, e.g. "§cStatus: ☠
     * FAILED (Steve)".
     */
    public static final String STATUS_ENTRY_PREFIX = "§cStatus: ☠ FAILED"; // Failed status prefix line

    // Custom colors
    public static final int COLOR_VICTORY_GOLD = 0xF1C40F;
    public static final int COLOR_VICTORY_GREEN = 0x2ECC71;
    public static final int COLOR_FAILED = 0xC0392B;

    // Pre-rendered static text components for efficiency
    public static final class_2561 TITLE_FAILED = class_2561.method_43470("HARDCORE [FAILED]")
            .method_27696(class_2583.field_24360.method_27703(class_5251.method_27717(COLOR_FAILED)).method_10982(true));

    /**
     * DISABLED until onServerStarted runs, so events that fire before that are ignored.
     */
    private static ChallengeState state = ChallengeState.DISABLED;
    private static String failedPlayerName = null;

    // Seconds elapsed in the loaded/current hardcore world session
    private static int elapsedSeconds = 0;

    /**
     * Formats total seconds into a user-friendly human readable string:
     * - Under 1 hour: "14m 45s"
     * - 1 hour to 24 hours: "1h 45m 45s"
     * - 24 hours and over: "7d 0h 0m" (capped at 8,643,600 seconds).
     */
    public static String formatTime(int totalSecs) {
        // Flatline cap: 100 days and 1 hour = 8,643,600 seconds
        int maxSeconds = 100 * 24 * 3600 + 3600;
        // Clamps to the cap so the day count stays bounded, e.g. 9,000,000 seconds shows as "100d
        // 1h 0m".
        if (totalSecs > maxSeconds) {
            totalSecs = maxSeconds;
        }

        // Example: 90,061 s gives 1 day, 1 hour, 1 minute, 1 second, shown as "1d 1h 1m"; seconds
        // drop out once days appear.
        int days = totalSecs / 86400;
        int remAfterDays = totalSecs % 86400;
        int hours = remAfterDays / 3600;
        int remAfterHours = remAfterDays % 3600;
        int minutes = remAfterHours / 60;
        int seconds = remAfterHours % 60;

        if (days >= 1) {
            return String.format("%dd %dh %dm", days, hours, minutes);
        } else if (hours >= 1) {
            return String.format("%dh %02dm %02ds", hours, minutes, seconds);
        } else {
            return String.format("%dm %02ds", minutes, seconds);
        }
    }

    /** Runs when the Minecraft server starts up or a world is loaded */
    public static void onServerStarted(MinecraftServer server) {
        // Clears per-session values first, so a new world loaded in the same process does not
        // inherit the last world's time or failing player.
        failedPlayerName = null;
        elapsedSeconds = 0;

        if (!server.method_3754()) {
            state = ChallengeState.DISABLED;
            LOGGER.info("[Hardcore Challenge] Non-hardcore world detected. Mod is DISABLED for this session.");
            // Remove from sidebar if not hardcore
            class_269 scoreboard = server.method_3845();
            class_266 objective = scoreboard.method_1170(OBJECTIVE_NAME);
            // Clears the sidebar only while our objective is the one shown, so a sidebar set by
            // someone else is left alone.
            if (objective != null && scoreboard.method_1189(SIDEBAR_SLOT) == objective) {
                scoreboard.method_1158(SIDEBAR_SLOT, null);
            }
        } else {
            LOGGER.info("[Hardcore Challenge] Hardcore world confirmed. Initializing challenge tracking (1.20.1)...");
            state = ChallengeState.ACTIVE;
            // initScoreboard may change state again, to FAILED or COMPLETED, from the persisted
            // data.
            initScoreboard(server);
        }
    }

    /** Runs every server tick to update dynamic elements like time and rainbow titles */
    public static void onServerTick(MinecraftServer server) {
        if (state == ChallengeState.DISABLED) {
            return;
        }

        class_269 scoreboard = server.method_3845();
        class_266 objective = scoreboard.method_1170(OBJECTIVE_NAME);
        // Missing objective (for example removed by command) stops all ticking, time included,
        // until something calls initScoreboard.
        if (objective == null) {
            return;
        }

        class_266 dataObjective = getOrCreateDataObjective(scoreboard);

        // 1. Update elapsed seconds every 1 second (20 ticks) if active
        if (server.method_3780() % 20 == 0 && state == ChallengeState.ACTIVE) {
            elapsedSeconds++;
            
            // Save elapsed time to hidden data objective
            class_267 timeDataScore = scoreboard.method_1180(TIME_DATA_KEY, dataObjective);
            // Written every second so a restart resumes near where it left off instead of
            // restarting at zero.
            timeDataScore.method_1128(elapsedSeconds);

            // Update sidebar team display formatting
            updateTimeDisplay(scoreboard, objective);
        }

        // 2. Update the animated title according to the current state
        // Performing expensive string / color manipulation only every 2 ticks (100ms)
        if (server.method_3780() % 2 == 0) {
            long time = System.currentTimeMillis();
            if (state == ChallengeState.ACTIVE) {
                class_2561 animatedTitle = ColorUtils.getAnimatedRainbowText("HARDCORE", time, 1.5f, true);
                objective.method_1121(animatedTitle);
            } else if (state == ChallengeState.COMPLETED) {
                // Golden-green alternating wave
                class_2561 animatedTitle = ColorUtils.getAnimatedGradientText("HARDCORE [COMPLETED]", COLOR_VICTORY_GOLD, COLOR_VICTORY_GREEN, time, 1.2f, true);
                objective.method_1121(animatedTitle);
            } else if (state == ChallengeState.FAILED) {
                // FAILED is static but still set again each time, which puts it back if something
                // else changes the display name.
                objective.method_1121(TITLE_FAILED);
            }
        }
    }

    /** Renders / updates the elapsed time formatting in the dedicated sidebar Time scoreboard team */
    private static void updateTimeDisplay(class_269 scoreboard, class_266 objective) {
        class_268 timeTeam = scoreboard.method_1153(TIME_TEAM_NAME);
        if (timeTeam == null) {
            // Initialize a dedicated team for time display
            timeTeam = scoreboard.method_1171(TIME_TEAM_NAME);
            scoreboard.method_1172(TIME_ENTRY, timeTeam);
        }

        // Empty prefix: the entry name itself already shows "§aTime : "
        timeTeam.method_1138(class_2561.method_43470(""));
        // Set team display suffix = "§f" + formatted time
        timeTeam.method_1139(class_2561.method_43470("§f" + formatTime(elapsedSeconds)));

        // Score the Time entry at -100 so it sorts below the boss lines
        class_267 timeScore = scoreboard.method_1180(TIME_ENTRY, objective);
        // -100 keeps the time line below the boss counts (0 or more) and above the failure line at
        // -200.
        timeScore.method_1128(-100);
    }

    /** Retrieves or creates the hidden data objective to save persistent data */
    private static class_266 getOrCreateDataObjective(class_269 scoreboard) {
        class_266 dataObjective = scoreboard.method_1170(DATA_OBJECTIVE_NAME);
        if (dataObjective == null) {
            // Dummy criterion: scores change only through code, never through gameplay stats.
            dataObjective = scoreboard.method_1168(DATA_OBJECTIVE_NAME, class_274.field_1468, class_2561.method_43470("Hardcore Data"), class_274.class_275.field_1472);
        }
        return dataObjective;
    }

    /** Runs when a player connects to the server */
    public static void onPlayerJoin(class_3222 player, MinecraftServer server) {
        // Also checks hardcore directly, so a player joining before the start event has run still
        // gets the disabled notice.
        if (state == ChallengeState.DISABLED || !server.method_3754()) {
            class_2561 disabledNotice = class_2561.method_43470("⚠ [Hardcore Challenge] This world is NOT in Hardcore mode. Mod challenge and Shared Death mechanics are currently DISABLED.")
                    .method_27692(class_124.field_1065); // Gold warning text
            player.method_43496(disabledNotice);
            return;
        }

        class_269 scoreboard = server.method_3845();
        class_266 objective = scoreboard.method_1170(OBJECTIVE_NAME);
        if (objective != null) {
            // Binds the sidebar again on every join in case something else took the slot.
            scoreboard.method_1158(SIDEBAR_SLOT, objective);
        }

        // Notify player of challenge status if active
        if (state == ChallengeState.ACTIVE) {
            class_2561 welcomeMsg = class_2561.method_43470("⚔ [Hardcore Challenge] Hardcore Mode detected! Defeat all 4 bosses without anyone dying!")
                    .method_27692(class_124.field_1075); // Aqua
            player.method_43496(welcomeMsg);
        } else if (state == ChallengeState.FAILED) {
            // Enforce Spectator mode for failed challenge
            player.method_7336(class_1934.field_9219);
            class_2561 failedNotice = class_2561.method_43470("☠ [Hardcore Challenge] This world's Hardcore Challenge has already FAILED.")
                    .method_27692(class_124.field_1061); // Red
            player.method_43496(failedNotice);
        }
    }

    /** Listens for any living entity death to record boss kills or register player death failure */
    public static void onEntityDeath(class_1309 entity) {
        if (state == ChallengeState.DISABLED) {
            return;
        }

        // Client-side worlds are skipped, so a kill is counted once, on the server.
        if (!(entity.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }

        MinecraftServer server = serverLevel.method_8503();
        if (server == null || !server.method_3754()) {
            return;
        }

        // 1. If a player died, trigger failure (shared death / hardcore fail)
        if (entity instanceof class_3222 deadPlayer) {
            handlePlayerDeath(deadPlayer, server);
            return;
        }

        // 2. If challenge is already completed or failed, do not track further score increases
        if (state != ChallengeState.ACTIVE) {
            return;
        }

        String targetEntry = null;
        String bossName = null;

        // Any instance of these types counts, summoned or spawned ones included; kills after
        // COMPLETED are not counted.
        if (entity instanceof class_1550) {
            targetEntry = ELDER_GUARDIAN_ENTRY;
            bossName = "Elder Guardian";
        } else if (entity instanceof class_1528) {
            targetEntry = WITHER_ENTRY;
            bossName = "Wither";
        } else if (entity instanceof class_1510) {
            targetEntry = ENDER_DRAGON_ENTRY;
            bossName = "Ender Dragon";
        } else if (entity instanceof class_7260) {
            targetEntry = WARDEN_ENTRY;
            bossName = "Warden";
        }

        if (targetEntry != null) {
            class_269 scoreboard = server.method_3845();
            class_266 objective = scoreboard.method_1170(OBJECTIVE_NAME);
            if (objective == null) {
                // Recreates the objective if it vanished, so the kill is not lost.
                objective = initScoreboard(server);
            }

            // Fetch or create score and increment
            class_267 score = scoreboard.method_1180(targetEntry, objective);
            // Counts add up past 1; completion only needs each at least 1.
            int newCount = score.method_1126() + 1;
            score.method_1128(newCount);

            LOGGER.info("Boss defeated: {}! Global count is now: {}", bossName, newCount);

            // Check if the goal has been reached
            checkChallengeCompletion(server);
        }
    }

    /** Handles the full fail process when a player is killed */
    private static void handlePlayerDeath(class_3222 deadPlayer, MinecraftServer server) {
        if (state != ChallengeState.ACTIVE || !server.method_3754()) {
            return;
        }

        // State changes before any message is sent, so a second death during this handler returns
        // at the ACTIVE check.
        state = ChallengeState.FAILED;
        failedPlayerName = deadPlayer.method_5820();

        class_269 scoreboard = server.method_3845();
        class_266 objective = scoreboard.method_1170(OBJECTIVE_NAME);
        if (objective == null) {
            objective = initScoreboard(server);
            // initScoreboard reloads the state from the data key, which is set to FAILED only below.
            state = ChallengeState.FAILED;
        }

        // 1. Persist state to hidden scoreboard (State 2 = FAILED)
        class_266 dataObjective = getOrCreateDataObjective(scoreboard);
        class_267 stateScore = scoreboard.method_1180(STATE_DATA_KEY, dataObjective);
        // Persisted first so a crash after this point still reloads as FAILED.
        stateScore.method_1128(2);

        // 2. Change Sidebar Title directly to FAILED
        objective.method_1121(TITLE_FAILED);

        // 3. Register Failed status line with the lowest score (-200)
        String statusEntry = STATUS_ENTRY_PREFIX + " (" + failedPlayerName + ")";
        class_267 statusScore = scoreboard.method_1180(statusEntry, objective);
        statusScore.method_1128(-200);

        LOGGER.warn("Player {} died! The Hardcore Challenge has FAILED!", failedPlayerName);

        // 4. Global Broadcast message
        class_2561 broadcastMsg = class_2561.method_43470("☠ " + failedPlayerName + " has died! The Hardcore Challenge has FAILED!")
                .method_27695(class_124.field_1061, class_124.field_1067); // Red + Bold
        server.method_3760().method_43514(broadcastMsg, false);

        // 5. Trigger failure cinematics for all players
        // Enforces Spectator Mode, sends the title text and plays the failure sounds
        class_2561 title = class_2561.method_43470("CHALLENGE FAILED!")
                .method_27695(class_124.field_1079, class_124.field_1067); // Dark Red + Bold
        class_2561 subtitle = class_2561.method_43470("Defeated because " + failedPlayerName + " died")
                .method_27692(class_124.field_1061); // Red

        // Title timing in ticks: 10 to fade in, 80 to stay, 20 to fade out.
        class_5905 animPacket = new class_5905(10, 80, 20);
        class_5904 titlePacket = new class_5904(title);
        class_5903 subtitlePacket = new class_5903(subtitle);

        class_6880<class_3414> witherSound = class_7923.field_41172.method_47983(class_3417.field_15136);
        class_6880<class_3414> thunderSound = class_7923.field_41172.method_47983(class_3417.field_14865);

        // Every online player goes to spectator, not just the one who died: one death ends it for
        // all.
        for (class_3222 player : server.method_3760().method_14571()) {
            // Forcefully set to spectator mode
            player.method_7336(class_1934.field_9219); // GameMode.SPECTATOR

            // Sync titles
            player.field_13987.method_14364(animPacket);
            player.field_13987.method_14364(titlePacket);
            player.field_13987.method_14364(subtitlePacket);

            // Sync Withering / Thunder sounds
            class_2767 witherPacket = new class_2767(witherSound, class_3419.field_15250, player.method_23317(), player.method_23318(), player.method_23321(), 1.0f, 0.8f, player.method_6051().method_43055());
            player.field_13987.method_14364(witherPacket);
            class_2767 thunderPacket = new class_2767(thunderSound, class_3419.field_15250, player.method_23317(), player.method_23318(), player.method_23321(), 0.8f, 1.0f, player.method_6051().method_43055());
            player.field_13987.method_14364(thunderPacket);
        }
    }

    /** Sets up / restores the scoreboard objectives and initial display elements */
    public static class_266 initScoreboard(MinecraftServer server) {
        class_269 scoreboard = server.method_3845();
        // Reuses an existing objective so boss counts already saved in the world survive restarts.
        class_266 objective = scoreboard.method_1170(OBJECTIVE_NAME);

        // Initial rainbow title for a newly created objective
        class_2561 initialTitle = ColorUtils.getAnimatedRainbowText("HARDCORE", 0L, 1.5f, true);

        if (objective == null) {
            objective = scoreboard.method_1168(OBJECTIVE_NAME, class_274.field_1468, initialTitle, class_274.class_275.field_1472);
        }

        // 1. Synchronize and load persistent values from the hidden data objective
        class_266 dataObjective = getOrCreateDataObjective(scoreboard);
        // Keep the data keys off the visible sidebar
        scoreboard.method_1155(TIME_DATA_KEY, objective);
        scoreboard.method_1155(STATE_DATA_KEY, objective);

        // Load time from hidden data
        if (scoreboard.method_1183(TIME_DATA_KEY, dataObjective)) {
            // Restores the saved time; the first time, zero is written so the key exists from then
            // on.
            elapsedSeconds = scoreboard.method_1180(TIME_DATA_KEY, dataObjective).method_1126();
        } else {
            elapsedSeconds = 0;
            scoreboard.method_1180(TIME_DATA_KEY, dataObjective).method_1128(0);
        }

        // 2. Setup sidebar boss entries (existing scores are kept)
        initBossLine(scoreboard, objective, ELDER_GUARDIAN_ENTRY);
        initBossLine(scoreboard, objective, WITHER_ENTRY);
        initBossLine(scoreboard, objective, ENDER_DRAGON_ENTRY);
        initBossLine(scoreboard, objective, WARDEN_ENTRY);

        // 3. Initial Time setup sync
        updateTimeDisplay(scoreboard, objective);

        // 4. Synchronize state (ACTIVE/COMPLETED/FAILED) from dataObjective
        if (scoreboard.method_1183(STATE_DATA_KEY, dataObjective)) {
            int stateVal = scoreboard.method_1180(STATE_DATA_KEY, dataObjective).method_1126();
            // FAILED title is set at once; a COMPLETED world gets its animated title from the tick
            // handler.
            if (stateVal == 2) {
                state = ChallengeState.FAILED;
                objective.method_1121(TITLE_FAILED);
            } else if (stateVal == 1) {
                state = ChallengeState.COMPLETED;
            } else {
                state = ChallengeState.ACTIVE;
            }
        } else {
            state = ChallengeState.ACTIVE;
        }

        // Bind to sidebar
        scoreboard.method_1158(SIDEBAR_SLOT, objective);
        
        // Checks completion at load so a world whose four counts were already reached, but never
        // marked, completes now.
        if (state == ChallengeState.ACTIVE) {
            checkChallengeCompletion(server);
        }

        return objective;
    }

    /**
     * method_1180 fetches or creates the score; it is set to 0 only if method_1183 reports it was
     * not tracked yet.
     */
    private static void initBossLine(class_269 scoreboard, class_266 objective, String entry) {
        class_267 score = scoreboard.method_1180(entry, objective);
        // Do not reset it to 0 if already tracked in the objective, but enforce visibility
        if (!scoreboard.method_1183(entry, objective)) {
            score.method_1128(0);
        }
    }

    /**
     * Reads without creating, so an untracked boss counts as 0.
     */
    private static int getScoreValue(class_269 scoreboard, class_266 objective, String entry) {
        if (scoreboard.method_1183(entry, objective)) {
            return scoreboard.method_1180(entry, objective).method_1126();
        }
        return 0;
    }

    /** Checks if all 4 bosses have been defeated at least once */
    public static void checkChallengeCompletion(MinecraftServer server) {
        if (state != ChallengeState.ACTIVE) {
            return;
        }

        class_269 scoreboard = server.method_3845();
        class_266 objective = scoreboard.method_1170(OBJECTIVE_NAME);
        if (objective == null) {
            return;
        }

        int elderGuardianKills = getScoreValue(scoreboard, objective, ELDER_GUARDIAN_ENTRY);
        int witherKills = getScoreValue(scoreboard, objective, WITHER_ENTRY);
        int enderDragonKills = getScoreValue(scoreboard, objective, ENDER_DRAGON_ENTRY);
        int wardenKills = getScoreValue(scoreboard, objective, WARDEN_ENTRY);

        boolean allDefeated = elderGuardianKills >= 1 && witherKills >= 1 && enderDragonKills >= 1 && wardenKills >= 1;

        if (allDefeated) {
            // Set before the celebration so a boss kill during it cannot complete twice.
            state = ChallengeState.COMPLETED;
            
            // Save completed status to hidden data objective
            class_266 dataObjective = getOrCreateDataObjective(scoreboard);
            class_267 stateScore = scoreboard.method_1180(STATE_DATA_KEY, dataObjective);
            stateScore.method_1128(1); // 1 = completed
            
            triggerVictoryCelebration(server);
        }
    }

    private static void triggerVictoryCelebration(MinecraftServer server) {
        LOGGER.info("Hardcore Challenge completed! Triggering victory celebration...");

        // 1. Send broadcast chat message
        class_2561 broadcastMessage = class_2561.method_43470("Challenge Complete! All 4 Hardcore Bosses have been defeated!")
                .method_27695(class_124.field_1065, class_124.field_1067); // Gold and Bold
        server.method_3760().method_43514(broadcastMessage, false);

        // 2. Render styling
        class_2561 title = class_2561.method_43470("CHALLENGE COMPLETED!")
                .method_27696(class_2583.field_24360.method_27703(class_5251.method_27717(COLOR_VICTORY_GREEN)).method_10982(true));

        // Final time is frozen because ticking stops counting once the state is no longer ACTIVE.
        class_2561 subtitle = class_2561.method_43470("All Hardcore Bosses Defeated in " + formatTime(elapsedSeconds) + "!")
                .method_27696(class_2583.field_24360.method_27703(class_5251.method_27717(0xFDCB6E)));

        // 3. Send Title, Subtitle, Times, and Sound packets directly
        class_5905 animPacket = new class_5905(10, 70, 20);
        class_5904 titlePacket = new class_5904(title);
        class_5903 subtitlePacket = new class_5903(subtitle);

        class_6880<class_3414> soundHolder = class_7923.field_41172.method_47983(class_3417.field_15195);

        for (class_3222 player : server.method_3760().method_14571()) {
            player.field_13987.method_14364(animPacket);
            player.field_13987.method_14364(titlePacket);
            player.field_13987.method_14364(subtitlePacket);
            
            // Send sound directly to player
            class_2767 soundPacket = new class_2767(soundHolder, class_3419.field_15250, player.method_23317(), player.method_23318(), player.method_23321(), 1.0f, 1.0f, player.method_6051().method_43055());
            player.field_13987.method_14364(soundPacket);
        }
    }

    public static ChallengeState getState() {
        return state;
    }

    public static int getElapsedSeconds() {
        return elapsedSeconds;
    }
}
