/*
 * Starts the quiz: loads the texts and the quiz, sets up the QuizScreen and runs the game loop,
 * which updates and repaints the screen until the game is destroyed. One Form is reused for every
 * question; it shows the heading of the current question and the text of the current answer, and
 * Yes or No records a label for that answer and moves on. After the last answer the results show.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * The quiz game's MIDlet.
 */
public class QuizMIDlet extends MIDlet implements Runnable {

    private TextBundle textBundle;
    QuizData quiz;
    QuizScreen screen;
    private Form questionForm;
    private int question;
    private int answer;
    /**
     * The game loop runs while this is its thread; destroyApp sets it to null.
     */
    volatile Thread loop;

    protected void startApp() {
        if (screen != null) {
            return;
        }
        try {
            textBundle = new TextBundle();
            quiz = new QuizData();
            screen = new QuizScreen();
            screen.initialize(this);
            screen.setText(getText(3));
            screen.setTextBundle(textBundle);
            screen.setQuiz(quiz);
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
        questionForm = new Form("");
        questionForm.addCommand(screen.cmdYes);
        questionForm.addCommand(screen.cmdNo);
        questionForm.setCommandListener(screen);
        screen.showTitle();
        loop = new Thread(this);
        loop.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        loop = null;
        if (screen != null) {
            screen.releaseResources();
        }
    }

    /**
     * Updates and repaints the screen with the real time since the last frame.
     */
    public void run() {
        long last = System.currentTimeMillis();
        int tick = 0;
        while (loop == Thread.currentThread()) {
            long now = System.currentTimeMillis();
            screen.update((int) (now - last), tick++);
            last = now;
            screen.repaint();
            try {
                // update returns without its 10 ms pause during the splash
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // nothing interrupts the loop
            }
        }
    }

    /**
     * Returns the game's text at the given index.
     *
     * @param index line of the text resource
     */
    public String getText(int index) {
        return textBundle.getText(index);
    }

    /**
     * Leaves the menu for the quiz.
     */
    public void goBack() {
        showQuestion();
    }

    /**
     * Records Yes or No for the current answer and moves on to the next answer, then the next
     * question; after the last one the results show.
     *
     * @param yes true for Yes, false for No
     */
    public void recordAnswer(boolean yes) {
        quiz.setAnswerIndex(question, answer, yes ? QuizData.YES : QuizData.NO);
        answer++;
        if (answer == quiz.getAnswerCount()) {
            answer = 0;
            question++;
        }
        if (question == quiz.getQuestionCount()) {
            question = 0;
            screen.showFinalResults();
        } else {
            showQuestion();
        }
    }

    /**
     * Shows the current answer of the current question.
     */
    private void showQuestion() {
        questionForm.setTitle(getText(20 + question));
        questionForm.deleteAll();
        questionForm.append(quiz.getAnswerText(question, answer));
        Display.getDisplay(this).setCurrent(questionForm);
    }
}
