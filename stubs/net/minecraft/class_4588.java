// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): only named in Xaero's method descriptors.
package net.minecraft;

public interface class_4588 {
}
