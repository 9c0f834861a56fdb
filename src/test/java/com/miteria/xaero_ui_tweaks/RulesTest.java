/*
 * Checks the loading rules beneath the jobs against two pack folders built once for the class:
 * namespace sorting, first-match colour rules, skipping of bad frames, choice of side and
 * shrinking of long text. Each test reloads those packs after Game.fresh, since the game and its
 * loaded packs are shared with other test classes.
 */
package com.miteria.xaero_ui_tweaks;

import static com.miteria.xaero_ui_tweaks.Game.fresh;
import static com.miteria.xaero_ui_tweaks.Game.run;
import static com.miteria.xaero_ui_tweaks.JobsTest.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on, through the game stand-in over packs of the tests' own.
 */
class RulesTest {

    /**
     * Both pack folder paths joined by a space, so one reload line takes them together.
     */
    static String packs;

    @BeforeAll
    static void packs() throws Exception {
        String rules = "/xaero_ui_tweaks/hud_text.json";
        String frames = "aa/xaero_ui_tweaks/overlays/";

        // Listed first, so only the loader's own sorting puts namespace aa before zz.
        packs = Game.pack(Map.of("zz" + rules, "{\"rules\": [{\"ids\": [\"c\", \"z\"], \"color\": \"#555555\"}]}"))
            + " " + Game.pack(Map.of(
                "aa" + rules, "{\"rules\": [{\"ids\": [\"c\"], \"color\": \"#111111\", \"separator_color\": \"#222222\"},"
                    + " {\"ids\": [\"c\", \"s\"], \"separator_color\": \"#333333\"}, {\"ids\": [\"o\"], \"color\": \"#444444\"}]}",
                "ab" + rules, "{\"rules\": [",
                frames + "right_only.json", "{\"texture_right\": \"aa:right.png\", \"texts\": [{\"provider\": \"aa:ref\","
                    + " \"anchor\": [64, 64], \"reference_size\": 50}, {\"provider\": \"aa:missing\", \"anchor\": [0, 0]}]}",
                frames + "left_only.json", "{\"texture_left\": \"aa:left.png\"}",
                frames + "neither.json", "{\"size\": 64}",
                frames + "bad_length.json", "{\"texture_left\": \"aa:bad.png\", \"texts\": [{\"provider\": \"aa:ref\","
                    + " \"anchor\": [0, 0], \"scale_by_length\": {\"long\": 1}}]}",
                frames + "broken.json", "{"));
    }

    @Test
    void badFramesAreSkippedWholeAndOneTextureServesBothSides() throws Exception {
        fresh("reload " + packs);

        // An exact match: the texture-less, bad_length and broken frames draw nothing, the missing
        // provider draws no text, and each one-texture frame draws over the same box.
        assertEquals("minimap (FBO) at 269,0 size 100 on a 640x360 screen\n"
            + "texture aa:left.png at 269,0 size 100x100\n"
            + "texture aa:right.png at 269,0 size 100x100\n"
            + "text \"ab\" #FFFFFF shadow at 307.00,42.00 scale 2.000\n", run("provider aa:ref ab", "frame 269 0 100 640"));
    }

    @Test
    void infoLineRulesComeFromSortedNamespacesAndRecolourAroundCommas() throws Exception {
        // Within aa the first rule naming an id wins, so c keeps separator #222222 over the later
        // #333333; s gets only a separator colour, o only a text colour in one segment; z falls to
        // zz, whose c entry aa has already taken.
        assertHas(fresh("reload " + packs, "display c ,1,,2,", "display s 1,2", "display o 1,2", "display z z",
                "frame 0 0 100 640"),
            "line \",\" #222222 + \"1\" #111111 + \",\" #222222 + \",\" #222222 + \"2\" #111111 + \",\" #222222 shadow",
            "line \"1\" #FFFFFF + \",\" #333333 + \"2\" #FFFFFF shadow", "line \"1,2\" #444444 shadow",
            "line \"z\" #555555 shadow");
    }

    @Test
    void frameSideFollowsTheBoxCentreAndLongTextShrinks() throws Exception {
        // Box 270 to 370 centres on 320, half of 640, and counts as right; at 269 the centre 319
        // goes left. The longer 12:30:45 draws at scale 0.750.
        assertHas(fresh("provider example:clock 12:30:45", "frame 270 10 100 640", "/xaerooverlay"),
            "scale 0.750", "on the right");
        assertHas(run("frame 269 10 100 640", "/xaerooverlay"), "stone_left.png at 257,0", "on the left");
    }

}
