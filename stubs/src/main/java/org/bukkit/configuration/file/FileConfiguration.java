// Stand-in for the Bukkit server API: a plug-in's YAML settings over its defaults.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  private final Map<?, ?> values;
  private final Map<?, ?> defaults;
  private final FileConfigurationOptions options = new FileConfigurationOptions();

  /** Either stream may be null: no values, or no defaults. */
  public FileConfiguration(InputStream values, InputStream defaults) {
    this.values = read(values);
    this.defaults = read(defaults);
  }

  private static Map<?, ?> read(InputStream in) {
    Object yaml = in == null ? null : new Yaml().load(in);
    return yaml instanceof Map ? (Map<?, ?>) yaml : Map.of();
  }

  /** The value at the path, else the default, else 0. */
  public int getInt(String path) {
    Object value = values.get(path);
    if (!(value instanceof Number)) {
      value = defaults.get(path);
    }
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public FileConfigurationOptions options() {
    return options;
  }
}
