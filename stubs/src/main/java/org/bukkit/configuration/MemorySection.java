// Stand-in for the Bukkit API's configuration section.
package org.bukkit.configuration;

/**
 * Empty here; Bukkit's MemorySection stores values by dotted path.
 */
public class MemorySection {
}
