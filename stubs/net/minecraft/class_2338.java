// Stand-in for Minecraft's BlockPos (intermediary class_2338): only named in Xaero's method descriptors.
package net.minecraft;

public class class_2338 {
}
