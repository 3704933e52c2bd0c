// Stand-in for the Bukkit server API: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
  private Logger logger;
  private File dataFolder;
  private FileConfiguration config;

  /** The server calls this once, before onEnable: the name from plugin.yml and the data folder. */
  public final void init(String name, File dataFolder) {
    // A plain logger under the plug-in's name; Bukkit's PluginLogger prefixes each message with
    // [name].
    this.logger = Logger.getLogger(name);
    this.dataFolder = dataFolder;
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public Logger getLogger() {
    return logger;
  }

  public Server getServer() {
    return Bukkit.getServer();
  }

  /** Loaded once: the data folder's config.yml, where there is one, over the jar's config.yml. */
  public FileConfiguration getConfig() {
    if (config == null) {
      File file = new File(dataFolder, "config.yml");
      try (InputStream values = file.isFile() ? new FileInputStream(file) : null;
           InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
        config = new FileConfiguration(values, defaults);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return config;
  }
}
