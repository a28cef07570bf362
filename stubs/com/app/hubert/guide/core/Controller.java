/* Stand-in for NewbieGuide (not served): working replacement, written from its callers in this project. */
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Shows a guide's pages one after another over the activity's content. A guide is shown only
 * while its label has not been shown yet (or when always shown); each showing is counted in the
 * "NewbieGuide" preferences under the label.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences prefs;
    private GuideLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        // A guide with no label is never counted and so shows every time here, unlike NewbieGuide,
        // which throws IllegalArgumentException when show is called without a label.
        if (builder.pages.isEmpty() || current != null) return;
        String label = builder.label;
        int count = label == null ? 0 : prefs.getInt(label, 0);
        if (!builder.alwaysShow && count > 0) return;
        if (label != null) prefs.edit().putInt(label, count + 1).apply();
        showPage(0);
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
    }

    public void showPage(int position) {
        if (position < 0 || position >= builder.pages.size()) return;
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (current != null) content.removeView(current);
        index = position;
        GuidePage page = builder.pages.get(position);
        current = new GuideLayout(builder.activity, page);
        content.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.layoutResId != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.layoutResId, current, false);
            current.addView(view);
            for (int id : page.clickToDismissIds) {
                View target = view.findViewById(id);
                if (target != null) target.setOnClickListener(v -> next());
            }
            if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(view, this);
        }
        if (page.everywhereCancelable) current.setOnClickListener(v -> next());
        if (page.enterAnimation != null) current.startAnimation(page.enterAnimation);
    }

    private void next() {
        if (index < builder.pages.size() - 1) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        final GuideLayout layout = current;
        if (layout == null) return;
        current = null;
        GuidePage page = builder.pages.get(index);
        final ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) parent.removeView(layout);
        if (page.exitAnimation != null && parent != null) {
            // The page fades out as an overlay on its parent, then goes.
            parent.getOverlay().add(layout);
            layout.startAnimation(page.exitAnimation);
            parent.postDelayed(() -> parent.getOverlay().remove(layout), page.exitAnimation.getDuration());
        }
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }

    /** The tinted background with its highlights cut out, holding the page's layout. */
    @SuppressLint("ViewConstructor")
    static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(page.backgroundColor);
            getLocationOnScreen(location);
            canvas.save();
            canvas.translate(-location[0], -location[1]);
            for (HighLight h : page.highLights) {
                if (h.shape == HighLight.Shape.ROUND_RECTANGLE) {
                    canvas.drawRoundRect(h.rect, h.round, h.round, clear);
                } else {
                    canvas.drawRect(h.rect, clear);
                }
            }
            canvas.restore();
        }
    }
}
