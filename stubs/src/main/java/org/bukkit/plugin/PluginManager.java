// Stand-in for the Bukkit server API: loads plug-ins, enables and disables them, and hands events
// to the handlers that they register.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
  private record Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
  }

  private final List<Handler> handlers = new ArrayList<>();

  /**
   * Loads a plug-in jar or classes folder: reads its plugin.yml, creates its main class and gives
   * it its name and data folder, a folder named after the plug-in beside the jar.
   */
  public Plugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
    ClassLoader loader = new PluginClassLoader(file.toURI().toURL());
    Map<?, ?> description;
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      if (in == null) {
        throw new IOException(file + " holds no plugin.yml");
      }
      description = new Yaml().load(in);
    }
    String name = (String) description.get("name");
    JavaPlugin plugin = Class.forName((String) description.get("main"), true, loader)
      .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
    plugin.init(name, new File(file.getAbsoluteFile().getParentFile(), name));
    return plugin;
  }

  public void enablePlugin(Plugin plugin) {
    // Calls onEnable on every call; Bukkit enables only a plug-in that is not yet enabled.
    plugin.onEnable();
  }

  public void disablePlugin(Plugin plugin) {
    plugin.onDisable();
    handlers.removeIf(handler -> handler.plugin() == plugin);
  }

  /** Records each public method of the listener that is marked @EventHandler and takes an event. */
  public void registerEvents(Listener listener, Plugin plugin) {
    // Public methods only; Bukkit also registers the listener's own non-public ones.
    for (Method method : listener.getClass().getMethods()) {
      EventHandler annotation = method.getAnnotation(EventHandler.class);
      if (annotation != null && method.getParameterCount() == 1
          && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
        handlers.add(new Handler(plugin, listener, method, annotation));
      }
    }
  }

  /** Calls each handler that takes this event, in order of priority. */
  public void callEvent(Event event) {
    List<Handler> called = new ArrayList<>(handlers);
    called.removeIf(handler -> !handler.method().getParameterTypes()[0].isInstance(event));
    called.sort(Comparator.comparing(handler -> handler.annotation().priority()));
    for (Handler handler : called) {
      try {
        handler.method().invoke(handler.listener(), event);
      } catch (IllegalAccessException | InvocationTargetException e) {
        Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getEventName() + " to "
          + handler.method(), e);
      }
    }
  }

  /** Takes a plug-in's own classes and resources first, and the server's API from the server. */
  private static class PluginClassLoader extends URLClassLoader {
    PluginClassLoader(URL url) {
      super(new URL[] {url}, PluginManager.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
      synchronized (getClassLoadingLock(name)) {
        Class<?> loaded = findLoadedClass(name);
        if (loaded == null) {
          try {
            loaded = findClass(name);
          } catch (ClassNotFoundException e) {
            return super.loadClass(name, resolve);
          }
        }
        return loaded;
      }
    }

    @Override
    public URL getResource(String name) {
      URL own = findResource(name);
      return own != null ? own : super.getResource(name);
    }
  }
}
