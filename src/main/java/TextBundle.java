/*
 * The game's texts, one a line in the resource /texts.txt: the index of a text is its line number,
 * counted from zero. Question headings start at line 20.
 */
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

/**
 * Reads and hands out the game's texts.
 */
public class TextBundle {

    private Vector texts;

    /**
     * Loads the texts.
     */
    public TextBundle() {
        refreshLabels();
    }

    /**
     * Returns the text at the given index.
     *
     * @param index line of the text resource
     */
    public String getText(int index) {
        return (String) texts.elementAt(index);
    }

    /**
     * Reads the texts again from the resource; if that fails the earlier texts stay.
     */
    public void refreshLabels() {
        try {
            texts = readLines("/texts.txt");
        } catch (Exception e) {
        }
    }

    /**
     * Reads a UTF-8 text resource into a Vector of its lines.
     *
     * @param name resource name
     */
    static Vector readLines(String name) throws Exception {
        Reader reader = new InputStreamReader(TextBundle.class.getResourceAsStream(name), "UTF-8");
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int c;
        while ((c = reader.read()) != -1) {
            if (c == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
            } else if (c != '\r') {
                line.append((char) c);
            }
        }
        reader.close();
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        return lines;
    }
}
