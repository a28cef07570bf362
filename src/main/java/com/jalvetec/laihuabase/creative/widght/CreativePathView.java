/*
 * Holds an ordered list of SVGPath strokes and turns a progress length into drawable state.
 * addPath measures each path, stores its length on it and adds to a running total. setLength walks
 * the list to find the path the progress falls in and records its index. It copies the partial
 * segment into mPath and the tip coordinates into point, then invalidates. Subclasses draw every
 * path before index in full plus mPath for the current one.
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.jalvetec.laihuabase.svg.SVGPath;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class CreativePathView extends CreativeBaseView {
    /**
     * 总路径长度
     */
    protected float length;
    /**
     * 该Path的集合
     */
    protected List<SVGPath> mPaths;
    /**
     * 用于获取path的长度,坐标,正切值
     */
    protected PathMeasure pathMeasure;
    /**
     * 用于绘制的path,切割之类的
     */
    protected Path mPath = new Path();
    /**
     * 进度下标
     */
    protected int index = -1;
    /**
     * 临时长度
     */
    protected float tempLength;

    /**
     * Progress value of the last update that changed mPath; gates the last-path branch of
     * setLength.
     */
    private float mLaseLength;
    /**
     * 用于获取当前点坐标
     */
    protected float[] point = new float[2];

    public CreativePathView(Context context) {
        super(context);
        init();
    }

    public CreativePathView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreativePathView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaths = new ArrayList<>();
        mPath = new Path();
        pathMeasure = new PathMeasure();
    }

    /**
     * A null SVGPath or null inner path is logged and skipped, so it adds no length.
     */
    public void addPath(SVGPath mSvgPath) {
        if (mSvgPath != null && mSvgPath.path != null) {
            mPaths.add(mSvgPath);
            // forceClosed false, so an open path is measured only along its drawn length.
            pathMeasure.setPath(mSvgPath.path, false);
            mSvgPath.setLength(pathMeasure.getLength());
            length += pathMeasure.getLength();
        } else {
            Logger.t(TAG).e("Path为空，跳过");
        }
    }

    /**
     * Resets progress only; the path list and total length are kept.
     */
    public void releasePath() {
        index = -1;
        tempLength = 0;
    }

    /**
     * Does not reset length; callers that rebuild the list set it to 0 themselves.
     */
    protected void clearPath() {
        mPaths.clear();
    }

    public float getLength() {
        return length;
    }

    /**
     * Stores the progress in the same field getLength returns.
     */
    public void setLength(float length) {
        this.length = length;
        //长度为0时不更新绘制路径
        if (0 == length) return;
        mPath.reset();
        float tempLen = 0;
        // Example with path lengths 100 and 50 and progress 120: path 0 fails 120 < 100, tempLen
        // becomes 100, path 1 passes 120 < 150, so index is 1 and the segment runs from 0 to 20.
        for (int i = 0; i < mPaths.size(); i++) {
            float pathLength = mPaths.get(i).getLength();
            if (length < tempLen + pathLength) {
                index = i;
                pathMeasure.setPath(mPaths.get(index).path, false);
                pathMeasure.getPosTan(length - tempLen, point, null);
                // mPath was reset above and startWithMoveTo is true, so it holds exactly the
                // partial segment of the current path.
                pathMeasure.getSegment(0, length - tempLen, mPath, true);
                invalidate();
                mLaseLength = length;
                return;
            } else if (i == mPaths.size() - 1 && mLaseLength < tempLen + pathLength) {
                index = i;
                pathMeasure.setPath(mPaths.get(index).path, false);
                pathMeasure.getPosTan(length - tempLen, point, null);
                pathMeasure.getSegment(0, length - tempLen, mPath, true);
                invalidate();
                mLaseLength = length;
                return;
            }
            tempLen += pathLength;
        }
    }
}
