/*
 * Draws stored SVG paths progressively by length. addPath measures each path, saves its length on
 * the SVGPath and adds it to length. A nonzero assignment to length looks for the stored path
 * containing that distance, copies that path from its start up to the distance into mPath, puts
 * the tip position in point and invalidates the view. releasePath resets index and tempLength, and
 * clearPath removes the stored paths.
 */
package com.jalvetec.laihuabase.creative.widget

import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import com.jalvetec.laihuabase.creative.base.CreativeBaseView
import com.jalvetec.laihuabase.svg.SVGPath

abstract class CreativePathView : CreativeBaseView {

    protected open var mPath = Path()
    // Rebuilds mPath as the segment of the collected paths up to the current length
    var length = 0f
        set(value) {
            field = value
            // When length is 0, nothing is rebuilt. The backing field is assigned first, so this
            // check reads the new value.
            if (length == 0f) {
                return
            }
            mPath.reset()
            // Running end of paths 0..i. With path lengths 10 and 20 and length 15, path 1 is
            // chosen (15 < 30) at offset 15 - 30 + 20 = 5.
            var lastLength = 0f
            for (i in mPaths.indices) {
                lastLength += mPaths[i].length
                if (length < lastLength) {
                    index = i
                    pathMeasure.setPath(mPaths[index].path, false)
                    pathMeasure.getPosTan(length - lastLength + mPaths[index].length, point, null)
                    // mPath gets only the chosen path from 0 to the offset; earlier paths are not
                    // copied in.
                    pathMeasure.getSegment(0f, length - lastLength + mPaths[index].length, mPath, true)
                    invalidate()
                    mLaseLength = length
                    return
                } else if (i == mPaths.size - 1) {
                    if (mLaseLength < lastLength) {
                        index = i
                        pathMeasure.setPath(mPaths[index].path, false)
                        pathMeasure.getPosTan(length - lastLength + mPaths[index].length, point, null)
                        pathMeasure.getSegment(0f, length - lastLength + mPaths[index].length, mPath, true)
                        invalidate()
                        mLaseLength = length
                        return
                    }
                }
            }
        }
    private var mLaseLength = 0f
    protected var index = -1
    protected var point = FloatArray(2)
    protected var tempLength = 0f
    protected lateinit var mPaths: MutableList<SVGPath>
    protected lateinit var pathMeasure: PathMeasure

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        mPaths = mutableListOf()
        mPath = Path()
        pathMeasure = PathMeasure()
    }

    fun addPath(mSvgPath: SVGPath?) {
        mSvgPath?.path?.let {
            mPaths.add(mSvgPath)
            pathMeasure.setPath(mSvgPath.path, false)
            mSvgPath.length = pathMeasure.length
            // Adding a path raises length to the new total, so the setter then rebuilds the newly
            // added path in full.
            length += pathMeasure.length
        }
    }

    fun releasePath() {
        index = -1
        tempLength = 0f
    }

    protected fun clearPath(){
        mPaths.clear()
    }

}
