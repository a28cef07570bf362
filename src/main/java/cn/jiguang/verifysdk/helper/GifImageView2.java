package cn.jiguang.verifysdk.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.RelativeLayout;

/**
 * Plays a GIF by drawing each frame into an offscreen bitmap and setting that bitmap as the view
 * background.
 */
public class GifImageView2 extends RelativeLayout {

    private Movie movie;
    private Bitmap bitmap;
    private Canvas canvas;
    private boolean playing = true;
    private long startTime = 0;

    public GifImageView2(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setGifImage(String filePath) {
        movie = Movie.decodeFile(filePath);
        prepareBitmap();
    }

    public void setGifImage(final int gifId) {
        movie = Movie.decodeStream(getResources().openRawResource(gifId));
        prepareBitmap();
    }

    private void prepareBitmap() {
        // RGB_565 has no alpha channel, so transparent GIF pixels are not kept.
        bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
    }

    // Renders the current GIF frame as the view background and schedules the next frame
    private void drawFrame(final Canvas c) {
        if (movie != null) {
            canvas.save();
            long curTime = SystemClock.uptimeMillis();
            if (startTime == 0) {
                startTime = curTime;
            }

            int all = movie.duration();
            // Elapsed time wraps at the GIF duration. With a 1000 ms GIF and 2500 ms elapsed, the
            // frame at 500 ms is shown. A GIF whose frames carry no delay (a still one) has a zero duration:
            // its first frame is shown.
            int relTime = all == 0 ? 0 : (int) ((curTime - startTime) % all);
            movie.setTime(relTime);
            movie.draw(canvas, 0f, 0f);
            setBackground(new BitmapDrawable(bitmap));
            canvas.restore();

            // Asking for another draw keeps the animation running while playing is true.
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            if (playing) {
                drawFrame(canvas);
            }
        } catch (Exception e) {
        }
    }
}
