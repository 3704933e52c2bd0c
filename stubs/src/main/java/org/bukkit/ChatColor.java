// Stand-in for the Bukkit server API: chat colours as legacy colour codes.
package org.bukkit;

public enum ChatColor {
  /**
   * Only RED here; Bukkit's ChatColor has every colour and format code.
   */
  RED('c');

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "§" + code;
  }
}
