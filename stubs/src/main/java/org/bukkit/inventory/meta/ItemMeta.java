// Stand-in for the Bukkit server API: an item's enchantments and their levels.
package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
  private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

  public int getEnchantLevel(Enchantment enchantment) {
    return enchants.getOrDefault(enchantment, 0);
  }

  /**
   * Bukkit's addEnchant takes a third, level-restriction flag and returns a boolean; this one
   * takes two arguments.
   */
  public void addEnchant(Enchantment enchantment, int level) {
    enchants.put(enchantment, level);
  }

  public Map<Enchantment, Integer> getEnchants() {
    return Collections.unmodifiableMap(enchants);
  }
}
