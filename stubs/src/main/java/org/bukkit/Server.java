// Stand-in for the Bukkit server: the API's server, and a main that loads plug-in jars the way a
// server does, lets one player join, and takes that player's actions from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Bukkit's Server is an interface that server software implements; here it is a class that Bukkit
 * creates once, and it has a main that the API lacks.
 */
public class Server {
  static final String ACTIONS = "Actions: hand|helmet|chestplate|leggings|boots [ENCHANTMENT LEVEL]..., "
    + "hit, interact, move, command /TEXT";

  private final PluginManager pluginManager = new PluginManager();

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  /** Each argument is a plug-in jar or classes folder. */
  public static void main(String[] args) throws Exception {
    System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
    PluginManager manager = Bukkit.getServer().getPluginManager();
    List<Plugin> plugins = new ArrayList<>();
    for (String arg : args) {
      plugins.add(manager.loadPlugin(new File(arg)));
    }
    plugins.forEach(manager::enablePlugin);
    Player player = new Player("Steve");
    System.out.println(player.getName() + " joined. " + ACTIONS);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      try {
        act(line.trim(), player, manager);
      } catch (IllegalArgumentException e) {
        System.out.println(e.getMessage());
      }
    }
    plugins.forEach(manager::disablePlugin);
  }

  private static void act(String line, Player player, PluginManager manager) {
    String[] words = line.split("\\s+", 2);
    String rest = words.length > 1 ? words[1] : "";
    PlayerInventory inventory = player.getInventory();
    Event event = null;
    switch (words[0]) {
      case "" -> {
        return;
      }
      case "hand" -> inventory.setItemInHand(item(rest));
      case "helmet" -> inventory.setHelmet(item(rest));
      case "chestplate" -> inventory.setChestplate(item(rest));
      case "leggings" -> inventory.setLeggings(item(rest));
      case "boots" -> inventory.setBoots(item(rest));
      case "hit" -> event = new EntityDamageByEntityEvent(player);
      case "interact" -> event = new PlayerInteractEvent(player);
      case "move" -> event = new PlayerMoveEvent(player);
      case "command" -> {
        if (!rest.startsWith("/")) {
          throw new IllegalArgumentException("a command starts with /: " + rest);
        }
        event = new PlayerCommandPreprocessEvent(player, rest);
      }
      default -> throw new IllegalArgumentException("unknown action: " + words[0] + ". " + ACTIONS);
    }
    String said = "";
    if (event != null) {
      manager.callEvent(event);
      said = event.getEventName() + " cancelled=" + event.isCancelled()
        + (event instanceof PlayerCommandPreprocessEvent command ? " message=" + command.getMessage() : "")
        + " | ";
    }
    System.out.println(said + "hand=" + describe(inventory.getItemInHand())
      + " helmet=" + describe(inventory.getHelmet()) + " chestplate=" + describe(inventory.getChestplate())
      + " leggings=" + describe(inventory.getLeggings()) + " boots=" + describe(inventory.getBoots()));
  }

  /** A new item with the enchantments that the words name, each followed by its level. */
  private static ItemStack item(String enchantments) {
    String[] words = enchantments.isEmpty() ? new String[0] : enchantments.split("\\s+");
    if (words.length % 2 != 0) {
      throw new IllegalArgumentException("each enchantment needs a level: " + enchantments);
    }
    ItemStack item = new ItemStack();
    for (int i = 0; i < words.length; i += 2) {
      Enchantment enchantment;
      try {
        enchantment = Enchantment.valueOf(words[i]);
      } catch (IllegalArgumentException e) {
        throw new IllegalArgumentException("unknown enchantment: " + words[i]);
      }
      if (!words[i + 1].matches("[1-9][0-9]{0,8}")) {
        throw new IllegalArgumentException("not a level (1 or more): " + words[i + 1]);
      }
      item.getItemMeta().addEnchant(enchantment, Integer.parseInt(words[i + 1]));
    }
    return item;
  }

  private static String describe(ItemStack item) {
    return item == null ? "empty" : "item" + item.getItemMeta().getEnchants();
  }
}
