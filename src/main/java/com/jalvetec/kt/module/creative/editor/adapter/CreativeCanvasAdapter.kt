/*
 * Supplies one canvas page per scene to a ViewPager, taking the page count from SceneEntitySetMgr.
 * Each page's binding is kept in mViewCache by position and reused when that position is
 * instantiated again. getViewCache exposes the bindings' EditorElementLayouts. The first page
 * instantiated also registers a size listener that runs the callback given to setInitCallback.
 */
package com.jalvetec.kt.module.creative.editor.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.listenViewSize
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.databinding.KtCreativeLayoutCanvasItemBinding
import com.jalvetec.kt.module.creative.editor.widget.editor.EditorElementLayout
import com.jalvetec.xlog.JalvetecLogger
import java.util.ArrayList
import java.util.HashMap

class CreativeCanvasAdapter : PagerAdapter(){
    private val mViewCache: HashMap<Int, KtCreativeLayoutCanvasItemBinding> = HashMap()
    private var mIsInit = false

    fun setInitCallback(callback: () -> Unit) {
        mDataLoadCallback = callback
    }

    /**
     * Must be set through setInitCallback before the first page's size listener calls it, since
     * reading an unset lateinit property throws.
     */
    private lateinit var mDataLoadCallback: () -> Unit


    private var mScale = 1

    fun getViewCache(): ArrayList<EditorElementLayout> {
        val list = ArrayList<EditorElementLayout>()
        mViewCache.forEach {
            list.add(it.value.editorElementLayout)
        }
        return list
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page's root view as its key object, so a plain view
        // comparison is enough here.
        return view == obj
    }

    override fun getCount(): Int {
        return if (SceneEntitySetMgr.isInitialized()) SceneEntitySetMgr.getScenesCount() else 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        JalvetecLogger.d("call instantiateItem $position")
        val view = if (mViewCache.containsKey(position)) {
            mViewCache[position]!!
        } else {
            KtCreativeLayoutCanvasItemBinding.inflate(container.layoutInflater,null,false)
        }
        mViewCache[position] = view
        view.root.tag = position
        container.addView(view.root)
        //首次添加时监听画布尺寸变化，回调通知加载数据
        if (!mIsInit) {
            view.root.listenViewSize {
                mDataLoadCallback()
            }
            mIsInit = true
        }
        return view.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only the view is detached; its binding stays in mViewCache for reuse.
        container.removeView(obj as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        val index = ((`object` as View).tag as Int)
        // The tag holds the position the page was created for. With count 3, a page tagged 3 is
        // past the last index and gets POSITION_NONE, so the pager drops it; other pages keep the
        // default result.
        return if (index > count -1) {
            JalvetecLogger.i("getItemPosition:该item已经被删除 $count $index ")
            POSITION_NONE
        } else {
            super.getItemPosition(`object`)
        }
    }
}
