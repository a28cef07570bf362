package com.jalvetec.laihuapublic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.jalvetec.laihuapublic.databinding.DLayoutLoadingProgressBinding;

/**
 * A loading panel with a progress bar, the percentage done and an optional tip. showInit() shows
 * it at 0%; setMaxProgress/setProgress move the bar; dismiss() hides it, delayDismiss(ms) after
 * the given time.
 */
public class LoadingProgressView extends FrameLayout {
    private final DLayoutLoadingProgressBinding binding;
    private final Runnable dismissRunnable = this::dismiss;
    private int maxProgress = 100;

    public LoadingProgressView(Context context) {
        this(context, null);
    }

    public LoadingProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DLayoutLoadingProgressBinding.inflate(LayoutInflater.from(context), this, true);
        binding.pbView.setMax(maxProgress);
    }

    /** Shows the panel at 0% with no tip. */
    public void showInit() {
        removeCallbacks(dismissRunnable);
        setVisibility(VISIBLE);
        setProgress(0, null);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(maxProgress, 1);
        binding.pbView.setMax(this.maxProgress);
    }

    public void setProgress(int progress) {
        setProgress(progress, null);
    }

    /** Moves the bar to progress of maxProgress and shows the percentage and the tip. */
    public void setProgress(int progress, @Nullable String tip) {
        int value = Math.max(0, Math.min(progress, maxProgress));
        binding.pbView.setProgress(value);
        binding.tvProgress.setText(value * 100 / maxProgress + "%");
        binding.tvState.setText(tip);
        binding.tvState.setVisibility(tip == null || tip.isEmpty() ? GONE : VISIBLE);
    }

    public void dismiss() {
        removeCallbacks(dismissRunnable);
        setVisibility(GONE);
    }

    public void delayDismiss(long delayMillis) {
        removeCallbacks(dismissRunnable);
        postDelayed(dismissRunnable, delayMillis);
    }
}
