// Stand-in for the Bukkit server API: a player, with an inventory; messages sent to the player are
// printed on standard output.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity {
  private final PlayerInventory inventory = new PlayerInventory();

  public Player(String name) {
    super(name);
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  public ItemStack getItemInHand() {
    return inventory.getItemInHand();
  }

  public void sendMessage(String message) {
    System.out.println("to " + getName() + ": " + message);
  }
}
