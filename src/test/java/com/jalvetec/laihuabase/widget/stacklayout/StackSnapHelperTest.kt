/*
 * Lays out ten blank cards of 100x160 in a 1000x400 RecyclerView with StackLayoutManager, attaches
 * a StackSnapHelper and moves the list with scrollToPosition and scrollBy. After each partial
 * scroll the test asks the helper for its snap distance and lets the main looper run for 2 s, then
 * reads the active card. The second test attaches the helper only after the list has been left
 * between cards.
 */
package com.jalvetec.laihuabase.widget.stacklayout

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The publish screen's cover cards: a stack that the snap helper settles on whole cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StackSnapHelperTest {

    @Test
    fun aPartialScrollSettlesOnTheNearestCard() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recyclerView = RecyclerView(activity)
        val layoutManager = StackLayoutManager(activity)
        // With 100 px wide cards, half a card is 50 px, and the 70 px and 20 px scrolls below fall
        // on either side of it.
        layoutManager.setCardSize(100, 160)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Plain Views with no binding: only positions and sizes matter here.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 10
        }
        activity.setContentView(recyclerView, FrameLayout.LayoutParams(1000, 400))
        val helper = StackSnapHelper()
        helper.attachToRecyclerView(recyclerView)
        // Lets the first layout and the attach run before any scroll.
        shadowOf(Looper.getMainLooper()).idle()

        recyclerView.scrollToPosition(4)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, layoutManager.activeCardPosition)
        // An active card sits exactly at activeCardLeft.
        assertEquals(layoutManager.activeCardLeft, layoutManager.getDecoratedLeft(layoutManager.snapView!!))
        // No fling distance: no card change.
        assertEquals(RecyclerView.NO_POSITION, helper.findTargetSnapPosition(layoutManager, 0, 0))

        // 70 px on, card 5 is past the active card's middle: it is pulled in.
        recyclerView.scrollBy(70, 0)
        // The 70 px scroll already makes card 5 the snap view before any settling.
        assertEquals(5, layoutManager.getPosition(layoutManager.snapView!!))
        // The returned distance is ignored; the asserts after the 2 s idle show that the stack has
        // settled on card 5.
        helper.calculateDistanceToFinalSnap(layoutManager, layoutManager.snapView!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(5, layoutManager.activeCardPosition)
        assertEquals(layoutManager.activeCardLeft, layoutManager.getDecoratedLeft(layoutManager.findViewByPosition(5)!!))

        // 20 px on, card 6 is short of the middle: the stack goes back to card 5.
        recyclerView.scrollBy(20, 0)
        // From card 5, a further 20 px is below the 50 px half, so the settled card stays 5.
        helper.calculateDistanceToFinalSnap(layoutManager, layoutManager.snapView!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(5, layoutManager.activeCardPosition)
    }

    @Test
    fun attachingToAListLeftBetweenCardsSettlesItOnACard() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recyclerView = RecyclerView(activity)
        val layoutManager = StackLayoutManager(activity)
        layoutManager.setCardSize(100, 160)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 10
        }
        activity.setContentView(recyclerView, FrameLayout.LayoutParams(1000, 400))
        recyclerView.scrollToPosition(4)
        shadowOf(Looper.getMainLooper()).idle()
        // The list is laid out 70 px past card 4 before any helper is attached.
        recyclerView.scrollBy(70, 0)

        // Attaching snaps at once: the helper scrolls this list to the nearest card.
        StackSnapHelper().attachToRecyclerView(recyclerView)
        // Two seconds of main-looper time let the settling scroll started by attaching run to its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(5, layoutManager.activeCardPosition)
        // Card 5 rests at activeCardLeft, as in the first test.
        assertEquals(layoutManager.activeCardLeft, layoutManager.getDecoratedLeft(layoutManager.findViewByPosition(5)!!))
    }
}
