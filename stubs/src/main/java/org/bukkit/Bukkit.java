// Stand-in for the Bukkit server API: the static entry to the one server of this process.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
  /**
   * Set when the class loads; Bukkit's getServer gives null until a server calls setServer.
   */
  private static final Server server = new Server();

  private Bukkit() {
  }

  public static Server getServer() {
    return server;
  }

  public static Logger getLogger() {
    return Logger.getLogger("Server");
  }
}
