/*
 * Pairs a parsed AndroidSVG document with its list of SVGPath objects. Both are held by reference
 * and can be swapped independently through the setters after construction.
 */
package com.jalvetec.standard.ui.creative;

import com.caverock.androidsvg.SVG;
import com.jalvetec.laihuabase.svg.SVGPath;

import java.util.List;

public class SvgEntity {

    private SVG mSvg;

    private List<SVGPath> paths;

    public SvgEntity(SVG svg,List<SVGPath> paths){
        mSvg = svg;
        this.paths = paths;
    }

    public SVG getSvg() {
        return mSvg;
    }

    public void setSvg(SVG svg){
        mSvg = svg;
    }

    public List<SVGPath> getPaths() {
        return paths;
    }

    public void setPaths(List<SVGPath> paths){
        this.paths = paths;
    }
}
