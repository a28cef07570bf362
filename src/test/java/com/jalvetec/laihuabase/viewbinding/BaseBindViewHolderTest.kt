/*
 * Creates a BaseBindViewHolder from a binding type alone and checks that the holder's item view is
 * the binding's root, not yet added to the parent.
 */
package com.jalvetec.laihuabase.viewbinding

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.jalvetec.design.meta.databinding.DLayoutPreviewPlayerControllerEmptyBinding
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A list's view holder made from a binding class. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseBindViewHolderTest {

    @Test
    fun aHolderIsMadeFromTheGivenBinding() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        // Only the type parameter names the binding; the parent is passed in, yet, as the last
        // assert shows, the root is not added to it.
        val holder = BaseBindViewHolder.create<DLayoutPreviewPlayerControllerEmptyBinding>(parent)
        assertSame(holder.layout.root, holder.itemView)
        // the adapter attaches the item itself
        assertNull(holder.itemView.parent)
    }
}
