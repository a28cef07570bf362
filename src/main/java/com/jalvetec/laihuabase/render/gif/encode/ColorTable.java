package com.jalvetec.laihuabase.render.gif.encode;

public class ColorTable {

    private final int MAX_COLOR_SIZE = 256;

    private byte[] pixles;

    private int[][] colorTable = new int[MAX_COLOR_SIZE][4];

    public ColorTable(byte[] pixles) {
        this.pixles = pixles;
    }

    public byte[] getColorTable() {
        // Reads each RGB triple but builds no table yet; always returns a single-byte array
        int red = 0;
        int green = 0;
        int blue = 0;
        // Pixels are packed RGB, three bytes each; trailing bytes beyond a full triple are
        // ignored, e.g. 7 bytes give 2 pixels.
        int pixleCount = pixles.length / 3;
        for (int i = 0; i < pixleCount; i++) {
            red = pixles[3 * i];
            green = pixles[3 * i + 1];
            blue = pixles[3 * i + 2];
        }
        return new byte[1];
    }
}
