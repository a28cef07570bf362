package com.jalvetec.laihuabase.template.model;

import com.caverock.androidsvg.SVG;
import com.jalvetec.laihuabase.svg.SVGPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own SVG, type and path fields, which hide the transient ones in the base class and,
 * unlike them, are not marked transient.
 */
public class TSvgElementModel extends TElementModel {
    SVG svg;
    private int svgType;
    List<SVGPath> paths = new ArrayList<>();

    @Override
    public int getSvgType() {
        return svgType;
    }

    @Override
    public void setSvgType(int svgType) {
        this.svgType = svgType;
    }

    @Override
    public SVG getSvg() {
        return svg;
    }

    @Override
    public void setSvg(SVG svg) {
        this.svg = svg;
    }

    @Override
    public List<SVGPath> getPaths() {
        return paths;
    }

    /**
     * Appends to the existing paths instead of replacing them, and ignores null.
     */
    @Override
    public void setPaths(List<SVGPath> pt) {
        if(pt != null) {
            paths.addAll(pt);
        }
    }
}
