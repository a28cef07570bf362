/*
 * Feeds a ViewPager from a list of views kept in memory. instantiateItem attaches the view for a
 * position to the container and returns that same view as the page key. That is why
 * isViewFromObject compares by identity and destroyItem only detaches the view. Each mutating
 * method changes the list under the adapter's lock, then calls notifyDataSetChanged. The pager
 * then asks getItemPosition, which gives each view's new index, or POSITION_NONE for views no
 * longer in the list so they are dropped.
 */
package com.elrerex.studio.editor.ai_report.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.jalvetec.framework.utils.ext.addSafe
import com.jalvetec.framework.utils.ext.swap
import java.util.Collections

class ViewPagerAdapter<V : View> : PagerAdapter() {

    private val viewList = Collections.synchronizedList(ArrayList<V>())

    override fun getCount() = viewList.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    @Synchronized
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Throws if position is out of range; the pager only asks for positions below getCount.
        val item = viewList[position]
        container.addView(item)
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int {
        return if (viewList.contains(obj)) {
            viewList.indexOf(obj)
        } else {
            POSITION_NONE
        }
    }

    @Synchronized
    fun addPage(view: V, notifyDataSetChanged: Boolean = true) {
        viewList.add(view)
        if (notifyDataSetChanged) {
            notifyDataSetChanged()
        }
    }

    @Synchronized
    fun addPage(index: Int, view: V) {
        viewList.addSafe(index, view)
        notifyDataSetChanged()
    }

    @Synchronized
    fun removePage(position: Int): V {
        // Throws on an invalid position, whereas getPage returns null.
        val removedView = viewList.removeAt(position)
        notifyDataSetChanged()
        return removedView
    }

    @Synchronized
    fun getPage(position: Int): V? {
        return viewList.getOrNull(position)
    }

    @Synchronized
    fun getPages(): List<V> {
        // Returns the live list, not a copy, so changes made through it send no notification.
        return viewList
    }

    @Synchronized
    fun reset(onDestroy: (V) -> Unit) {
        // An exception from one callback stops the remaining callbacks, but the list is still
        // cleared and the pager notified.
        try {
            for (view in getPages()) {
                onDestroy(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewList.clear()
        notifyDataSetChanged()
    }

    @Synchronized
    fun swapPage(index1: Int, index2: Int) {
        viewList.swap(index1, index2)
        notifyDataSetChanged()
    }
}
