/*
 * Checks the plug-in compiled into target/classes from end to end. Each test copies those classes
 * into its own temporary plugins folder, loads and enables them through the shared PluginManager,
 * then fires hit, interact, move or command events with callEvent. Results are read from the
 * event's cancelled flag and message, from the player's hand and armour slots, and from the
 * messages list. enable() must run before any event, and disable() after each test unhooks the
 * plug-in's handlers, because the manager belongs to the single server from Bukkit.getServer() and
 * outlives the test.
 */
package com.zaldetec.gg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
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
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the built plug-in as the stand-in server does and hands it every event through the server. */
class MainTest {
  /**
   * JUnit creates a fresh folder for each test, so a config.yml written by one test never reaches
   * another.
   */
  @TempDir
  Path plugins;

  /**
   * This is one manager for the whole run, so handlers left registered would also fire in later
   * tests.
   */
  final PluginManager manager = Bukkit.getServer().getPluginManager();
  final List<String> messages = new ArrayList<>();
  /**
   * Messages are collected here instead of printed, so a test can count them; each removed item
   * adds one.
   */
  final Player player = new Player("Steve") {
    @Override
    public void sendMessage(String message) {
      messages.add(message);
    }
  };
  final PlayerInventory inventory = player.getInventory();
  /**
   * Set by enable() and cleared by a test that disables the plug-in itself; null tells disable()
   * there is nothing to do.
   */
  Plugin plugin;

  /** Loads a copy of the built classes, in a plugins folder of the test's own, and enables it. */
  Plugin enable() throws Exception {
    // This is resolved against the working directory, so the build must have compiled the classes
    // and plugin.yml before the tests run.
    Path from = Path.of("target/classes");
    Path to = plugins.resolve("classes");
    try (Stream<Path> files = Files.walk(from)) {
      for (Path file : (Iterable<Path>) files::iterator) {
        // Files.walk lists a folder before its contents, starting with from itself. That first
        // entry relativizes to an empty path, so it creates the classes folder, and its children
        // are then copied into it; for example, target/classes/plugin.yml becomes
        // plugins/classes/plugin.yml.
        Files.copy(file, to.resolve(from.relativize(file).toString()));
      }
    }
    // loadPlugin puts the data folder beside the classes folder, named after plugin.yml's name, so
    // it is plugins/BlockHighEnchant here.
    plugin = manager.loadPlugin(to.toFile());
    manager.enablePlugin(plugin);
    return plugin;
  }

  @AfterEach
  void disable() {
    if (plugin != null) {
      // disablePlugin also drops every handler this plug-in registered.
      manager.disablePlugin(plugin);
    }
  }

  static ItemStack item(Enchantment enchantment, int level) {
    ItemStack item = new ItemStack();
    item.getItemMeta().addEnchant(enchantment, level);
    return item;
  }

  <E extends Event> E call(E event) {
    // Returning the event lets a test read isCancelled or getMessage in the same expression.
    manager.callEvent(event);
    return event;
  }

  EntityDamageByEntityEvent hit() {
    // The player is the damager, so the item checked is the one in this player's hand.
    return call(new EntityDamageByEntityEvent(player));
  }

  @Test
  void enablingLoadsShippedLimitsAndDisablingStopsTheHandlers() throws Exception {
    List<String> logged = new ArrayList<>();
    // The plug-in's logger is looked up by the same name in init. The local variable keeps this
    // logger strongly reachable, so the handler stays attached to that same instance.
    Logger logger = Logger.getLogger("BlockHighEnchant");
    Handler handler = new Handler() {
      @Override
      public void publish(LogRecord record) {
        logged.add(record.getMessage());
      }

      @Override
      public void flush() {
      }

      @Override
      public void close() {
      }
    };
    logger.addHandler(handler);
    try {
      Plugin enabled = enable();
      // The first record is expected to be the enable message.
      assertTrue(logged.get(0).endsWith("Enabled"));

      inventory.setItemInHand(item(Enchantment.DAMAGE_ALL, 6));
      hit();
      // A level equal to the limit is already taken: 6 is removed here, and 5 is kept below.
      assertNull(inventory.getItemInHand(), "the default limit of DAMAGE_ALL is 6");
      inventory.setItemInHand(item(Enchantment.DAMAGE_ALL, 5));
      hit();
      assertNotNull(inventory.getItemInHand(), "a level below the default limit is kept");

      // Cleared first so that disable() after the test does not disable the plug-in a second time.
      plugin = null;
      manager.disablePlugin(enabled);
      assertTrue(logged.get(1).endsWith("Disabled"));
      inventory.setItemInHand(item(Enchantment.DAMAGE_ALL, 9));
      // With no handlers left, even level 9 passes.
      assertFalse(hit().isCancelled());
      assertNotNull(inventory.getItemInHand());
    } finally {
      // Detached so that the global logger no longer holds this test's list.
      logger.removeHandler(handler);
    }
  }

  @Test
  void hitWithAnItemOverALimitIsCancelledAndLosesIt() throws Exception {
    enable();
    ItemStack kept = item(Enchantment.KNOCKBACK, 2);
    // Both levels are under their limits (KNOCKBACK 2, DURABILITY 3), so the item stays and no
    // message is sent.
    kept.getItemMeta().addEnchant(Enchantment.DURABILITY, 3);
    inventory.setItemInHand(kept);
    assertFalse(hit().isCancelled());
    assertEquals(kept, inventory.getItemInHand());
    assertEquals(List.of(), messages);

    inventory.setItemInHand(item(Enchantment.KNOCKBACK, 3));
    assertTrue(hit().isCancelled());
    assertNull(inventory.getItemInHand());
    assertEquals(1, messages.size());
    assertTrue(messages.get(0).startsWith("§c[BlockHighEnchant] You have lost your item"));

    // The hand is now null after the removal, and such a hit must pass.
    assertFalse(hit().isCancelled(), "an empty hand");
    inventory.setItemInHand(item(Enchantment.KNOCKBACK, 3));
    // The over-limit item stays because the damager is a Skeleton entity, not the player.
    assertFalse(call(new EntityDamageByEntityEvent(new Entity("Skeleton"))).isCancelled());
    assertNotNull(inventory.getItemInHand(), "a damager that is not a player");
    assertEquals(1, messages.size());
  }

  @Test
  void interactionWithAnItemOverALimitIsCancelledAndLosesIt() throws Exception {
    enable();
    inventory.setItemInHand(item(Enchantment.DIG_SPEED, 7));
    // DIG_SPEED 7 is expected to be at its limit, so the interaction is blocked.
    assertTrue(call(new PlayerInteractEvent(player)).isCancelled());
    assertNull(inventory.getItemInHand());
    assertEquals(1, messages.size());
  }

  @Test
  void moveRemovesEachArmourPieceOverALimitAndGoesOn() throws Exception {
    enable();
    inventory.setHelmet(item(Enchantment.OXYGEN, 4));
    inventory.setChestplate(item(Enchantment.THORNS, 4));
    inventory.setLeggings(item(Enchantment.PROTECTION_FIRE, 5));
    inventory.setBoots(item(Enchantment.PROTECTION_FALL, 5));
    // The move itself goes through while each of the four pieces is removed, with one message per
    // piece.
    assertFalse(call(new PlayerMoveEvent(player)).isCancelled());
    assertNull(inventory.getHelmet());
    assertNull(inventory.getChestplate());
    assertNull(inventory.getLeggings());
    assertNull(inventory.getBoots());
    assertEquals(4, messages.size());

    // Each piece is one level lower and is kept, so the count stays at 4.
    inventory.setHelmet(item(Enchantment.OXYGEN, 3));
    inventory.setChestplate(item(Enchantment.THORNS, 3));
    inventory.setLeggings(item(Enchantment.PROTECTION_FIRE, 4));
    inventory.setBoots(item(Enchantment.PROTECTION_FALL, 4));
    call(new PlayerMoveEvent(player));
    assertNotNull(inventory.getHelmet());
    assertNotNull(inventory.getChestplate());
    assertNotNull(inventory.getLeggings());
    assertNotNull(inventory.getBoots());
    assertEquals(4, messages.size());
  }

  @Test
  void dotEnchantAndDotSayAreCancelledAndOtherCommandsPass() throws Exception {
    enable();
    for (String message : List.of("/.enchant all", "/.say hi")) {
      PlayerCommandPreprocessEvent event = call(new PlayerCommandPreprocessEvent(player, message));
      assertTrue(event.isCancelled(), message);
      // A blocked command is also rewritten to /kill, so the original text never runs.
      assertEquals("/kill", event.getMessage());
    }
    PlayerCommandPreprocessEvent help = call(new PlayerCommandPreprocessEvent(player, "/help"));
    assertFalse(help.isCancelled());
    assertEquals("/help", help.getMessage());
  }

  @Test
  void theOwnersConfigSetsALimitAndKeepsTheDefaultsItLacks() throws Exception {
    Path dataFolder = Files.createDirectories(plugins.resolve("BlockHighEnchant"));
    // Written before enable() because getConfig reads the file once and keeps the result. Only
    // DAMAGE_ALL is set, so other keys fall back to the jar's config.yml.
    Files.writeString(dataFolder.resolve("config.yml"), "DAMAGE_ALL: 3\n");
    enable();
    inventory.setItemInHand(item(Enchantment.DAMAGE_ALL, 3));
    hit();
    assertNull(inventory.getItemInHand(), "the owner's limit");
    inventory.setItemInHand(item(Enchantment.FIRE_ASPECT, 2));
    hit();
    // FIRE_ASPECT 2 is below that default of 3.
    assertNotNull(inventory.getItemInHand(), "FIRE_ASPECT keeps its default of 3");
  }
}
