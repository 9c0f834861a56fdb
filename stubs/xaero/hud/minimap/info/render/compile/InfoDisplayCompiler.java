// Stand-in for Xaero's InfoDisplayCompiler: an info display's state as its one line of text.
package xaero.hud.minimap.info.render.compile;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2561;

import xaero.hud.minimap.info.InfoDisplay;
import xaero.hud.minimap.module.MinimapSession;

public class InfoDisplayCompiler {

    public List<class_2561> compile(InfoDisplay<?> display, MinimapSession session, int maxTextWidth,
            class_2338 playerPos) {
        return List.of(class_2561.method_43470(String.valueOf(display.getState())));
    }

}
