/*
 * Connects the beginner guide dialog's layout views to its fields and clears them again. The
 * one-argument constructor searches the dialog window's decor view. The two-argument form takes
 * any root view, looks up each id and assigns the result to the matching package-visible field of
 * the dialog. unbind may be called only once after construction.
 */
package com.jalvetec.standard.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetec.standard.R;

public class GuideDialog$BeginnerDialog_ViewBinding implements Unbinder {
    private GuideDialog.BeginnerDialog target;

    @UiThread
    public GuideDialog$BeginnerDialog_ViewBinding(GuideDialog.BeginnerDialog target) {
        // Uses the dialog's decor view as the search root, so every bound id must be somewhere in
        // the dialog's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideDialog$BeginnerDialog_ViewBinding(GuideDialog.BeginnerDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source, and the typed lookups also throw if
        // the view is not of the given class. The quoted string names the field in that error.
        target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", CustomVideoView.class);
        target.replayView = Utils.findRequiredView(source, R.id.iv_replay, "field 'replayView'");
        target.nextView = Utils.findRequiredView(source, R.id.iv_next, "field 'nextView'");
        target.experienceView = Utils.findRequiredView(source, R.id.iv_experience, "field 'experienceView'");
        target.hintView = Utils.findRequiredView(source, R.id.tv_hint, "field 'hintView'");
        target.ivJump = Utils.findRequiredViewAsType(source, R.id.iv_jump, "field 'ivJump'", ImageView.class);
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    }

    @CallSuper
    @Override
    public void unbind() {
        GuideDialog.BeginnerDialog target = this.target;
        // A second call finds target already null and throws, so the bindings can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // nulling the fields twice.
        this.target = null;

        target.ivGuide = null;
        target.videoView = null;
        target.replayView = null;
        target.nextView = null;
        target.experienceView = null;
        target.hintView = null;
        target.ivJump = null;
        target.mask = null;
    }
}
