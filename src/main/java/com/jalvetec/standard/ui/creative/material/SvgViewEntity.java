/*
 * Holds a parsed `SVG` together with a list of `SVGPath`s through plain getters and setters, with
 * no logic of its own.
 */
package com.jalvetec.standard.ui.creative.material;

import com.caverock.androidsvg.SVG;
import com.jalvetec.laihuabase.svg.SVGPath;

import java.util.List;

public class SvgViewEntity {
    private List<SVGPath> svgPaths;
    private SVG svg;

    public List<SVGPath> getSvgPaths() {
        return svgPaths;
    }

    public void setSvgPaths(List<SVGPath> svgPaths) {
        this.svgPaths = svgPaths;
    }

    public SVG getSvg() {
        return svg;
    }

    public void setSvg(SVG svg) {
        this.svg = svg;
    }
}
