/*
 * Builds straight scan lines that cover an element's view box and tracks how far a pen has
 * travelled along their combined length. createPaths resets the counters and appends the lines in
 * zigzag order through addPath, which adds each line's length to mPathLength. setLength then finds
 * the line that holds a given distance and records its index, the pen position in point, and the
 * drawn part of that line in mPath. Subclasses read index, mPaths, mPath and point to draw the
 * revealed area and place the hand.
 */
package com.jalvetec.laihuabase.rendering.renderer;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.jalvetec.laihuabase.svg.SVGPath;
import com.jalvetec.laihuabase.template.model.TElementModel;

import java.util.ArrayList;
import java.util.List;

public class PathRenderer extends BaseRenderer {

    protected List<SVGPath> mPaths;

    protected PathMeasure pathMeasure;

    protected int index = -1;

    protected float mPathLength = 0;
    protected float tempLength = 0;

    protected Path mPath = new Path();

    protected Paint mPaint;

    private float mLaseLength;

    protected float [] point;

    protected final float DEFAULT_PAINT_STROKE = 20f;

    public PathRenderer(long startFrame, long endFrame, TElementModel elementModal, float canvasWidth, float canvasHeight) {
        super(startFrame, endFrame, elementModal,canvasWidth,canvasHeight);

        mPaths = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathMeasure = new PathMeasure();
        point = new float[2];

    }

    protected void createPaths(RectF viewBox){

        tempLength = 0;
        index = -1;
        mPathLength = 0;

        if(viewBox == null){
            return;
        }

        //偏移 x^2 + y^2= 200
        float offset = (float)Math.sqrt(200);
        //平移 x^2 + y^2= 800
        float trans =  (float)Math.sqrt(800);

        // The margin of √200 ≈ 14.14 pads every side. Points step √800 ≈ 28.28 along both axes,
        // which for 45° lines is √800/√2 = 20 apart, the DEFAULT_PAINT_STROKE width.
        float left = viewBox.left - offset;
        float top = viewBox.top - offset;
        float right = viewBox.right + offset;
        float bottom = viewBox.bottom + offset;

        RectF childBox = new RectF(left,top,right,bottom);

        // Example with a 100×50 child box: at i=1 both points lie on the top and left edges at
        // 28.28. The loop stops at i=6, where tempX is 169.7 > 150, after adding that line, giving
        // 6 lines.
        for (int i = 1 ;;i++){
            //扫描器从上边到右边

            float [] firstPoint = new float[2];
            float [] secondPoint = new float[2];

            float tempX = trans * i;
            float tempY = trans * i;

            // Once past the width, the first point runs down the right edge; once past the height,
            // the second point runs along the bottom edge.
            if(tempX > childBox.width()){
                firstPoint[0] = right;
                firstPoint[1] = tempX - childBox.width();
            }else {
                firstPoint[0] = tempX;
                firstPoint[1] = top;
            }

            if(tempY > childBox.height()){
                secondPoint[0] = tempY - childBox.height();
                secondPoint[1] = bottom;
            }else {
                secondPoint[0] = left;
                secondPoint[1] = tempY;
            }



            Path path = new Path();

            //奇数倒方向画path
            if(i%2 !=0){
                path.moveTo(firstPoint[0],firstPoint[1]);
                path.lineTo(secondPoint[0],secondPoint[1]);
            }else {
                path.moveTo(secondPoint[0],secondPoint[1]);
                path.lineTo(firstPoint[0],firstPoint[1]);
            }

            SVGPath svgPath = new SVGPath(path,mPaint,null);
            addPath(svgPath);

            if(tempX > childBox.height() + childBox.width()){
                break;
            }

        }



    }

    /**
     * Length is measured open (not forced closed) and added to the running total.
     */
    protected void addPath(SVGPath mSvgPath) {
        mPaths.add(mSvgPath);
        pathMeasure.setPath(mSvgPath.path,false);
        mSvgPath.setLength(pathMeasure.getLength());

        mPathLength += pathMeasure.getLength();
    }

    /**
     * Replaces mPathLength with the given distance. A distance of 0 returns and leaves mPath,
     * index and point as they were.
     */
    protected void setLength(float mLength) {

        mPathLength = mLength;

        if(mLength ==0){
            return;
        }

        mPath.reset();

        float tempLen = 0;
        for (int i = 0; i < mPaths.size(); i++) {

            float svgPathLength = mPaths.get(i).getLength();

            //扫描到路径上，到了下落阶段
            if(mLength < (tempLen + svgPathLength) ){

                index = i;

                pathMeasure.setPath(mPaths.get(index).path,false);
                pathMeasure.getPosTan(( mLength - tempLen),point,null);
                pathMeasure.getSegment(0,mLength - tempLen,mPath,true);

                mLaseLength = mLength;

                break;
            }else if(i == mPaths.size()-1 && mLaseLength < (tempLen + svgPathLength)){

                index = i;

                pathMeasure.setPath(mPaths.get(index).path,false);

                pathMeasure.getPosTan((tempLen + svgPathLength - mLaseLength),point,null);
                pathMeasure.getSegment(0,mLength - tempLen,mPath,true);

                mLaseLength = mLength;

                break;
            }

            tempLen += svgPathLength;
        }

    }



}
