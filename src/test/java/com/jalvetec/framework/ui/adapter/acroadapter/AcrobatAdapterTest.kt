/*
 * Checks that AcrobatAdapter sends each row to an item definition whose isMeetData accepts its
 * data, binds it with that definition's showItem, and passes taps to its onClick with data and
 * position. It also checks that removing the last row fires the empty event. The RecyclerView is
 * measured and laid out for real so that holders exist for each position.
 */
package com.jalvetec.framework.ui.adapter.acroadapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AcrobatAdapterTest {

    @Test
    fun rowsGoToTheMatchingItemAndTapsReportDataAndPosition() {
        val context = RuntimeEnvironment.getApplication()
        val clicks = ArrayList<String>()
        var empty = 0
        val adapter = AcrobatAdapter<String> {
            itemDSL {
                resId(android.R.layout.simple_list_item_1)
                // "#top" is accepted by both definitions, and the checks below show that this
                // earlier one wins and gives view type 0.
                isMeetData { d, _ -> d.startsWith("#") }
                showItem { d, _, view -> (view as TextView).text = "header $d" }
            }
            itemDSL {
                resId(android.R.layout.simple_list_item_1)
                // Accepts anything, so "a" and "b" land here with view type 1.
                isMeetData { _, _ -> true }
                // pos is the adapter position, so "b" at index 2 shows as "2:b".
                showItem { d, pos, view -> (view as TextView).text = "$pos:$d" }
                onClick { d, pos -> clicks += "$pos:$d" }
            }
        }
        // Counts the empty reports; only one is expected after all three removals.
        adapter.setEmptyEvent { empty++ }
        adapter.setData(listOf("#top", "a", "b"))

        val rv = RecyclerView(context)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        // Without an exact measure and layout no holders are created, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 800)

        // The !! fails the test when a row was not laid out.
        fun row(pos: Int) = rv.findViewHolderForAdapterPosition(pos)!!.itemView as TextView
        assertEquals("header #top", row(0).text.toString())
        assertEquals("2:b", row(2).text.toString())
        // View types follow the order of the itemDSL blocks: 0 for the header definition and 1 for
        // the catch-all.
        assertEquals(0, adapter.getItemViewType(0))
        assertEquals(1, adapter.getItemViewType(1))

        // Only the catch-all definition has onClick, so tapping row 2 records "2:b" and nothing
        // else.
        row(2).performClick()
        assertEquals(listOf("2:b"), clicks)

        adapter.notifyItemRemove(5) // out of range: nothing
        assertEquals(3, adapter.itemCount)
        // Three removals at index 0 empty the three-item list, and the counter ends at 1.
        adapter.notifyItemRemove(0)
        adapter.notifyItemRemove(0)
        adapter.notifyItemRemove(0)
        assertTrue(adapter.data.isEmpty())
        assertEquals(1, empty)
    }
}
