/*
 * Connects the server-start, end-of-tick, living-entity-death and player-join events to static
 * handlers in BossScoreboardManager, which holds all challenge state. It also builds class_2960
 * values under MOD_ID.
 */
package com.example;

import com.example.scoreboard.BossScoreboardManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExampleMod implements ModInitializer {
    public static final String MOD_ID = "hardcore_boss_challenge";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Hardcore Challenge Boss Scoreboard Mod (Minecraft 1.20.5)...");

        // Register Fabric events
        ServerLifecycleEvents.SERVER_STARTED.register(BossScoreboardManager::onServerStarted);
        // Runs after every server tick. The manager returns early when the challenge is disabled.
        ServerTickEvents.END_SERVER_TICK.register(BossScoreboardManager::onServerTick);
        // The damage source is dropped, so one handler sorts player deaths from boss kills by
        // entity type alone.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> BossScoreboardManager.onEntityDeath(entity));
        // The value from handler.method_32311() goes to the manager as the joining player.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> BossScoreboardManager.onPlayerJoin(handler.method_32311(), server));

        LOGGER.info("Hardcore Challenge Boss Scoreboard Mod initialized successfully.");
    }

    /**
     * Pairs MOD_ID with the given path; for example, id("timer") pairs "hardcore_boss_challenge"
     * with "timer".
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
