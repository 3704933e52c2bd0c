// Stand-in for the Bukkit server API: options of a configuration.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
  /** Whether saving writes the defaults too. Nothing here saves a configuration, so it changes nothing. */
  public FileConfigurationOptions copyDefaults(boolean value) {
    return this;
  }
}
