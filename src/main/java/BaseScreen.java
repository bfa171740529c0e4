/*
 * The Canvas under the game's screens. It holds the MIDlet, the commands that the screens compare
 * against and the menu, a List whose entries stand for commands: choosing an entry hands its
 * command to commandAction, so the subclass handles menu entries like any other command.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Canvas with the game's commands and menu.
 */
public abstract class BaseScreen extends Canvas implements CommandListener {

    protected QuizMIDlet midlet;
    protected Command cmdBack;
    protected Command cmdOk;
    protected Command cmdYes;
    protected Command cmdNo;
    protected Command cmdHelp;
    protected Command cmdResults;
    protected Command cmdAbout;
    protected Command cmdMusicOn;
    protected Command cmdMusicOff;
    protected Command cmdSoundOn;
    protected Command cmdSoundOff;
    /**
     * Index 1 is music on (1) or off (0), index 2 sound; both start on, as the players do.
     */
    protected int[] toggles = {0, 1, 1};
    private List menu;
    /**
     * The command behind each menu entry, in the order shown.
     */
    private Command[] menuCommands;

    /**
     * Creates the commands and the menu.
     *
     * @param data the game's MIDlet
     */
    public void initialize(Object data) throws Exception {
        midlet = (QuizMIDlet) data;
        cmdHelp = new Command(midlet.getText(1), Command.SCREEN, 1);
        cmdResults = new Command(midlet.getText(2), Command.SCREEN, 1);
        cmdBack = new Command(midlet.getText(8), Command.BACK, 1);
        cmdOk = new Command(midlet.getText(9), Command.OK, 1);
        cmdYes = new Command(midlet.getText(QuizData.YES), Command.OK, 1);
        cmdAbout = new Command(midlet.getText(11), Command.SCREEN, 1);
        cmdNo = new Command(midlet.getText(QuizData.NO), Command.CANCEL, 1);
        refreshLabels();
        menu = new List(midlet.getText(0), List.IMPLICIT);
        menu.setCommandListener(this);
    }

    /**
     * Makes the labels of the music and sound commands from the texts.
     */
    public void refreshLabels() {
        cmdMusicOn = new Command(midlet.getText(4), Command.SCREEN, 1);
        cmdMusicOff = new Command(midlet.getText(5), Command.SCREEN, 1);
        cmdSoundOn = new Command(midlet.getText(6), Command.SCREEN, 1);
        cmdSoundOff = new Command(midlet.getText(7), Command.SCREEN, 1);
    }

    /**
     * Fills the menu with the entries that match the toggles.
     */
    public void refreshMenu() {
        menuCommands = new Command[] {
            cmdHelp,
            cmdResults,
            cmdAbout,
            toggles[1] == 1 ? cmdMusicOff : cmdMusicOn,
            toggles[2] == 1 ? cmdSoundOff : cmdSoundOn,
            cmdBack};
        menu.deleteAll();
        for (int i = 0; i < menuCommands.length; i += 1) {
            menu.append(menuCommands[i].getLabel(), null);
        }
    }

    /**
     * Makes the menu current.
     */
    public void openMenu() {
        refreshMenu();
        Display.getDisplay(midlet).setCurrent(menu);
    }

    /**
     * Makes this screen current.
     */
    public void showTitle() {
        Display.getDisplay(midlet).setCurrent(this);
    }

    /**
     * Hands a chosen menu entry on as its command.
     *
     * @param c command selected
     * @param d displayable source
     */
    public void commandAction(Command c, Displayable d) {
        if (d == menu && c == List.SELECT_COMMAND) {
            commandAction(menuCommands[menu.getSelectedIndex()], d);
        }
    }

    protected void pointerPressed(int x, int y) {
        onPointerPressed(x, y);
    }

    /**
     * Called on a pointer press; does nothing here.
     */
    public void onPointerPressed(int x, int y) {
    }

    /**
     * Frees the menu.
     */
    public void releaseResources() {
        menu = null;
        menuCommands = null;
    }
}
