/*
 * Exercises each user-facing job of the mod by typing lines into the game and matching the printed
 * output. Most tests share the one game booted in this JVM through Game.run, so each opens with
 * Game.fresh to clear what earlier tests left, and config() reads back the shared settings file.
 * The first two tests start separate processes on folders of their own instead, to cover the start
 * path and a restart.
 */
package com.miteria.xaero_ui_tweaks;

import static com.miteria.xaero_ui_tweaks.Game.fresh;
import static com.miteria.xaero_ui_tweaks.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * One test a job, through the game stand-in over the example pack.
 */
class JobsTest {

    /**
     * Prefix of the right-side frame's draw line; tests append the corner and size they expect, as
     * in RIGHT + "488,0 size 125x125".
     */
    static final String RIGHT = "texture example:textures/frame/stone_right.png at ";

    /**
     * Only checks that each piece appears somewhere, so extra output never fails; the message
     * supplier builds the full output only on failure.
     */
    static void assertHas(String printed, String... expected) {
        for (String line : expected) {
            assertTrue(printed.contains(line), () -> "expected <" + line + "> in:\n" + printed);
        }
    }

    /**
     * Reads the file the in-JVM game writes under Game.CONFIG, so it reflects every command typed
     * in this JVM so far.
     */
    static String config() throws Exception {
        return Files.readString(Game.CONFIG.resolve("xaero_ui_tweaks.json5"));
    }

    @Test
    void startAppliesTheMixinsAndRunsTheEntrypoint() throws Exception {
        // A fresh folder, so the existence check below passes only if this process created the
        // settings file.
        Path config = Game.temp("config");
        String printed = Game.start(config, "/xaerooverlay\nframe 500 10 100 640\n");

        assertHas(printed, "The minimap has not been drawn yet.", "minimap (FBO) at 500,10 size 100", RIGHT);
        assertTrue(Files.exists(config.resolve("xaero_ui_tweaks.json5")));
    }

    @Test
    void configSurvivesARestartAndAHandEditedScaleKeepsItsFloor() throws Exception {
        Path config = Game.temp("config");
        // Three processes share one folder: the first saves settings, the second must read them
        // back, the third starts from a hand-written JSON5 file.
        Game.start(config, "/xaerooverlay overlay 3 -2 1.5\n");

        assertHas(Game.start(config, "/xaerooverlay\n"), "Minimap frame: offset 3,-2, scale 1.5.");

        Files.writeString(config.resolve("xaero_ui_tweaks.json5"), "// hand-edited\n{frame_scale: 0.01}\n");
        // frame_scale 0.01 is raised to the 0.05 floor, so the 100-pixel box gives a 5x5 frame
        // rather than 1x1.
        assertHas(Game.start(config, "frame 500 10 100 640\n"), RIGHT + "547,59 size 5x5");
    }

    @Test
    void framesComeFromThePacksOfTheLastReload() throws Exception {
        assertHas(fresh("frame 500 10 100 640"), RIGHT + "488,0 size 125x125");

        // Reloading an empty folder must drop the example frame: no texture line at all, and the
        // status reports no overlays.
        String printed = run("reload " + Game.temp("empty"), "frame 500 10 100 640", "/xaerooverlay");
        assertFalse(printed.contains("texture"), printed);
        assertHas(printed, "No overlays are loaded.");
    }

    @Test
    void infoLineRulesComeFromThePacksOfTheLastReload() throws Exception {
        assertHas(fresh("display coords 1, 2", "display biome Plains", "frame 500 10 100 640"),
            "line \"1\" #FFFFFF + \",\" #888888 + \" 2\" #FFFFFF shadow", "line \"Plains\" #55FF55 shadow");

        // With no rules loaded, the coordinate line stays one white segment instead of three
        // coloured ones.
        assertHas(run("reload " + Game.temp("empty"), "frame 500 10 100 640"), "line \"1, 2\" #FFFFFF shadow at 500.0,110.0");
    }

    @Test
    void minimapBoxIsRecordedOnTheFboAndSafeModePaths() throws Exception {
        assertHas(fresh("frame 500 10 100 640", "/xaerooverlay"), "(minimap at 500,10 size 100)");
        assertHas(run("frame 20 30 150 640 safe", "/xaerooverlay"), "minimap (safe mode)", "(minimap at 20,30 size 150)");
        // A session without a width falls back to the minimap size argument.
        assertHas(run("frame 20 30 150 640 0", "/xaerooverlay"), "(minimap at 20,30 size 150)");
    }

    @Test
    void frameIsDrawnOnceOverTheRecordedBox() throws Exception {
        String printed = fresh("provider example:clock 12:30", "frame 500 10 100 640");

        assertHas(printed, RIGHT + "488,0 size 125x125", "text \"12:30\" #FFD37F bold shadow at 535.50,117.09 scale 1.000");
        // The minimap must be printed before the frame texture, so the frame lies over it.
        assertTrue(printed.indexOf("minimap (FBO)") < printed.indexOf(RIGHT), printed);
        // A later HUD pass prints nothing, so the frame is not drawn a second time.
        assertEquals("", run("hud"));
    }

    @Test
    void latestTextProviderIsShown() throws Exception {
        assertHas(fresh("provider example:clock first", "provider example:clock later", "frame 500 10 100 640"),
            "text \"later\"");
    }

    @Test
    void infoLinesAreRestyledAndShiftedWithTheirBackgrounds() throws Exception {
        String printed = fresh("display coords 12, 64", "display biome Plains", "frame 500 10 100 640");

        assertHas(printed, "background at 502.0,114.0", "shadow at 502.0,114.0", "background at 500.0,123.0",
            "\"Plains\" #55FF55 shadow at 500.0,123.0");
        // Drawing again must print identical lines, so restyling and shifting are not stacked on
        // an earlier pass.
        assertEquals(printed, run("frame 500 10 100 640"));

        assertHas(run("/xaerooverlay coords 7 8", "frame 500 10 100 640"), "background at 507.0,118.0",
            "shadow at 507.0,118.0", "\"Plains\" #55FF55 shadow at 500.0,127.0");
    }

    @Test
    void statusShowsSettingsLastDrawAndUsage() throws Exception {
        // Unset settings show as "from pack"; the last draw names the overlay file, its corner,
        // size and side.
        assertHas(fresh("frame 500 10 100 640", "/xaerooverlay"),
            "feedback: Minimap frame: offset from pack,from pack, scale from pack. Frame text: nudge 0,0 texels,"
                + " scale from pack. Info lines: offset from pack,from pack. Last drew example:xaero_ui_tweaks/"
                + "overlays/stone_frame.json at 488,0 size 125 on the right",
            "Use /xaerooverlay overlay <x> <y> [scale]");
    }

    @Test
    void overlayCommandsMoveAndScaleTheFrame() throws Exception {
        // Scale 1.5 gives 150x150 at 478,-17, whose centre 553,58 is the box centre 550,60 moved
        // by 3,-2; scale 2 keeps that offset, so 453,-42 size 200 shares the centre.
        assertHas(fresh("/xaerooverlay overlay 3 -2 1.5", "frame 500 10 100 640"), RIGHT + "478,-17 size 150x150");
        assertHas(run("/xaerooverlay overlay scale 2", "frame 500 10 100 640"), RIGHT + "453,-42 size 200x200");
        assertHas(config(), "\"frame_offset_x\": 3", "\"frame_scale\": 2.0");
    }

    @Test
    void textCommandsNudgeAndScaleTheFrameText() throws Exception {
        assertHas(fresh("provider example:clock 12:30", "/xaerooverlay text 4 -4 2", "frame 500 10 100 640"),
            "text \"12:30\" #FFD37F bold shadow at 524.41,109.19 scale 2.000");
        assertHas(run("/xaerooverlay text scale 0.5", "frame 500 10 100 640"), "scale 0.500");
        assertHas(config(), "\"frame_text_offset_x\": 4", "\"frame_text_scale\": 0.5");
    }

    @Test
    void coordsCommandSavesTheInfoLineOffset() throws Exception {
        assertHas(fresh("/xaerooverlay coords 7 8"), "Info lines: offset 7,8.");
        assertHas(config(), "\"hud_text_offset_x\": 7", "\"hud_text_offset_y\": 8");
    }

    @Test
    void resetCommandsClearTheirOwnSettings() throws Exception {
        fresh("/xaerooverlay overlay 1 1 2", "/xaerooverlay text 1 1 2", "/xaerooverlay coords 1 1");

        // Each partial reset clears only its own group: after reset overlay the text nudge 1,1
        // still shows.
        assertHas(run("/xaerooverlay reset overlay"), "offset from pack,from pack, scale from pack. Frame text: nudge 1,1");
        assertHas(run("/xaerooverlay reset text"), "nudge 0,0 texels, scale from pack. Info lines: offset 1,1");
        assertHas(run("/xaerooverlay reset coords"), "Info lines: offset from pack,from pack");
        run("/xaerooverlay overlay 1 1 2", "/xaerooverlay text 1 1 2", "/xaerooverlay coords 1 1");
        assertHas(run("/xaerooverlay reset"), "offset from pack,from pack, scale from pack. Frame text: nudge 0,0"
            + " texels, scale from pack. Info lines: offset from pack,from pack");
        // A cleared setting is saved as an explicit null rather than dropped from the file.
        assertHas(config(), "\"frame_scale\": null", "\"hud_text_offset_x\": null");
    }

    @Test
    void mistypedCommandsAreRefusedAndChangeNothing() throws Exception {
        fresh("/xaerooverlay overlay 3 -2 1.5");
        String saved = config();

        // Exact match: a refused value prints only the error, with no feedback line.
        assertEquals("error: Float must not be less than 0.05, found 0.01\n", run("/xaerooverlay overlay scale 0.01"));
        assertHas(run("/xaerooverlay text abc 1"), "error: Expected integer, found 'abc'");
        assertHas(run("/xaerooverlay coords 1"), "error: Unknown or incomplete command");
        assertHas(run("/xaerooverlay bogus"), "error: Unknown or incomplete command at 'bogus'");
        // None of the four refused commands may change the saved file or the settings in effect.
        assertEquals(saved, config());
        assertHas(run("/xaerooverlay"), "offset 3,-2, scale 1.5.");
    }

}
