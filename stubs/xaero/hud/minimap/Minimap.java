// Stand-in for Xaero's Minimap: holds the info displays drawn under the minimap.
package xaero.hud.minimap;

import java.util.ArrayList;
import java.util.List;

import xaero.hud.minimap.info.InfoDisplay;

public class Minimap {

    public final List<InfoDisplay<?>> infoDisplays = new ArrayList<>();

}
