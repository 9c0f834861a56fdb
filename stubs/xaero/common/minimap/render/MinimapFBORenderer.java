// Stand-in for Xaero's Minimap FBO renderer.
package xaero.common.minimap.render;

public class MinimapFBORenderer extends MinimapRenderer {

    public MinimapFBORenderer() {
        super("FBO");
    }

}
