package com.jalvetec.standard.ui.creative;

import com.caverock.androidsvg.SVG;
import com.jalvetec.laihuabase.svg.SvgPath;

import java.util.List;

/**
 * Pairs a parsed SVG with its path list; both are stored as given.
 */
public class SvgEntity {

    private SVG mSvg;

    private List<SvgPath> paths;

    public SvgEntity(SVG svg,List<SvgPath> paths){
        mSvg = svg;
        this.paths = paths;
    }

    public SVG getSvg() {
        return mSvg;
    }

    public void setSvg(SVG svg){
        mSvg = svg;
    }

    public List<SvgPath> getPaths() {
        return paths;
    }

    public void setPaths(List<SvgPath> paths){
        this.paths = paths;
    }
}
