package com.jalvetec.standard.ui.common.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.jalvetec.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The VIP center's card: a blurred picture seen through the selected side's card picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BlurSelectCardTest : AppHarness() {

    /** A card given its bottom picture draws it in the card's window. */
    @Test
    fun aCardShowsItsBottomPicture() {
        val card = BlurSelectCard(app)
        card.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        card.layout(0, 0, 200, 120)
        card.bitmapBottom = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        card.selectType = BlurSelectCard.SelectType.RIGHT

        val shot = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888)
        card.draw(Canvas(shot))

        assertEquals(Color.RED, shot.getPixel(100, 70))
    }
}
