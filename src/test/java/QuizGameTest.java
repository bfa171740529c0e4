/*
 * Tests the quiz game end to end in the headless MicroEmulator. A single class setup starts the
 * MIDlet, waits until its game loop exists, then stops that loop so each test calls update and
 * commandAction itself with no frames racing it. Every check reads the shown screen through
 * current(), which first waits for pending screen changes. Tests run in name order and share one
 * MIDlet and screen, so later tests build on state earlier ones leave behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in the headless emulator once, stops its game loop and drives the screen.
 * The start test runs first, since the splash shows only once.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class QuizGameTest {

    private static QuizMIDlet midlet;
    private static QuizScreen screen;

    @BeforeClass
    public static void startGame() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // The emulator runs on its own thread; the arguments keep record stores in memory and load
        // QuizMIDlet through the system class loader.
        new Thread(() -> Headless.main(new String[] {
            "--rms", "memory", "--appclassloader", "system", "QuizMIDlet"})).start();
        // Polls until the current MIDlet is the game and startApp has set loop, since the screen
        // and loop exist only after that.
        while (!(MIDletBridge.getCurrentMIDlet() instanceof QuizMIDlet)
                || ((QuizMIDlet) MIDletBridge.getCurrentMIDlet()).loop == null) {
            Thread.sleep(10);
        }
        midlet = (QuizMIDlet) MIDletBridge.getCurrentMIDlet();
        screen = midlet.screen;
        Thread loop = midlet.loop;
        // Clearing loop makes run's while condition false; join waits for that thread to end, so
        // no further update or repaint comes from it.
        midlet.loop = null;
        loop.join();
    }

    /** The current screen, once the emulator has carried out the screen changes asked for. */
    private static Displayable current() {
        CountDownLatch flushed = new CountDownLatch(1);
        // The countDown is queued through callSerially behind the display's earlier work, so once
        // await returns, setCurrent calls made before it are reflected in getCurrent.
        Display.getDisplay(midlet).callSerially(flushed::countDown);
        try {
            flushed.await();
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of returning a screen that may be stale.
            throw new AssertionError(e);
        }
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Chooses the menu entry with this label, as the phone's select key does. */
    private static void choose(String label) {
        List menu = (List) current();
        for (int i = 0; i < menu.size(); i += 1) {
            if (menu.getString(i).equals(label)) {
                // Selecting the entry first matters, because BaseScreen.commandAction maps
                // SELECT_COMMAND through getSelectedIndex to the command behind that entry.
                menu.setSelectedIndex(i, true);
                screen.commandAction(List.SELECT_COMMAND, menu);
                return;
            }
        }
        // A missing label fails here, for example when the menu shows "Music on" where "Music off"
        // was looked for.
        throw new AssertionError("no menu entry " + label);
    }

    private static String formText() {
        // The form's first item is read as a StringItem holding its text.
        return ((StringItem) ((Form) current()).get(0)).getText();
    }

    @Test
    public void aStartShowsTitleThenOpensMenuAfterSplashAndFiveSeconds() {
        assertSame(screen, current());
        // Steps of 4000 and 2000 ms, 6000 in all, leave the title current; 2990 more, 8990 in all,
        // must open the menu titled "Menu".
        screen.update(4000, 0);
        screen.update(2000, 0);
        assertSame(screen, current());
        screen.update(2990, 0);
        assertTrue(current() instanceof List);
        assertEquals("Menu", current().getTitle());
    }

    @Test
    public void pointerPressOpensMenu() {
        screen.showTitle();
        screen.pointerPressed(10, 10);
        assertTrue(current() instanceof List);
    }

    @Test
    public void helpAndAboutShowTheirTextAndOkReturnsEmptied() {
        // Each pair is a menu label and text the opened form must contain; Help's text is text 3,
        // the string QuizMIDlet passes to setText.
        String[][] entries = {{"Help", midlet.getText(3)}, {"About", "Copyright 2003"}};
        for (String[] entry : entries) {
            screen.openMenu();
            Displayable menu = current();
            choose(entry[0]);
            Form form = (Form) current();
            assertEquals(entry[0], form.getTitle());
            assertTrue(formText().contains(entry[1]));
            screen.commandAction(screen.cmdOk, form);
            assertSame(menu, current());
            // After Ok the menu is current again and the form holds no items.
            assertEquals(0, form.size());
        }
    }

    @Test
    public void backFromMenuShowsQuiz() {
        screen.openMenu();
        choose("Back");
        assertEquals("Which of these are fruits?", current().getTitle());
        assertEquals("Apple", formText());
    }

    @Test
    public void yesAndNoRecordEveryAnswerAndResultsListThem() {
        screen.openMenu();
        choose("Back");
        // Nine answers cover three questions of three answers each; even i answers Yes and odd i
        // No, which gives the alternating labels in the expected results.
        for (int i = 0; i < 9; i += 1) {
            screen.commandAction(i % 2 == 0 ? screen.cmdYes : screen.cmdNo, current());
        }
        assertEquals("Results", current().getTitle());
        assertEquals("Which of these are fruits?\n1. Apple - Yes\n2. Carrot - No\n3. Tomato - Yes\n\n"
            + "Which of these are planets?\n1. Mars - No\n2. Moon - Yes\n3. Venus - No\n\n"
            + "Which of these are mammals?\n1. Whale - Yes\n2. Shark - No\n3. Bat - Yes\n\n",
            formText());
        screen.commandAction(screen.cmdOk, current());
        assertSame(screen, current());
    }

    @Test
    public void musicAndSoundTogglesFlipStateMenuEntryAndPlayer() {
        screen.openMenu();
        choose("Music off");
        assertEquals(0, screen.toggles[1]);
        assertFalse(MusicPlayer.enabled);
        choose("Sound off");
        assertEquals(0, screen.toggles[2]);
        assertFalse(SoundPlayer.enabled);
        List menu = (List) current();
        // Indexes 3 and 4 follow refreshMenu's order: Help, Results, About, music, sound, Back.
        assertEquals("Music on", menu.getString(3));
        assertEquals("Sound on", menu.getString(4));
        choose("Music on");
        choose("Sound on");
        assertTrue(MusicPlayer.enabled && SoundPlayer.enabled);
        // The same List is refilled in place, so the reference taken earlier shows the new label.
        assertEquals("Music off", menu.getString(3));
    }

    @Test
    public void loadTilesCutsEightyOneTilesInRows() throws Exception {
        // The test sheet's pixel at column x, row y of tiles has red x * 20 and green y * 20.
        Image[] tiles = new TileSheet().loadTiles();
        assertEquals(81, tiles.length);
        int[] pixel = new int[1];
        for (int i = 0; i < 81; i += 1) {
            assertEquals(12, tiles[i].getWidth());
            assertEquals(12, tiles[i].getHeight());
            tiles[i].getRGB(pixel, 0, 1, 11, 11, 1, 1);
            // Tile i sits at column i % 9, row i / 9; tile 10 is column 1, row 1, so red 20 and
            // green 20 give 0x141400. The pixel read is (11, 11), the last one of a 12 by 12 tile,
            // with alpha masked off.
            assertEquals("tile " + i, (i % 9 * 20 << 16) | (i / 9 * 20 << 8), pixel[0] & 0xffffff);
        }
    }

    @Test
    public void updateOpensMenuInOneFrameOnly() {
        screen.showTitle();
        // resetElapsed clears time left over from earlier tests, so 4990 ms alone opens the menu,
        // while 20 ms after showTitle leaves the title current.
        screen.resetElapsed();
        screen.update(4990, 0);
        assertTrue(current() instanceof List);
        screen.showTitle();
        screen.update(20, 0);
        assertSame(screen, current());
    }

    @Test
    public void okResetsTimerOnlyWhenReturningToTitle() {
        screen.showFinalResults();
        // Ok from the results goes back to the title, and 4990 ms then opens the menu; Ok from
        // Help followed by showTitle does not, so the same 4990 ms leaves the title current.
        screen.commandAction(screen.cmdOk, current());
        screen.update(4990, 0);
        assertTrue(current() instanceof List);
        choose("Help");
        screen.commandAction(screen.cmdOk, current());
        screen.showTitle();
        screen.update(4990, 0);
        assertSame(screen, current());
    }

    @Test
    public void resultsWithNoQuizAreEmpty() {
        screen.setQuiz(null);
        screen.openMenu();
        choose("Results");
        assertEquals("Results", current().getTitle());
        assertEquals("", formText());
        screen.commandAction(screen.cmdOk, current());
        // The real quiz is put back for the tests that follow in name order.
        screen.setQuiz(midlet.quiz);
    }
}
