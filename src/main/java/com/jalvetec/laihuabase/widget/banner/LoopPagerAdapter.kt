package com.jalvetec.laihuabase.widget.banner

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The adapter of a looping banner: with more than one real page it reports a very large count and
 * maps each position to position % getRealCount(), so the pager can go on in both directions.
 */
abstract class LoopPagerAdapter(private val rollPagerView: RollPagerView) : PagerAdapter() {

    abstract fun getView(view: View?, container: ViewGroup, position: Int): View

    abstract fun getRealCount(): Int

    fun isLooping(): Boolean = getRealCount() > 1

    override fun getCount(): Int = if (isLooping()) LOOP_COUNT else getRealCount()

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val real = getRealCount()
        val view = getView(null, container, if (real == 0) 0 else position % real)
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        rollPagerView.onDataSetChanged()
    }

    companion object {
        const val LOOP_COUNT = 10000
    }
}
