// Stand-in for Xaero's Minimap interface settings: whether the minimap is drawn through an FBO (else safe mode).
package xaero.common.minimap;

public class MinimapInterface {

    public boolean fbo = true;

    public boolean usingFBO() {
        return fbo;
    }

}
