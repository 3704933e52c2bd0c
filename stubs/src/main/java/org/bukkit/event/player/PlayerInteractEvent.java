// Stand-in for the Bukkit server API: a player interacts with the world.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {
  public PlayerInteractEvent(Player player) {
    super(player);
  }
}
