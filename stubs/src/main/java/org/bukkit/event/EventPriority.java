// Stand-in for the Bukkit server API: handlers run in this order, the first one first.
package org.bukkit.event;

public enum EventPriority {
  /**
   * Bukkit also has LOWEST, LOW, HIGH and MONITOR.
   */
  NORMAL,
  HIGHEST
}
