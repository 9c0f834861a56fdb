// Stand-in for Xaero's MinimapSession: the minimap's width as the game stand-in set it.
package xaero.hud.minimap.module;

public class MinimapSession {

    public int width;

    public int getWidth(double scale) {
        return width;
    }

}
