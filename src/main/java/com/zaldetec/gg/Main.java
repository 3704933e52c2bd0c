/*
 * Enforces configured level limits on 22 enchantments by destroying any checked item whose level
 * for one of them reaches its limit. onEnable puts the plugin configuration into the static config
 * field and then registers this object as the listener, so every handler after that reads its
 * limits from that shared field. Attack and interact events check the item in the hand, cancel the
 * event and empty the hand slot. Each PlayerMoveEvent reaches four separate handlers that check
 * the boots, chestplate, helmet and leggings slots and clear the offending one. A separate command
 * handler cancels typed commands beginning with /.enchant or /.say, and the check handlers swallow
 * any exception, so a failed check leaves the item in place.
 */
package com.zaldetec.gg;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
  implements Listener
{
  /**
   * Assigned in onEnable, so it is null until the plugin has been enabled; static access through
   * it is only meaningful after that point.
   */
  public static Main instance;
  /**
   * Holds the server-wide Bukkit logger, taken when the object is built; onEnable and onDisable
   * log through getLogger() instead, which is the plugin's own logger.
   */
  public Logger logger = Bukkit.getLogger();

  /**
   * Shared by every check handler; it is assigned in onEnable before the listener is registered,
   * so no handler can run while it is still null.
   */
  public static FileConfiguration config = null;

  /**
   * Order matters here: config must be assigned before registerEvents, because every check handler
   * dereferences it as soon as its first event arrives.
   */
  public void onEnable() {
    // Stored first so anything reaching the plugin through the static field sees the enabled
    // instance.
    instance = this;
    // getConfig loads config.yml from the plugin's data folder and, as Bukkit does for plugins,
    // takes the config.yml bundled in the plugin jar as defaults, so getInt on a key absent from
    // the file falls back to the bundled value.
    config = getConfig();
    // copyDefaults only decides whether defaults are written out when the configuration is saved;
    // it does not change what getInt returns during the checks.
    config.options().copyDefaults(true);
    // The §e prefix is a Minecraft formatting code embedded directly in the log text.
    getLogger().info("§e[BlockHighEnchant] Enabled");
    // Registers every @EventHandler method of this object with the plugin as owner; Bukkit drops
    // these registrations when the plugin is disabled.
    getServer().getPluginManager().registerEvents(this, this);
  }
  
  /**
   * Only logs; the static instance and config fields keep their values after disabling.
   */
  public void onDisable() {
    getLogger()
      .info("§e[BlockHighEnchant] Disabled");
  }

  /**
   * Runs on every hit by one entity on another and tests the attacker's held item against the
   * limits; on a match it cancels the hit, empties the hand slot and tells the player. Worked
   * example with a DAMAGE_ALL limit of 5: a sword at level 5 gives 5 >= 5 and is removed, while a
   * level 4 sword gives false and is kept unless another enchantment reaches its own limit.
   */
  @EventHandler
  public void onHighEnchant(EntityDamageByEntityEvent event)
  {
    // Every failure below ends up in this try, and its empty catch makes the handler do nothing at
    // all, with no log entry, when anything throws.
    try
    {
      // Throws ClassCastException when the damager is not a player, such as a mob or, for a ranged
      // hit, the projectile entity; the catch turns that into a silent no-op, so hits by arrows
      // are not checked by this handler.
      Player p = (Player)event.getDamager();
      // Guards only against a null reference; a stack that is present but whose getItemMeta
      // returns null reaches the reads below, throws NullPointerException there, and the catch
      // keeps the item.
      if (p.getItemInHand() == null) {
        // Leaves the event untouched, so the hit proceeds normally.
        return;
      }

      // Each line asks the item meta for one enchantment's level, which is 0 when the item lacks
      // that enchantment; the held item and its meta are fetched again on every line rather than
      // once.
      int FireAspect = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.FIRE_ASPECT);
      int ProtectionProjectile = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_PROJECTILE);
      int ProtectionEnvironmental = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
      int ProtectionExplosions = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_EXPLOSIONS);
      int ProtectionFall = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FALL);
      int ProtectionFire = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FIRE);
      int DamageArthropods = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ARTHROPODS);
      int DamageAll = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ALL);
      int DamageUndead = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_UNDEAD);
      int Knockback = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.KNOCKBACK);
      // The local is named Unbreaking but the enchantment read is DURABILITY, and its limit key
      // below is DURABILITY as well.
      int Unbreaking = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DURABILITY);
      int Power = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.ARROW_DAMAGE);
      int Flame = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.ARROW_FIRE);
      // Example: with an ARROW_INFINITE limit of 1, any held item carrying that enchantment at
      // level 1 gives 1 >= 1 and is removed.
      int Infinity = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.ARROW_INFINITE);
      int Punch = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.ARROW_KNOCKBACK);
      int Efficiency = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DIG_SPEED);
      int Fortune =  p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS);
      int Looting = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_MOBS);
      int Respiration = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.OXYGEN);
      int SilkTouch = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.SILK_TOUCH);
      int Thorn = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.THORNS);
      int WaterWorker = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.WATER_WORKER);

      // Limits are reread from config on every event, so changes made to the in-memory
      // configuration apply from the next hit on; each key is the name of the matching Bukkit
      // enchantment constant, not the local variable name.
      int FireAspectLimit = config.getInt("FIRE_ASPECT");
      int ProtectionProjectileLimit = config.getInt("PROTECTION_PROJECTILE");
      int ProtectionEnvironmentalLimit = config.getInt("PROTECTION_ENVIRONMENTAL");
      int ProtectionExplosionsLimit = config.getInt("PROTECTION_EXPLOSIONS");
      int ProtectionFallLimit = config.getInt("PROTECTION_FALL");
      int ProtectionFireLimit = config.getInt("PROTECTION_FIRE");
      int DamageArthropodsLimit = config.getInt("DAMAGE_ARTHROPODS");
      int DamageAllLimit = config.getInt("DAMAGE_ALL");
      int DamageUndeadLimit = config.getInt("DAMAGE_UNDEAD");
      int KnockbackLimit = config.getInt("KNOCKBACK");
      // Keyed DURABILITY to match the enchantment constant; an Unbreaking key in config.yml would
      // not be read.
      int UnbreakingLimit = config.getInt("DURABILITY");
      // Power, Flame, Infinity and Punch use the ARROW_ keys, and they still apply here because a
      // bow swung as a melee weapon is the held item.
      int PowerLimit = config.getInt("ARROW_DAMAGE");
      int FlameLimit = config.getInt("ARROW_FIRE");
      int InfinityLimit = config.getInt("ARROW_INFINITE");
      int PunchLimit = config.getInt("ARROW_KNOCKBACK");
      int EfficiencyLimit = config.getInt("DIG_SPEED");
      int FortuneLimit = config.getInt("LOOT_BONUS_BLOCKS");
      int LootingLimit = config.getInt("LOOT_BONUS_MOBS");
      int RespirationLimit = config.getInt("OXYGEN");
      int SilkTouchLimit = config.getInt("SILK_TOUCH");
      int ThornLimit = config.getInt("THORNS");
      int WaterWorkerLimit = config.getInt("WATER_WORKER");

      // The comparison is ">=", so a limit of 5 removes an item at level 5, not only above it. A
      // key missing from config.yml and its shipped defaults would read as 0 from getInt, and an
      // item without that enchantment also reads 0. So 0 >= 0 would remove every item held.
      if (
        (FireAspect >= FireAspectLimit) | 
        (ProtectionProjectile >= ProtectionProjectileLimit) | 
        (ProtectionEnvironmental >= ProtectionEnvironmentalLimit) | 
        (ProtectionExplosions >= ProtectionExplosionsLimit) | 
        (ProtectionFall >= ProtectionFallLimit) | 
        (ProtectionFire >= ProtectionFireLimit) | 
        (DamageArthropods >= DamageArthropodsLimit) | 
        (DamageAll >= DamageAllLimit) | 
        (DamageUndead >= DamageUndeadLimit) | 
        (Knockback >= KnockbackLimit) | 
        (Unbreaking >= UnbreakingLimit) | 
        (Power >= PowerLimit) | 
        (Flame >= FlameLimit) | 
        (Infinity >= InfinityLimit) | 
        (Punch >= PunchLimit) | 
        (Efficiency >= EfficiencyLimit) | 
        (Fortune >= FortuneLimit) | 
        (Looting >= LootingLimit) | 
        (Respiration >= RespirationLimit) | 
        (SilkTouch >= SilkTouchLimit) | 
        (Thorn >= ThornLimit) | 
        (WaterWorker >= WaterWorkerLimit)) {
        // Cancelling stops this hit from damaging the victim.
        event.setCancelled(true);
        // Empties the hand slot, so the item is destroyed rather than dropped or returned to the
        // player.
        p.getInventory().setItemInHand(null);
        // Sent after the item is already gone; if sending threw, the catch would hide it but the
        // removal would stand.
        p.sendMessage(ChatColor.RED + "[BlockHighEnchant] You have lost your item because it contained high enchantment ");
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Applies the same held-item test as onHighEnchant whenever the player raises an interact event,
   * such as a click with the item; the player comes straight from the event here, so no cast can
   * fail.
   */
  @EventHandler
  public void onInteract(PlayerInteractEvent event)
  {
    // As in the attack handler, the empty catch makes any exception in this check a silent no-op.
    try
    {
      Player p = event.getPlayer();
      // Same null guard as in onHighEnchant; an empty hand that is not null falls through to the
      // meta reads, and any resulting exception is swallowed.
      if (p.getItemInHand() == null) {
        return;
      }

      // The same 22 reads as the attack handler; changing the set of checked enchantments means
      // making the identical edit in all six check handlers of this class.
      int FireAspect = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.FIRE_ASPECT);
      int ProtectionProjectile = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_PROJECTILE);
      int ProtectionEnvironmental = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
      int ProtectionExplosions = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_EXPLOSIONS);
      int ProtectionFall = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FALL);
      int ProtectionFire = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FIRE);
      int DamageArthropods = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ARTHROPODS);
      int DamageAll = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ALL);
      int DamageUndead = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_UNDEAD);
      int Knockback = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.KNOCKBACK);
      int Unbreaking = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DURABILITY);
      int Power = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.ARROW_DAMAGE);
      int Flame = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.ARROW_FIRE);
      int Infinity = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.ARROW_INFINITE);
      int Punch = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.ARROW_KNOCKBACK);
      int Efficiency = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DIG_SPEED);
      int Fortune =  p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS);
      int Looting = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_MOBS);
      int Respiration = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.OXYGEN);
      int SilkTouch = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.SILK_TOUCH);
      int Thorn = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.THORNS);
      int WaterWorker = p.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.WATER_WORKER);

      // Limit keys mirror the attack handler's; a key renamed in config.yml has to be renamed in
      // every copy of this block.
      int FireAspectLimit = config.getInt("FIRE_ASPECT");
      int ProtectionProjectileLimit = config.getInt("PROTECTION_PROJECTILE");
      int ProtectionEnvironmentalLimit = config.getInt("PROTECTION_ENVIRONMENTAL");
      int ProtectionExplosionsLimit = config.getInt("PROTECTION_EXPLOSIONS");
      int ProtectionFallLimit = config.getInt("PROTECTION_FALL");
      int ProtectionFireLimit = config.getInt("PROTECTION_FIRE");
      int DamageArthropodsLimit = config.getInt("DAMAGE_ARTHROPODS");
      int DamageAllLimit = config.getInt("DAMAGE_ALL");
      int DamageUndeadLimit = config.getInt("DAMAGE_UNDEAD");
      int KnockbackLimit = config.getInt("KNOCKBACK");
      int UnbreakingLimit = config.getInt("DURABILITY");
      int PowerLimit = config.getInt("ARROW_DAMAGE");
      int FlameLimit = config.getInt("ARROW_FIRE");
      int InfinityLimit = config.getInt("ARROW_INFINITE");
      int PunchLimit = config.getInt("ARROW_KNOCKBACK");
      int EfficiencyLimit = config.getInt("DIG_SPEED");
      int FortuneLimit = config.getInt("LOOT_BONUS_BLOCKS");
      int LootingLimit = config.getInt("LOOT_BONUS_MOBS");
      int RespirationLimit = config.getInt("OXYGEN");
      int SilkTouchLimit = config.getInt("SILK_TOUCH");
      int ThornLimit = config.getInt("THORNS");
      int WaterWorkerLimit = config.getInt("WATER_WORKER");

      // Same inclusive test and zero-limit behaviour as the check in onHighEnchant; the
      // non-short-circuit | evaluates all 22 comparisons, which gives the same result as ||
      // because none of them has side effects.
      if (
        (FireAspect >= FireAspectLimit) | 
        (ProtectionProjectile >= ProtectionProjectileLimit) | 
        (ProtectionEnvironmental >= ProtectionEnvironmentalLimit) | 
        (ProtectionExplosions >= ProtectionExplosionsLimit) | 
        (ProtectionFall >= ProtectionFallLimit) | 
        (ProtectionFire >= ProtectionFireLimit) | 
        (DamageArthropods >= DamageArthropodsLimit) | 
        (DamageAll >= DamageAllLimit) | 
        (DamageUndead >= DamageUndeadLimit) | 
        (Knockback >= KnockbackLimit) | 
        (Unbreaking >= UnbreakingLimit) | 
        (Power >= PowerLimit) | 
        (Flame >= FlameLimit) | 
        (Infinity >= InfinityLimit) | 
        (Punch >= PunchLimit) | 
        (Efficiency >= EfficiencyLimit) | 
        (Fortune >= FortuneLimit) | 
        (Looting >= LootingLimit) | 
        (Respiration >= RespirationLimit) | 
        (SilkTouch >= SilkTouchLimit) | 
        (Thorn >= ThornLimit) | 
        (WaterWorker >= WaterWorkerLimit)) {
        // Cancelling blocks the normal effect of this interaction, such as using or placing the
        // item.
        event.setCancelled(true);
        // Empties the hand after the cancel, in the same order as the attack handler.
        p.getInventory().setItemInHand(null);
        p.sendMessage(ChatColor.RED + "[BlockHighEnchant] You have lost your item because it contained high enchantment ");
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Checks the boots slot on every PlayerMoveEvent, which fires far more often than attacks, so
   * its 22 enchantment reads and 22 config reads run on each movement update. Unlike the hand
   * handlers it does not cancel the event: the player still moves and only the boots are removed.
   */
  @EventHandler
  public void onMoveBoots(PlayerMoveEvent e)
  {
    // Exceptions in this check are swallowed, so boots whose meta cannot be read are simply left
    // on.
    try
    {
      Player p = e.getPlayer();
      // Returns early when the boots slot reads null; an empty slot returned as a stack instead
      // fails in the meta reads and is swallowed.
      if (p.getInventory().getBoots() == null) {
        return;
      }

      // Boots are also tested against weapon and tool enchantments, so a limit set for DAMAGE_ALL
      // applies to boots that carry DAMAGE_ALL as well.
      int FireAspect = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.FIRE_ASPECT);
      int ProtectionProjectile = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_PROJECTILE);
      int ProtectionEnvironmental = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
      int ProtectionExplosions = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_EXPLOSIONS);
      int ProtectionFall = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FALL);
      int ProtectionFire = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FIRE);
      int DamageArthropods = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ARTHROPODS);
      int DamageAll = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ALL);
      int DamageUndead = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_UNDEAD);
      int Knockback = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.KNOCKBACK);
      int Unbreaking = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.DURABILITY);
      int Power = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.ARROW_DAMAGE);
      int Flame = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.ARROW_FIRE);
      int Infinity = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.ARROW_INFINITE);
      int Punch = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.ARROW_KNOCKBACK);
      int Efficiency = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.DIG_SPEED);
      int Fortune =  p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS);
      int Looting = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_MOBS);
      int Respiration = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.OXYGEN);
      int SilkTouch = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.SILK_TOUCH);
      int Thorn = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.THORNS);
      int WaterWorker = p.getInventory().getBoots().getItemMeta().getEnchantLevel(Enchantment.WATER_WORKER);

      // Reread for this slot alone, so one movement makes four full sets of config lookups across
      // the four move handlers.
      int FireAspectLimit = config.getInt("FIRE_ASPECT");
      int ProtectionProjectileLimit = config.getInt("PROTECTION_PROJECTILE");
      int ProtectionEnvironmentalLimit = config.getInt("PROTECTION_ENVIRONMENTAL");
      int ProtectionExplosionsLimit = config.getInt("PROTECTION_EXPLOSIONS");
      int ProtectionFallLimit = config.getInt("PROTECTION_FALL");
      int ProtectionFireLimit = config.getInt("PROTECTION_FIRE");
      int DamageArthropodsLimit = config.getInt("DAMAGE_ARTHROPODS");
      int DamageAllLimit = config.getInt("DAMAGE_ALL");
      int DamageUndeadLimit = config.getInt("DAMAGE_UNDEAD");
      int KnockbackLimit = config.getInt("KNOCKBACK");
      int UnbreakingLimit = config.getInt("DURABILITY");
      int PowerLimit = config.getInt("ARROW_DAMAGE");
      int FlameLimit = config.getInt("ARROW_FIRE");
      int InfinityLimit = config.getInt("ARROW_INFINITE");
      int PunchLimit = config.getInt("ARROW_KNOCKBACK");
      int EfficiencyLimit = config.getInt("DIG_SPEED");
      int FortuneLimit = config.getInt("LOOT_BONUS_BLOCKS");
      int LootingLimit = config.getInt("LOOT_BONUS_MOBS");
      int RespirationLimit = config.getInt("OXYGEN");
      int SilkTouchLimit = config.getInt("SILK_TOUCH");
      int ThornLimit = config.getInt("THORNS");
      int WaterWorkerLimit = config.getInt("WATER_WORKER");

      // Any single enchantment at or above its limit removes the boots, including one that boots
      // do not normally carry.
      if (
        (FireAspect >= FireAspectLimit) | 
        (ProtectionProjectile >= ProtectionProjectileLimit) | 
        (ProtectionEnvironmental >= ProtectionEnvironmentalLimit) | 
        (ProtectionExplosions >= ProtectionExplosionsLimit) | 
        (ProtectionFall >= ProtectionFallLimit) | 
        (ProtectionFire >= ProtectionFireLimit) | 
        (DamageArthropods >= DamageArthropodsLimit) | 
        (DamageAll >= DamageAllLimit) | 
        (DamageUndead >= DamageUndeadLimit) | 
        (Knockback >= KnockbackLimit) | 
        (Unbreaking >= UnbreakingLimit) | 
        (Power >= PowerLimit) | 
        (Flame >= FlameLimit) | 
        (Infinity >= InfinityLimit) | 
        (Punch >= PunchLimit) | 
        (Efficiency >= EfficiencyLimit) | 
        (Fortune >= FortuneLimit) | 
        (Looting >= LootingLimit) | 
        (Respiration >= RespirationLimit) | 
        (SilkTouch >= SilkTouchLimit) | 
        (Thorn >= ThornLimit) | 
        (WaterWorker >= WaterWorkerLimit)) {
        // Clearing the slot destroys the boots; once it reads null, later move events return at
        // the guard above.
        p.getInventory().setBoots(null);
        // The chat message is the only notice the player gets, and nothing is logged.
        p.sendMessage(ChatColor.RED + "[BlockHighEnchant] You have lost your boots because it contained high enchantment ");
      }
    }
    catch (Exception ignored)
    {
    }
  }

  /**
   * Same flow as onMoveBoots, applied to the chestplate slot; the four move handlers are
   * independent listeners for one event, and the order they run in is not set by this code.
   */
  @EventHandler
  public void onMoveChestplate(PlayerMoveEvent e)
  {
    // Exceptions are swallowed here as in the other move handlers.
    try
    {
      Player p = e.getPlayer();
      // Null guard for an empty chestplate slot, as in onMoveBoots.
      if (p.getInventory().getChestplate() == null) {
        return;
      }

      // The chestplate is fetched from the inventory again on each of these 22 lines.
      int FireAspect = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.FIRE_ASPECT);
      int ProtectionProjectile = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_PROJECTILE);
      int ProtectionEnvironmental = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
      int ProtectionExplosions = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_EXPLOSIONS);
      int ProtectionFall = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FALL);
      int ProtectionFire = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FIRE);
      int DamageArthropods = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ARTHROPODS);
      int DamageAll = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ALL);
      int DamageUndead = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_UNDEAD);
      int Knockback = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.KNOCKBACK);
      int Unbreaking = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.DURABILITY);
      int Power = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.ARROW_DAMAGE);
      int Flame = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.ARROW_FIRE);
      int Infinity = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.ARROW_INFINITE);
      int Punch = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.ARROW_KNOCKBACK);
      int Efficiency = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.DIG_SPEED);
      int Fortune =  p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS);
      int Looting = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_MOBS);
      int Respiration = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.OXYGEN);
      int SilkTouch = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.SILK_TOUCH);
      int Thorn = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.THORNS);
      int WaterWorker = p.getInventory().getChestplate().getItemMeta().getEnchantLevel(Enchantment.WATER_WORKER);

      // Same keys as every other handler, so one limit governs all slots and the hand alike.
      int FireAspectLimit = config.getInt("FIRE_ASPECT");
      int ProtectionProjectileLimit = config.getInt("PROTECTION_PROJECTILE");
      int ProtectionEnvironmentalLimit = config.getInt("PROTECTION_ENVIRONMENTAL");
      int ProtectionExplosionsLimit = config.getInt("PROTECTION_EXPLOSIONS");
      int ProtectionFallLimit = config.getInt("PROTECTION_FALL");
      int ProtectionFireLimit = config.getInt("PROTECTION_FIRE");
      int DamageArthropodsLimit = config.getInt("DAMAGE_ARTHROPODS");
      int DamageAllLimit = config.getInt("DAMAGE_ALL");
      int DamageUndeadLimit = config.getInt("DAMAGE_UNDEAD");
      int KnockbackLimit = config.getInt("KNOCKBACK");
      int UnbreakingLimit = config.getInt("DURABILITY");
      int PowerLimit = config.getInt("ARROW_DAMAGE");
      int FlameLimit = config.getInt("ARROW_FIRE");
      int InfinityLimit = config.getInt("ARROW_INFINITE");
      int PunchLimit = config.getInt("ARROW_KNOCKBACK");
      int EfficiencyLimit = config.getInt("DIG_SPEED");
      int FortuneLimit = config.getInt("LOOT_BONUS_BLOCKS");
      int LootingLimit = config.getInt("LOOT_BONUS_MOBS");
      int RespirationLimit = config.getInt("OXYGEN");
      int SilkTouchLimit = config.getInt("SILK_TOUCH");
      int ThornLimit = config.getInt("THORNS");
      int WaterWorkerLimit = config.getInt("WATER_WORKER");

      // Example: with a THORNS limit of 3, a level 3 chestplate gives 3 >= 3 and is removed, while
      // a level 2 one is kept unless another level reaches its limit.
      if (
        (FireAspect >= FireAspectLimit) | 
        (ProtectionProjectile >= ProtectionProjectileLimit) | 
        (ProtectionEnvironmental >= ProtectionEnvironmentalLimit) | 
        (ProtectionExplosions >= ProtectionExplosionsLimit) | 
        (ProtectionFall >= ProtectionFallLimit) | 
        (ProtectionFire >= ProtectionFireLimit) | 
        (DamageArthropods >= DamageArthropodsLimit) | 
        (DamageAll >= DamageAllLimit) | 
        (DamageUndead >= DamageUndeadLimit) | 
        (Knockback >= KnockbackLimit) | 
        (Unbreaking >= UnbreakingLimit) | 
        (Power >= PowerLimit) | 
        (Flame >= FlameLimit) | 
        (Infinity >= InfinityLimit) | 
        (Punch >= PunchLimit) | 
        (Efficiency >= EfficiencyLimit) | 
        (Fortune >= FortuneLimit) | 
        (Looting >= LootingLimit) | 
        (Respiration >= RespirationLimit) | 
        (SilkTouch >= SilkTouchLimit) | 
        (Thorn >= ThornLimit) | 
        (WaterWorker >= WaterWorkerLimit)) {
        // Removes the chestplate without cancelling the move.
        p.getInventory().setChestplate(null);
        // The message says armor, but the slot cleared is the chestplate.
        p.sendMessage(ChatColor.RED + "[BlockHighEnchant] You have lost your armor because it contained high enchantment ");
      }
    }
    catch (Exception ignored)
    {
    }
  }

  /**
   * Helmet version of the movement check; like the other armor handlers it also runs when the
   * player only turns their head, because Bukkit raises PlayerMoveEvent for rotation too.
   */
  @EventHandler
  public void onMoveHelmet(PlayerMoveEvent e)
  {
    // As in the other slot handlers, any exception leaves the helmet in place.
    try
    {
      Player p = e.getPlayer();
      // Returns when the helmet slot reads null.
      if (p.getInventory().getHelmet() == null) {
        return;
      }

      // OXYGEN and WATER_WORKER are read here like every other enchantment; the same 22 limits
      // apply whatever the slot.
      int FireAspect = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.FIRE_ASPECT);
      int ProtectionProjectile = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_PROJECTILE);
      int ProtectionEnvironmental = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
      int ProtectionExplosions = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_EXPLOSIONS);
      int ProtectionFall = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FALL);
      int ProtectionFire = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FIRE);
      int DamageArthropods = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ARTHROPODS);
      int DamageAll = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ALL);
      int DamageUndead = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_UNDEAD);
      int Knockback = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.KNOCKBACK);
      int Unbreaking = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.DURABILITY);
      int Power = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.ARROW_DAMAGE);
      int Flame = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.ARROW_FIRE);
      int Infinity = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.ARROW_INFINITE);
      int Punch = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.ARROW_KNOCKBACK);
      int Efficiency = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.DIG_SPEED);
      int Fortune =  p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS);
      int Looting = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_MOBS);
      int Respiration = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.OXYGEN);
      int SilkTouch = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.SILK_TOUCH);
      int Thorn = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.THORNS);
      int WaterWorker = p.getInventory().getHelmet().getItemMeta().getEnchantLevel(Enchantment.WATER_WORKER);

      // Reread independently of the other three move handlers on the same event.
      int FireAspectLimit = config.getInt("FIRE_ASPECT");
      int ProtectionProjectileLimit = config.getInt("PROTECTION_PROJECTILE");
      int ProtectionEnvironmentalLimit = config.getInt("PROTECTION_ENVIRONMENTAL");
      int ProtectionExplosionsLimit = config.getInt("PROTECTION_EXPLOSIONS");
      int ProtectionFallLimit = config.getInt("PROTECTION_FALL");
      int ProtectionFireLimit = config.getInt("PROTECTION_FIRE");
      int DamageArthropodsLimit = config.getInt("DAMAGE_ARTHROPODS");
      int DamageAllLimit = config.getInt("DAMAGE_ALL");
      int DamageUndeadLimit = config.getInt("DAMAGE_UNDEAD");
      int KnockbackLimit = config.getInt("KNOCKBACK");
      int UnbreakingLimit = config.getInt("DURABILITY");
      int PowerLimit = config.getInt("ARROW_DAMAGE");
      int FlameLimit = config.getInt("ARROW_FIRE");
      int InfinityLimit = config.getInt("ARROW_INFINITE");
      int PunchLimit = config.getInt("ARROW_KNOCKBACK");
      int EfficiencyLimit = config.getInt("DIG_SPEED");
      int FortuneLimit = config.getInt("LOOT_BONUS_BLOCKS");
      int LootingLimit = config.getInt("LOOT_BONUS_MOBS");
      int RespirationLimit = config.getInt("OXYGEN");
      int SilkTouchLimit = config.getInt("SILK_TOUCH");
      int ThornLimit = config.getInt("THORNS");
      int WaterWorkerLimit = config.getInt("WATER_WORKER");

      // Example: with an OXYGEN limit of 3, a level 3 helmet matches and is removed; at level 2 it
      // is kept unless another of its levels reaches its limit.
      if (
        (FireAspect >= FireAspectLimit) | 
        (ProtectionProjectile >= ProtectionProjectileLimit) | 
        (ProtectionEnvironmental >= ProtectionEnvironmentalLimit) | 
        (ProtectionExplosions >= ProtectionExplosionsLimit) | 
        (ProtectionFall >= ProtectionFallLimit) | 
        (ProtectionFire >= ProtectionFireLimit) | 
        (DamageArthropods >= DamageArthropodsLimit) | 
        (DamageAll >= DamageAllLimit) | 
        (DamageUndead >= DamageUndeadLimit) | 
        (Knockback >= KnockbackLimit) | 
        (Unbreaking >= UnbreakingLimit) | 
        (Power >= PowerLimit) | 
        (Flame >= FlameLimit) | 
        (Infinity >= InfinityLimit) | 
        (Punch >= PunchLimit) | 
        (Efficiency >= EfficiencyLimit) | 
        (Fortune >= FortuneLimit) | 
        (Looting >= LootingLimit) | 
        (Respiration >= RespirationLimit) | 
        (SilkTouch >= SilkTouchLimit) | 
        (Thorn >= ThornLimit) | 
        (WaterWorker >= WaterWorkerLimit)) {
        // Clears the helmet slot and lets the move go ahead.
        p.getInventory().setHelmet(null);
        // Sent only when the helmet was removed in this event.
        p.sendMessage(ChatColor.RED + "[BlockHighEnchant] You have lost your helmet because it contained High enchantment ");
      }
    }
    catch (Exception ignored)
    {
    }
  }

  /**
   * Leggings version of the movement check; each of the four slot handlers clears only its own
   * slot, so a player wearing two offending pieces loses each one in its own handler during the
   * same movement.
   */
  @EventHandler
  public void onMoveLeggings(PlayerMoveEvent e)
  {
    // Exceptions are swallowed, leaving the leggings on when their meta cannot be read.
    try
    {
      Player p = e.getPlayer();
      // Returns when the leggings slot reads null.
      if (p.getInventory().getLeggings() == null) {
        return;
      }

      // The leggings meta is reread for every enchantment level, as in the other slots.
      int FireAspect = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.FIRE_ASPECT);
      int ProtectionProjectile = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_PROJECTILE);
      int ProtectionEnvironmental = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
      int ProtectionExplosions = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_EXPLOSIONS);
      int ProtectionFall = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FALL);
      int ProtectionFire = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FIRE);
      int DamageArthropods = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ARTHROPODS);
      int DamageAll = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ALL);
      int DamageUndead = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.DAMAGE_UNDEAD);
      int Knockback = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.KNOCKBACK);
      int Unbreaking = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.DURABILITY);
      int Power = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.ARROW_DAMAGE);
      int Flame = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.ARROW_FIRE);
      int Infinity = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.ARROW_INFINITE);
      int Punch = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.ARROW_KNOCKBACK);
      int Efficiency = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.DIG_SPEED);
      int Fortune =  p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS);
      int Looting = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_MOBS);
      int Respiration = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.OXYGEN);
      int SilkTouch = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.SILK_TOUCH);
      int Thorn = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.THORNS);
      int WaterWorker = p.getInventory().getLeggings().getItemMeta().getEnchantLevel(Enchantment.WATER_WORKER);

      // The same configuration keys as the other five check handlers.
      int FireAspectLimit = config.getInt("FIRE_ASPECT");
      int ProtectionProjectileLimit = config.getInt("PROTECTION_PROJECTILE");
      int ProtectionEnvironmentalLimit = config.getInt("PROTECTION_ENVIRONMENTAL");
      int ProtectionExplosionsLimit = config.getInt("PROTECTION_EXPLOSIONS");
      int ProtectionFallLimit = config.getInt("PROTECTION_FALL");
      int ProtectionFireLimit = config.getInt("PROTECTION_FIRE");
      int DamageArthropodsLimit = config.getInt("DAMAGE_ARTHROPODS");
      int DamageAllLimit = config.getInt("DAMAGE_ALL");
      int DamageUndeadLimit = config.getInt("DAMAGE_UNDEAD");
      int KnockbackLimit = config.getInt("KNOCKBACK");
      int UnbreakingLimit = config.getInt("DURABILITY");
      int PowerLimit = config.getInt("ARROW_DAMAGE");
      int FlameLimit = config.getInt("ARROW_FIRE");
      int InfinityLimit = config.getInt("ARROW_INFINITE");
      int PunchLimit = config.getInt("ARROW_KNOCKBACK");
      int EfficiencyLimit = config.getInt("DIG_SPEED");
      int FortuneLimit = config.getInt("LOOT_BONUS_BLOCKS");
      int LootingLimit = config.getInt("LOOT_BONUS_MOBS");
      int RespirationLimit = config.getInt("OXYGEN");
      int SilkTouchLimit = config.getInt("SILK_TOUCH");
      int ThornLimit = config.getInt("THORNS");
      int WaterWorkerLimit = config.getInt("WATER_WORKER");

      // The same inclusive test as the other handlers: any one enchantment at or above its limit
      // matches.
      if (
        (FireAspect >= FireAspectLimit) | 
        (ProtectionProjectile >= ProtectionProjectileLimit) | 
        (ProtectionEnvironmental >= ProtectionEnvironmentalLimit) | 
        (ProtectionExplosions >= ProtectionExplosionsLimit) | 
        (ProtectionFall >= ProtectionFallLimit) | 
        (ProtectionFire >= ProtectionFireLimit) | 
        (DamageArthropods >= DamageArthropodsLimit) | 
        (DamageAll >= DamageAllLimit) | 
        (DamageUndead >= DamageUndeadLimit) | 
        (Knockback >= KnockbackLimit) | 
        (Unbreaking >= UnbreakingLimit) | 
        (Power >= PowerLimit) | 
        (Flame >= FlameLimit) | 
        (Infinity >= InfinityLimit) | 
        (Punch >= PunchLimit) | 
        (Efficiency >= EfficiencyLimit) | 
        (Fortune >= FortuneLimit) | 
        (Looting >= LootingLimit) | 
        (Respiration >= RespirationLimit) | 
        (SilkTouch >= SilkTouchLimit) | 
        (Thorn >= ThornLimit) | 
        (WaterWorker >= WaterWorkerLimit)) {
        // Clears the leggings slot; like the other armor handlers it does not cancel the event.
        p.getInventory().setLeggings(null);
        // Sent only after the leggings slot has been cleared.
        p.sendMessage(ChatColor.RED + "[BlockHighEnchant] You have lost your leggings because it contained high enchantment ");
      }
    }
    catch (Exception ignored)
    {
    }
  }

  // Cancels commands starting with ".enchant" or ".say"; the message holds the command's leading slash
  @EventHandler(priority=EventPriority.HIGHEST)
  public void onCommandPreProcess(PlayerCommandPreprocessEvent e) {
    // This is a plain prefix test, so "/.enchantment" or "/.sayhello" also match. Case matters:
    // "/.Enchant" does not.
    if (e.getMessage().startsWith("/.enchant")) {
      // Rewriting to /kill before cancelling means any later listener that still receives
      // cancelled events, such as one at MONITOR, reads /kill rather than the typed text; since
      // the event is cancelled, the server runs neither command.
      e.setMessage("/kill");
      // With HIGHEST priority this runs after handlers at lower priorities, so none of them gets
      // the chance to undo this cancel.
      e.setCancelled(true);
    }
    // Tests the message as it now stands: after the first branch it is /kill, which fails this
    // prefix, so this branch only fires on the text the player typed.
    if (e.getMessage().startsWith("/.say")) {
      // Same rewrite and cancel as for /.enchant.
      e.setMessage("/kill");
      // Cancelled here too, so the /kill text is never dispatched as a command.
      e.setCancelled(true);
    }
  }
}
