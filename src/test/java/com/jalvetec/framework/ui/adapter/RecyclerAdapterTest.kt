/*
 * Builds a RecyclerAdapter with two item classes and a business factory, gives it mixed String and
 * Int data, lays it out in a real RecyclerView and checks view types, row text and taps. Each
 * row's data type picks the item class whose data type matches. The factory's business for a row
 * is what that row's item view sees as itemBusiness, and a tap reaches that business's onItemClick
 * with its position and data.
 */
package com.jalvetec.framework.ui.adapter

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecyclerAdapterTest {

    class TextRow : AbsItemView<ItemBusiness<*>, String>() {
        override fun onCreateView(activity: Activity, parent: ViewGroup): View = TextView(activity)
        /**
         * itemBusiness.count is 3 for the list a, 7, b, so row 0 reads text a of 3.
         */
        override fun showItem(itemData: String) {
            (rootView as TextView).text = "text $itemData of ${itemBusiness.count}"
        }
    }

    class NumberRow : AbsItemView<ItemBusiness<*>, Int>() {
        override fun onCreateView(activity: Activity, parent: ViewGroup): View = TextView(activity)
        override fun showItem(itemData: Int) {
            (rootView as TextView).text = "number $itemData"
        }
    }

    @Test
    fun rowsGoToTheItemClassOfTheirDataTypeAndTapsReachTheBusiness() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val taps = ArrayList<String>()
        val adapter = RecyclerAdapter.create<Any>(activity)
            .putItemClass(TextRow::class.java)
            .putItemClass(NumberRow::class.java)
            .setItemBusinessFactory { itemView ->
                object : ItemBusiness<Any>(itemView) {
                    override fun onItemClick(itemRootView: View) {
                        taps += "$position:$itemData"
                    }
                }.setItemClick(true)
            }
            .build()
        adapter.setData(listOf("a", 7, "b"))

        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        // Measuring and laying out make the RecyclerView bind its rows, and 800 pixels of height
        // leave room for all three.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 800)

        // View types follow the putItemClass order, TextRow 0 and NumberRow 1, so a, 7 and b give
        // 0, 1 and 0.
        assertEquals(listOf(0, 1, 0), (0..2).map { adapter.getItemViewType(it) })
        fun row(pos: Int) = rv.findViewHolderForAdapterPosition(pos)!!.itemView as TextView
        assertEquals("text a of 3", row(0).text.toString())
        assertEquals("number 7", row(1).text.toString())

        row(1).performClick()
        row(2).performClick()
        // Row 0 is never tapped, so only positions 1 and 2 are recorded, each with its own data.
        assertEquals(listOf("1:7", "2:b"), taps)
    }
}
