/*
 * Builds the view with chosen layout attributes, lays it out at 600x200, sets the value 3.5 and
 * catches the text it draws. The two tests compare that text with the tenths form or the
 * whole-number form.
 */
package com.jalvetec.laihuabase.widget

import android.app.Activity
import android.app.Application
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.jalvetec.framework.utils.Utils
import com.jalvetec.standard.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The slider's bubble shows its value as the layout's attributes ask. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IndicatorProgressViewTest {

    private fun bubbleText(attrs: Map<Int, String>): String {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Utils.init(activity)
        // Robolectric's attribute set builder turns each attribute id and string value into the
        // AttributeSet that the view's constructor reads.
        val set = Robolectric.buildAttributeSet().apply { attrs.forEach { (id, value) -> addAttribute(id, value) } }.build()
        val view = IndicatorProgressView(activity, set)
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 200)
        view.setPrecisionProgress(3.5f)
        val drawn = ArrayList<String>()
        // A Canvas with no bitmap that records drawText; single() fails if the view draws no text
        // or more than one.
        view.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += text
            }
        })
        return drawn.single()
    }

    @Test
    fun theValueShowsItsTenthsWhenThePrecisionAttributeIsSet() {
        // Formatting with the same pattern keeps the expected text in the default locale's decimal
        // style.
        assertEquals("%.1f".format(3.5f), bubbleText(mapOf(R.attr.precisionToggle to "true")))
    }

    @Test
    fun theValueShowsWholeWhenOnlyTheIndicatorIsShown() {
        // 3.5 shows as 3, so the fraction is dropped rather than rounded up to 4.
        assertEquals("3", bubbleText(mapOf(R.attr.showIndicator to "true")))
    }
}
