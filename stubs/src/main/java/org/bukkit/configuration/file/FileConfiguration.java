// Stand-in for the Bukkit API's configuration file, read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends MemorySection {

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            values.putAll(new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
        }
    }

    public void save() throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
    }

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean value) {
        copyDefaults = value;
    }

    /**
     * The default is stored only if copyDefaults was set first, whereas Bukkit keeps defaults
     * either way.
     */
    public void addDefault(String path, Object value) {
        if (copyDefaults) {
            values.putIfAbsent(path, value);
        }
    }

    /**
     * The deep argument is ignored, and only top-level keys are returned.
     */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public Object get(String path) {
        return values.get(path);
    }

    public List<Map<?, ?>> getMapList(String path) {
        return (List<Map<?, ?>>) get(path);
    }

}
