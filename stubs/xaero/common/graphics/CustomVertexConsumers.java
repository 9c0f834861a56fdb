// Stand-in for Xaero's Minimap CustomVertexConsumers: only named in its method descriptors.
package xaero.common.graphics;

public class CustomVertexConsumers {
}
