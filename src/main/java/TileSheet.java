/*
 * Slices a tile sheet image into equal-size tile images and supplies fixed layout sizes in pixels
 * and two proportional bold fonts. loadTiles reads the sheet resource and passes it, with the tile
 * width and height getters, to splitTiles. Each tile is drawn from the sheet at a negative offset,
 * so only the wanted region falls inside the tile's bounds.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds layout metrics and fonts, and slices the tile sheet into tiles.
 */
public class TileSheet {

    /**
     * Each tile is a new mutable image of width by height, and the whole sheet is drawn into it at
     * (col, row). The running x steps down by width each time, so col and row go negative and move
     * the sheet left and up past the tile. Java integer division and remainder truncate toward
     * zero. For a sheet 108 pixels wide with 12 pixel tiles, the tenth tile has x = -108, so row =
     * -12 and col = 0, which starts the second row of tiles.
     */
    private Image[] splitTiles(Image src, int offset, int tileCount, int width, int height) {
        Image[] tiles = new Image[tileCount];
        int x = offset;
        for (int i = 0; i < tileCount; i += 1) {
            tiles[i] = Image.createImage(width, height);
            int row = (x / src.getWidth()) * height;
            int col = x % src.getWidth();
            Graphics g = tiles[i].getGraphics();
            g.drawImage(src, col, row, Graphics.LEFT | Graphics.TOP);
            x = x - width;
        }
        return tiles;
    }

    /**
     * Creating the image throws if /tiles.png cannot be read, and the exception reaches the
     * caller. The sheet must hold at least 81 tiles of 12 by 12 pixels, or the extra tiles stay
     * partly blank.
     */
    public Image[] loadTiles() throws Exception {
        Image src = Image.createImage("/tiles.png");
        return splitTiles(src, 0, 81, getTileWidth(), getTileHeight());
    }

    /**
     * Returns the HUD margin in pixels.
     */
    public int getHudMargin() {
        return 10;
    }

    /**
     * Returns the button spacing in pixels.
     */
    public int getButtonSpacing() {
        return 10;
    }

    /**
     * Returns the row height in pixels.
     */
    public int getRowHeight() {
        return 12;
    }

    /**
     * Returns the cursor size in pixels.
     */
    public int getCursorSize() {
        return 8;
    }

    /**
     * Returns the tile width in pixels.
     */
    public int getTileWidth() {
        return 12;
    }

    /**
     * Returns the tile height in pixels.
     */
    public int getTileHeight() {
        return 12;
    }

    /**
     * Returns the label offset in pixels.
     */
    public int getLabelOffset() {
        return 9;
    }

    /**
     * Returns the icon gap in pixels.
     */
    public int getIconGap() {
        return 7;
    }

    /**
     * Returns a bold small proportional font.
     */
    public Font getBoldSmallFont() {
        // Font.getFont may return the closest font the device offers rather than an exact match.
        return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    /**
     * Returns a bold medium proportional font.
     */
    public Font getBoldMediumFont() {
        return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    /**
     * Returns the panel width in pixels.
     */
    public int getPanelWidth() {
        return 96;
    }

    /**
     * Returns the panel height in pixels.
     */
    public int getPanelHeight() {
        return 65;
    }

    /**
     * Returns the top offset in pixels.
     */
    public int getTopMargin() {
        return 20;
    }

    /**
     * Returns the bottom offset in pixels.
     */
    public int getBottomMargin() {
        return 20;
    }

    /**
     * Returns the line spacing in pixels.
     */
    public int getLineSpacing() {
        return 10;
    }

    /**
     * Returns the indent in pixels.
     */
    public int getIndent() {
        return 10;
    }

    /**
     * Returns the border width in pixels.
     */
    public int getBorderWidth() {
        return 4;
    }

    /**
     * Returns the separator height in pixels.
     */
    public int getSeparatorHeight() {
        return 3;
    }
}
