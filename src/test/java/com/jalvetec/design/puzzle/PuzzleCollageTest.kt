package com.jalvetec.design.puzzle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.graphics.RectF
import com.jalvetec.AppHarness
import com.jalvetec.design.puzzle.bean.PuzzleData
import com.jalvetec.design.puzzle.bean.SpriteData
import com.jalvetec.design.puzzle.view.straight.ParseJsonLayout
import com.jalvetec.design.puzzle.view.straight.StraightPuzzleLayout
import com.jalvetec.design.puzzle.view.Line
import com.jalvetec.design.puzzle.view.PuzzleView
import com.jalvetec.design.puzzle.view.layout.straight.TwoStraightLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The collage job as the edit screen runs it: two pictures in the layout of two make one image of the
 * collage's size with each picture in its area; a picture flipped and then dragged moves with the finger.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PuzzleCollageTest : AppHarness() {

    private fun picture(color: Int) = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun twoPicturesMakeOneCollageImageOfTheLayoutsSize() {
        val layout = PuzzleUtils.getPuzzleLayout(2, 0)
        val view = PuzzleView(app)
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 300)
        view.puzzleLayout = layout
        view.setPieceRadian(layout.radian)
        view.addPieces(listOf(picture(Color.RED), picture(Color.BLUE)))
        assertEquals(2, layout.areaCount)

        // the collage image, drawn as the edit screen's save draws it
        view.clearHandling()
        val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(image))
        assertEquals(400, image.width)
        assertEquals(300, image.height)
        assertEquals(Color.RED, image.getPixel(100, 150) or 0xFF000000.toInt())
        assertEquals(Color.BLUE, image.getPixel(300, 150) or 0xFF000000.toInt())
        // the pieces keep the layout's padding from the edges and between them: there the background shows
        assertEquals(Color.WHITE, image.getPixel(200, 150))
        assertEquals(Color.WHITE, image.getPixel(1, 1))
    }

    @Test
    fun aFlippedPictureDraggedToTheRightMovesRightUnderTheFinger() {
        val layout = PuzzleUtils.getPuzzleLayout(2, 0)
        val view = PuzzleView(app)
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 300)
        view.puzzleLayout = layout
        view.addPieces(listOf(picture(Color.RED), picture(Color.BLUE)))
        // as on the edit screen: the left picture tapped, flipped by 水平翻转, then dragged 40 px to the right
        view.setTouchEnable(true)
        fun touch(action: Int, x: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 150f, 0))
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_UP, 100f)
        view.flipHorizontally()
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_MOVE, 120f)
        touch(MotionEvent.ACTION_MOVE, 140f)
        touch(MotionEvent.ACTION_UP, 140f)

        view.clearHandling()
        val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(image))
        // the picture went right with the finger: its area's left edge now shows the background, its right edge the picture
        val area = layout.getArea(0).getAreaRect()
        assertEquals(Color.WHITE, image.getPixel(area.left.toInt() + 10, 150))
        assertEquals(Color.RED, image.getPixel(area.right.toInt() - 10, 150) or 0xFF000000.toInt())
    }

    @Test
    fun aJsonLayoutOfFourPicturesHasOneLineAcrossAndOneDown() {
        val sprites = listOf(50f to 50f, 150f to 50f, 50f to 150f, 150f to 150f)
            .map { (x, y) -> SpriteData(surface = listOf(listOf(100f, 100f)), transform = listOf(listOf(x, y))) }
        val layout = ParseJsonLayout(PuzzleData(bounds = mutableListOf(200f, 200f), sprites = sprites.toMutableList()))
        layout.setOuterBounds(RectF(0f, 0f, 200f, 200f))
        layout.layout()
        assertEquals(4, layout.areaCount)
        // the shared edges of the four pictures make one whole line across the middle and one down it
        val lines = StraightPuzzleLayout::class.java.getDeclaredField("lines").apply { isAccessible = true }.get(layout) as List<Line>
        assertEquals(listOf(listOf(0f, 100f, 200f, 100f), listOf(100f, 0f, 100f, 200f)),
            lines.map { listOf(it.startPoint().x, it.startPoint().y, it.endPoint().x, it.endPoint().y) })
    }
}
