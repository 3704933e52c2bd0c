// Stand-in for the Bukkit server API: one stack of items, with its meta data.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final ItemMeta meta = new ItemMeta();

  public ItemMeta getItemMeta() {
    // Hands out the item's own meta, so changes to it change the item; Bukkit returns a copy that
    // takes effect only through setItemMeta.
    return meta;
  }
}
