/*
 * Supplies one canvas page per scene to a ViewPager. Each page view is kept in a position-keyed
 * cache, so destroyed pages are reused when instantiated again, and getViewCache and
 * scaleMaterialLayout reach every page ever created. Each page applies the current mScale on its
 * next layout. The init callback runs once, on the first layout of the first page instantiated, so
 * setInitCallback must be called before that.
 */
package com.jalvetec.standard.ui.creative.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.viewpager.widget.PagerAdapter

import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.editor.EditorElementLayout
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger

class CreativeCanvasAdapter : PagerAdapter() {

    /**
     * lateinit: invoked from the first page's layout listener, so it must be set before the pager
     * lays out its first page.
     */
    private lateinit var mDataLoadCallback : ()-> Unit
    private var mIsInit = false

    /**
     * Views are never removed from this map, even by destroyItem.
     */
    private val mViewCache = HashMap<Int,View>()
    private var mScale = 1//缩放比例


    fun setInitCallback(callback : ()->Unit){
        this.mDataLoadCallback = callback
    }

    /**
     * Returns a snapshot list, so changing it does not touch the cache.
     */
    fun getViewCache() : ArrayList<View>{
        return ArrayList<View>().apply {
            mViewCache.forEach {
                add(it.value)
            }
        }
    }

    /**
     * Stored scale is also used by pages instantiated later.
     */
    fun scaleMaterialLayout(scale :Int){
        mScale = scale
        mViewCache.forEach {
            //刷新每个EditorLayout的缩放比
            it.value.findViewById<EditorElementLayout>(R.id.editorElementLayout).scaleScale(scale)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        JalvetecLogger.d("call instantiateItem $position")

        // A cached view for this position is reused instead of inflating a new one.
        val view = if(mViewCache.containsKey(position)) mViewCache[position]!!
                    else LayoutInflater.from(container.context).inflate(R.layout.layout_creative_canvas_item, null, false)

        mViewCache[position] = view

        view.findViewById<EditorElementLayout>(R.id.editorElementLayout).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                //每次layout的时候刷新缩放比例
                view.findViewById<EditorElementLayout>(R.id.editorElementLayout).scaleScale(mScale)
                //保证每次layout的时候实例化只有一次,去掉监听
                view.findViewById<EditorElementLayout>(R.id.editorElementLayout).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        view.setTag(position)
        container.addView(view)

        // mIsInit is set right after the first registration, so only the first instantiated page
        // ever triggers mDataLoadCallback.
        if(!mIsInit){
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mDataLoadCallback.invoke()
                    //保证每次layout的时候实例化只有一次,去掉监听
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            mIsInit = true
        }

        return view
    }

    /**
     * Removes the view from the pager but keeps it in mViewCache for reuse.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return SceneEntitySetMgr.getScenesCount()
    }
}
