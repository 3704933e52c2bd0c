// Stand-in for the Bukkit server API: an entity hits another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {
  /**
   * Only the damager here; Bukkit's event also carries the hit entity, the cause and the damage.
   */
  private final Entity damager;

  public EntityDamageByEntityEvent(Entity damager) {
    this.damager = damager;
  }

  public Entity getDamager() {
    return damager;
  }
}
