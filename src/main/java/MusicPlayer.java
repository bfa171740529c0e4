/*
 * Plays the game's tune, /music.mid, looping. It starts enabled, as toggles[1] of BaseScreen does.
 * start plays only while enabled, and turning music off and on stops and plays the tune again once
 * start has run. Where the device cannot play, the failure is caught and the game goes on silent.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's music.
 */
public class MusicPlayer {

    static boolean enabled = true;
    private static boolean started;
    private static Player player;

    /**
     * Turns music on or off.
     */
    public static void setEnabled(boolean on) {
        enabled = on;
        if (started) {
            play(on);
        }
    }

    /**
     * Starts the tune if music is on.
     */
    public static void start() {
        started = true;
        if (enabled) {
            play(true);
        }
    }

    /**
     * Ends the tune and frees the player.
     */
    public static void stop() {
        started = false;
        if (player != null) {
            player.close();
            player = null;
        }
    }

    private static void play(boolean on) {
        try {
            if (player == null) {
                player = Manager.createPlayer(
                    MusicPlayer.class.getResourceAsStream("/music.mid"), "audio/midi");
                player.setLoopCount(-1);
            }
            if (on) {
                player.start();
            } else {
                player.stop();
            }
        } catch (Exception e) {
            // no audio: the game goes on silent
        }
    }
}
