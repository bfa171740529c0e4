/*
 * The quiz: every question has ANSWER_COUNT answers, read in order from the resource /quiz.txt,
 * one a line. For each answer it holds the TextBundle index of the label recorded for it: Yes, No,
 * or not given yet.
 */
import java.util.Vector;

/**
 * Questions, their answers and the labels recorded for them.
 */
public class QuizData {

    static final int YES = 10;
    static final int NO = 12;
    static final int NOT_GIVEN = 13;
    private static final int ANSWER_COUNT = 3;
    private Vector answers;
    private int[] labels;

    /**
     * Loads the answers, none of them given yet.
     */
    public QuizData() throws Exception {
        answers = TextBundle.readLines("/quiz.txt");
        labels = new int[answers.size()];
        for (int i = 0; i < labels.length; i += 1) {
            labels[i] = NOT_GIVEN;
        }
    }

    /**
     * Returns the number of questions.
     */
    public int getQuestionCount() {
        return answers.size() / ANSWER_COUNT;
    }

    /**
     * Returns the number of answers of every question.
     */
    public int getAnswerCount() {
        return ANSWER_COUNT;
    }

    /**
     * Returns the text of an answer.
     */
    public String getAnswerText(int q, int a) {
        return (String) answers.elementAt(q * ANSWER_COUNT + a);
    }

    /**
     * Returns the TextBundle index of the label recorded for an answer.
     */
    public int getAnswerIndex(int q, int a) {
        return labels[q * ANSWER_COUNT + a];
    }

    /**
     * Records the TextBundle index of a label for an answer.
     */
    public void setAnswerIndex(int q, int a, int index) {
        labels[q * ANSWER_COUNT + a] = index;
    }
}
