/*
 * Checks how the SVG library reads documents: parsePath for bare path data, getFromString for
 * whole documents, and parserToPath. parserToPath fills a list with one SVGPath per drawn shape.
 * Each holds its path already fitted into the canvas, plus fill and stroke paints that are null
 * when that part isn't painted. The PathUtils helpers are checked for finding a nested image and
 * for a document's view box. The bounds helper turns each path into a rectangle, so the expected
 * geometry is compared with RectF equality.
 */
package com.jalvetec.base.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.jalvetec.laihuabase.svg.SVGPath;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SVG documents read into paths: path data, viewBox fitting, transforms and styles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SVGTest {

    private static RectF bounds(android.graphics.Path path) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        return r;
    }

    @Test
    public void parsesAbsoluteAndRelativePathData() {
        // The first path spans 10..110 by 20..70. The second is m5,5, then an implicit relative
        // lineto to (35,5), v20 to (35,25) and H5 to (5,25), so its bounds are 5,5 to 35,25.
        assertEquals(new RectF(10, 20, 110, 70), bounds(SVG.parsePath("M10 20 L110 20 L110 70 Z")));
        // relative moves and lines, implicit lineto after moveto, H and V
        assertEquals(new RectF(5, 5, 35, 25), bounds(SVG.parsePath("m5,5 30,0 v20 H5z")));
    }

    @Test
    public void fitsTheViewBoxIntoTheCanvasThroughGroupTransforms() throws SVGParseException {
        SVG svg = SVG.getFromString("<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 100 50'>"
                + "<style>.a{fill:#00ff00;stroke:none}</style>"
                + "<g transform='translate(10,5)'><rect class='a' x='0' y='0' width='20' height='10'/></g>"
                + "<path d='M0 0 L100 50' fill='none' stroke='red' stroke-width='2'/></svg>");
        assertEquals(new RectF(0, 0, 100, 50), svg.getDocumentViewBox());
        List<SVGPath> paths = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        svg.parserToPath(canvas, paths);
        // The style element yields no path, and the rect and the line come in document order.
        assertEquals(2, paths.size());
        SVGPath rect = paths.get(0);
        // The 200 by 100 canvas scales the 100 by 50 view box by 2. The rect, moved by (10,5),
        // spans 10..30 by 5..15, which doubles to 20..60 by 10..30.
        assertEquals(new RectF(20, 10, 60, 30), bounds(rect.path));
        assertEquals(Color.GREEN, rect.fillPaint.getColor());
        assertNull(rect.strokePaint);
        SVGPath line = paths.get(1);
        assertNull(line.fillPaint);
        assertNotNull(line.strokePaint);
        assertEquals(Color.RED, line.strokePaint.getColor());
        // The stroke width of 2 is scaled by the same factor of 2.
        assertEquals(4f, line.strokePaint.getStrokeWidth(), 0.01f);
    }

    @Test
    public void appliesAStyleSheetKeptInsideDefs() throws SVGParseException {
        SVG svg = SVG.getFromString("<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 100 50'>"
                + "<defs><style>.a{fill:#00ff00}</style></defs>"
                + "<rect class='a' x='0' y='0' width='20' height='10'/></svg>");
        List<SVGPath> paths = new ArrayList<>();
        svg.parserToPath(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)), paths);
        assertEquals(1, paths.size());
        // The green fill can only come from the class rule, since the rect has no fill attribute
        // of its own.
        assertEquals(Color.GREEN, paths.get(0).fillPaint.getColor());
    }

    @Test
    public void findsTheImageOfAPhotoFrame() throws SVGParseException {
        SVG svg = PathUtils.Companion.load("<svg xmlns='http://www.w3.org/2000/svg' "
                + "xmlns:xlink='http://www.w3.org/1999/xlink' width='10' height='10'>"
                + "<g><image xlink:href='data:image/png;base64,AAAA' width='10' height='10'/></g></svg>");
        // The image sits inside a group, so the search has to go below the root element.
        SVG.Image image = PathUtils.Companion.findSvgImage(svg.getRootElement());
        assertNotNull(image);
        assertTrue(image.href.startsWith("data:image/png;base64,"));
    }

    @Test
    public void keepsAViewBoxThatDoesNotStartAtTheOrigin() throws SVGParseException {
        SVG svg = SVG.getFromString("<svg xmlns='http://www.w3.org/2000/svg' viewBox='10 20 100 50'>"
                + "<rect x='10' y='20' width='100' height='50'/></svg>");
        // the view box of a sprite's SVG: 100 wide and 50 high from (10, 20)
        RectF box = com.jalvetec.laihuabase.svg.PathUtils.Companion.getViewBox(svg);
        // A view box of x 10, y 20, width 100 and height 50 gives left, top, right and bottom of
        // 10, 20, 110 and 70.
        assertEquals(new RectF(10, 20, 110, 70), box);
        assertEquals(100f, box.width(), 0f);
    }

    @Test(expected = SVGParseException.class)
    public void rejectsADocumentWithoutSvgRoot() throws SVGParseException {
        SVG.getFromString("<html><body/></html>");
    }
}
