/*
 * Integer constants naming five material kinds, 0 through 4.
 */
package com.jalvetec.standard.ui.creative.material;

public interface MaterialType {
    int SVG_IMAGE = 0;
    int NORMAL_IMAGE = 1;
    int DRAW_IMAGE = 2;
    int TEXT = 3;
    int ANY = 4;
}
