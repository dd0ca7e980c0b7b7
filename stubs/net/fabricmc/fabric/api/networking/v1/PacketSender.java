// Stand-in for Fabric API's packet sender, not the real Fabric API; the mod sends nothing through it.
package net.fabricmc.fabric.api.networking.v1;

/**
 * The body is empty here; Fabric's interface declares methods for sending packets.
 */
public interface PacketSender {
}
