// Stand-in for Minecraft's Formatting (intermediary class_124): the one formatting the mod applies, BOLD.
package net.minecraft;

public enum class_124 {
    field_1067
}
