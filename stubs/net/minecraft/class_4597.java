// Stand-in for Minecraft's VertexConsumerProvider and its Immediate (intermediary class_4597, class_4597.class_4598):
// only named in Xaero's method descriptors.
package net.minecraft;

public interface class_4597 {

    class class_4598 implements class_4597 {
    }

}
