// Stand-in for Minecraft's server, not the real game: one world, its scoreboard and players, and the
// Fabric events that the real host fires at start, each tick, on a join and on a death.
package net.minecraft.server;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final boolean hardcore;
    private final class_269 scoreboard;
    private final class_3324 playerManager = new class_3324();
    private final class_3218 world = new class_3218(this);
    private int ticks;

    /** The scoreboard is the saved world's, so a restart passes the same one again. */
    public MinecraftServer(boolean hardcore, class_269 scoreboard) {
        this.hardcore = hardcore;
        this.scoreboard = scoreboard;
    }

    public boolean method_3754() {
        return hardcore;
    }

    public class_269 method_3845() {
        return scoreboard;
    }

    public int method_3780() {
        return ticks;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_30002() {
        return world;
    }

    public void start() {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void tick() {
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public class_3222 join(String name) {
        class_3222 player = new class_3222(world, name);
        playerManager.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, new PacketSender() { }, this);
        return player;
    }

    /** The entity, a mob of this world or a player, dies. */
    public void kill(class_1309 entity) {
        // Fires the death event straight away with a bare damage source, while the real game fires
        // it when damage kills, with that source.
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(entity, new class_1282());
    }
}
