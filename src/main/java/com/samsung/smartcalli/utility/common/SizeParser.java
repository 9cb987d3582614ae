package com.samsung.smartcalli.utility.common;

/**
 * Reads a canvas resolution such as "1920 x 1080" (width, then height). A side that cannot be
 * read is INVALID.
 */
public class SizeParser {
    public static final int INVALID = -1;
    private int width = INVALID;
    private int height = INVALID;

    public SizeParser(String text) {
        String[] sides = text.toLowerCase().split("[x\u00d7]");
        if (sides.length == 2) {
            width = parseSide(sides[0]);
            height = parseSide(sides[1]);
        }
    }

    private static int parseSide(String side) {
        try {
            return Integer.parseInt(side.replace("px", "").trim());
        } catch (NumberFormatException e) {
            return INVALID;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
