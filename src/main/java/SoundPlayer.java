/*
 * Whether sound effects are on. They start on, as toggles[2] of BaseScreen does.
 */

/**
 * Sound effect switch.
 */
public class SoundPlayer {

    static boolean enabled = true;

    /**
     * Turns sound effects on or off.
     */
    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
