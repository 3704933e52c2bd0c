// Stand-in for the Bukkit server API: a player sends a command (the message starts
// with its slash), before the server runs it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
  private String message;

  public PlayerCommandPreprocessEvent(Player player, String message) {
    super(player);
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    // Takes null or an empty message; Bukkit's setMessage rejects both.
    this.message = message;
  }
}
