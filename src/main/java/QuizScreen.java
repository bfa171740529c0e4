/*
 * Runs a title screen that shows an optional splash image for four seconds, then a title image,
 * and opens the menu roughly five seconds later. One Form is reused for help, about and results
 * text. update drives the timers and sets drawBackground, which paint uses up by redrawing once.
 * previousScreen records where the form's OK command returns, and the form is emptied at that
 * point. Yes and No record an answer through the midlet and set done, which showTitle clears.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title screen with splash image, help, about and results forms.
 */
public class QuizScreen extends BaseScreen {

    private QuizData quiz;
    /**
     * A true value asks the next paint to clear the screen and draw the splash or title; paint
     * then sets it back to false.
     */
    private boolean drawBackground = true;
    private Image titleImage;
    private Form textForm;
    private int cursorX;
    private int cursorY;
    private TextBundle textBundle;
    private String text;
    /**
     * Ensures music starts only on the first update after the splash phase.
     */
    private boolean firstFrame = true;
    private boolean done;
    /**
     * The screen that OK on textForm goes back to; it is null while the form is not showing.
     */
    private Displayable previousScreen;
    private int pendingAction; // 1 = Yes, 2 = No
    private int elapsedTime = 0; // in milliseconds
    private Image splashImage;
    private int frameCount;
    /**
     * Collects frame time in milliseconds until more than 20 ms have passed, then frameCount
     * advances.
     */
    private int tickAccumulator;

    /**
     * Sets the help text shown when requested.
     *
     * @param text help text to display
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Sets the text bundle used for translations.
     *
     * @param textBundle used to translate labels
     */
    public void setTextBundle(TextBundle textBundle) {
        this.textBundle = textBundle;
    }

    /**
     * Applies a pending Yes/No selection immediately and marks the screen done.
     */
    private void applyPendingAction() {
        // Any value other than 1 counts as No.
        midlet.recordAnswer(pendingAction == 1);
        done = true;
        pendingAction = 0;
    }

    /**
     * Resets the elapsed time counter.
     */
    public void resetElapsed() {
        elapsedTime = 0;
    }

    /**
     * Handles command button presses.
     *
     * @param c command selected
     * @param d displayable source
     */
    public synchronized void commandAction(Command c, Displayable d) {
        // The base class handles the command first, and the branches below still run after it.
        super.commandAction(c, d);
        if (c == cmdBack) {
            midlet.goBack();
        } else if (d == textForm && c == cmdOk) {
            // Returning to this screen sets the timer back to zero, so the menu opens again five
            // seconds later.
            if (previousScreen == this) {
                elapsedTime = 0;
            }
            Display.getDisplay(midlet).setCurrent(previousScreen);
            previousScreen = null;
            // Help, about and results only append, so the form must be emptied here or the next
            // text would follow the old one.
            while (textForm.size() > 0) {
                textForm.delete(0);
            }
        } else if (c == cmdYes) {
            pendingAction = 1;
            applyPendingAction();
        } else if (c == cmdNo) {
            pendingAction = 2;
            applyPendingAction();
        } else if (c == cmdHelp) {
            textForm.setTitle(midlet.getText(1));
            textForm.append(text);
            Display display = Display.getDisplay(midlet);
            previousScreen = display.getCurrent();
            display.setCurrent(textForm);
        } else if (c == cmdResults) {
            showResults(Display.getDisplay(midlet).getCurrent());
        } else if (c == cmdAbout) {
            textForm.setTitle(midlet.getText(11));
            textForm.append(
                "Freestyle-X v1.0.7\nCopyright 2003 Acme Mobile\nwww.acmemobile.example");
            Display display = Display.getDisplay(midlet);
            previousScreen = display.getCurrent();
            display.setCurrent(textForm);
        } else if (c == cmdMusicOn || c == cmdMusicOff) {
            // Increment then modulo 2 flips a 0/1 flag; labels are refreshed before the menu is
            // rebuilt so the menu shows the new On/Off entry.
            toggles[1]++;
            toggles[1] %= 2;
            refreshLabels();
            textBundle.refreshLabels();
            MusicPlayer.setEnabled(toggles[1] == 1);
            refreshMenu();
        } else if (c == cmdSoundOn || c == cmdSoundOff) {
            toggles[2]++;
            toggles[2] %= 2;
            refreshLabels();
            textBundle.refreshLabels();
            SoundPlayer.setEnabled(toggles[2] == 1);
            refreshMenu();
        }
    }

    /**
     * Displays the results of answered questions.
     *
     * @param previous screen to return to
     */
    private void showResults(Displayable previous) {
        textForm.setTitle(midlet.getText(2));
        // A null quiz leaves the string empty, so the form opens with no text.
        String results = "";
        if (quiz != null) {
            for (int q = 0; q < quiz.getQuestionCount(); q += 1) {
                // Question headings come from midlet text indexes starting at 20, so question 0
                // uses text 20. Each answer line reads, for example, "1. <answer> - <label>".
                results += midlet.getText(20 + q);
                results += "\n";
                for (int a = 0; a < quiz.getAnswerCount(); a += 1) {
                    results += (a + 1) + ". ";
                    results += quiz.getAnswerText(q, a);
                    results += " - ";
                    results += textBundle.getText(quiz.getAnswerIndex(q, a));
                    results += "\n";
                }
                results += "\n";
            }
        }
        textForm.append(results);
        previousScreen = previous;
        Display.getDisplay(midlet).setCurrent(textForm);
    }

    /**
     * Initializes the screen, loads the splash image and sets up the text form.
     */
    public void initialize(Object data) throws Exception {
        super.initialize(data);
        // If the splash cannot be loaded, splashImage stays null and update skips the splash phase
        // entirely.
        try {
            splashImage = Image.createImage("/splash.png");
        } catch (Exception e) {
            splashImage = null;
        }
        textForm = new Form("");
        textForm.addCommand(cmdOk);
        textForm.setCommandListener(this);
    }

    /**
     * Provides the quiz data to display.
     *
     * @param quiz to display
     */
    public void setQuiz(QuizData quiz) {
        this.quiz = quiz;
    }

    /**
     * Loads the title graphic and resets the answer state.
     */
    public void showTitle() {
        // If loading fails, titleImage keeps its earlier value; when it is null, paintSplash draws
        // nothing.
        try {
            titleImage = Image.createImage("/title.png");
        } catch (Exception e) {
        }
        pendingAction = 0;
        done = false;
        drawBackground = true;
        super.showTitle();
    }

    /**
     * Resets the elapsed time counter.
     */
    public void clearElapsed() {
        elapsedTime = 0;
    }

    /**
     * Advances the splash timer and frame counter.
     *
     * @param delta milliseconds since last frame
     * @param animation unused ticker value
     */
    public void update(int delta, int animation) {
        try {
            tickAccumulator += delta;
            // frameCount advances at most once per call, and any time above 20 ms is dropped. With
            // delta 15, the second call brings the sum to 30 and advances it.
            if (tickAccumulator > 20) {
                tickAccumulator = 0;
                frameCount++;
            }
            // update elapsed time for splash
            elapsedTime += delta;
            // During the splash phase, a full redraw is requested every frame, and the method
            // returns before the menu check and music start.
            if (splashImage != null) {
                drawBackground = true;
                if (elapsedTime < 4000) {
                    return;
                }
                // drop splash
                splashImage = null;
                // reset timer
                elapsedTime = 0;
            }
            // elapsedTime already includes delta, so this matches the one frame whose time lands
            // in the range from 5000 minus delta up to 5000. With delta 30, a frame at 4980 opens
            // the menu and the next frame at 5010 does not.
            if (elapsedTime + delta >= 5000 && elapsedTime <= 5000) {
                openMenu();
            }
            if (firstFrame) {
                firstFrame = false;
                MusicPlayer.start();
            }
            // Waits 10 ms only when no Yes/No selection is pending.
            switch (pendingAction) {
                case 1 :
                case 2 :
                    break;
                default :
                    Thread.sleep(10);
                    break;
            }
        } catch (Exception e) {

            // ignore errors
        }
    }

    /**
     * Paints the quiz title screen.
     *
     * @param g graphics to draw with
     */
    public void paint(Graphics g) {
        // The screen is cleared to black on colour displays and to white otherwise.
        if (drawBackground) {
            if (Display.getDisplay(midlet).isColor()) {
                g.setColor(0x00, 0x00, 0x00);
            } else {
                g.setColor(0xff, 0xff, 0xff);
            }
            // clear the background
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        // Clearing the flag means later paints draw nothing until update, showNotify or showTitle
        // sets it again.
        if (drawBackground) {
            drawBackground = false;
            paintSplash(g);
        }
    }

    /**
     * The image is centred in a 96 by 64 box at the middle of the screen; on a 128 by 128 screen
     * the box starts at (16, 32). While a splash is loaded, the first second stays blank, the
     * splash shows from 1000 to 2999 ms, and the screen is blanked again from 3000 ms.
     */
    private void paintSplash(Graphics g) {
        if (titleImage == null) {
            return;
        }
        int x = (getWidth() - 96) / 2;
        int y = (getHeight() - 64) / 2;
        if (splashImage != null) {
            // first second blank
            if (elapsedTime >= 3000) {
                if (Display.getDisplay(midlet).isColor()) {
                    g.setColor(0x00, 0x00, 0x00);
                } else {
                    g.setColor(0xff, 0xff, 0xff);
                }
                // clear the background
                g.fillRect(0, 0, getWidth(), getHeight());
            } else if (elapsedTime >= 1000) {
                int imgX = (96 - splashImage.getWidth()) / 2;
                int imgY = (64 - splashImage.getHeight()) / 2;
                g.drawImage(
                    splashImage,
                    x + imgX,
                    y + imgY,
                    Graphics.LEFT | Graphics.TOP);
            }
        } else {
            int imgX = (96 - titleImage.getWidth()) / 2;
            int imgY = (64 - titleImage.getHeight()) / 2;
            g.drawImage(
                titleImage,
                x + imgX,
                y + imgY,
                Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Any pointer press opens the menu.
     */
    public void onPointerPressed(int x, int y) {
        // open the menu
        openMenu();
    }

    public void showNotify() {
        super.showNotify();
        // Becoming visible again forces a full redraw, since the screen contents may have been
        // replaced.
        drawBackground = true;
    }

    public void releaseResources() {
        super.releaseResources();
        MusicPlayer.stop();
        // Putting the timer far beyond 5000 keeps the menu check in update from firing.
        this.elapsedTime = 100000;
        this.titleImage = null;
        this.splashImage = null;
    }

    /**
     * Shows the results form and moves the splash timer past its end.
     */
    public void showFinalResults() {
        // Passing this as the previous screen means OK brings the user back here and sets the
        // timer back to zero, so the menu opens five seconds after the results are closed.
        showResults(this);
        elapsedTime = 100000;
    }

    /**
     * True after a Yes or No answer until showTitle sets it back to false.
     */
    public boolean isDone() {
        return done;
    }

}
