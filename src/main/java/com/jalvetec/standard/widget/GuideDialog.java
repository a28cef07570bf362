/*
 * Shows a full-screen, three-clip beginner video guide as a dialog fragment and marks the guide as
 * seen. onCreateDialog builds a BeginnerDialog, whose init binds the layout, clears the show_guide
 * flag, loads an animated GIF cover and prepares the first clip. Tapping the cover starts
 * playback. Each finished clip shows either replay and next buttons or, after the last clip, the
 * experience button and hint, over a mask. Dismissing the dialog reaches onDismiss, which releases
 * the video view.
 */
package com.jalvetec.standard.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.RawRes;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvetec.standard.R;

public class GuideDialog extends DialogFragment {

    /**
     * Name of the SharedPreferences file and the boolean key inside it. init writes false under
     * this key each time a guide dialog is built.
     */
    public static final String GUIDE = "guide";
    public static final String SHOW_GUIDE = "show_guide";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BeginnerDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * The cast holds because onCreateDialog always returns a BeginnerDialog. The video view's
     * release runs before the base dismiss handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((BeginnerDialog)dialog).release();
        super.onDismiss(dialog);
    }

    static class BeginnerDialog extends Dialog {

        @BindView(R.id.iv_guide)
        ImageView ivGuide;
        @BindView(R.id.video_view)
        CustomVideoView videoView;
        @BindView(R.id.iv_replay)
        View replayView;
        @BindView(R.id.iv_next)
        View nextView;
        @BindView(R.id.iv_experience)
        View experienceView;
        @BindView(R.id.tv_hint)
        View hintView;
        @BindView(R.id.iv_jump)
        ImageView ivJump;
        @BindView(R.id.mask)
        View mask;

        /**
         * Clips play in this order. currentVideoIndex picks the one that is loaded and runs from 0
         * to videoRes.length - 1.
         */
        private int[] videoRes = {R.raw.beginner_guide1, R.raw.beginner_guide2, R.raw.beginner_guide3};
        private int currentVideoIndex = 0;
        private int currentPosition = -1;
        private int videoDuration = -1;

        public BeginnerDialog(Context context) {
            // The platform full-screen, no-title theme makes the guide cover the whole screen.
            super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            init(context);
        }

        public void init(Context context) {
            setContentView(R.layout.dialog_beginner_guide);
            // The video mask is looked up directly rather than bound, and the cover's click
            // listener below captures it.
            View videoMask = findViewById(R.id.video_mask);
            ButterKnife.bind(this);

            SharedPreferences sharedPreferences = context.getSharedPreferences(GUIDE, Context.MODE_PRIVATE);
            // The flag is cleared as soon as the dialog is built, before any clip is watched, so
            // the guide counts as shown even if it is skipped at once.
            sharedPreferences.edit().putBoolean(SHOW_GUIDE, false).apply();

            Glide.with(context)
                    .asGif()
                    .load(R.drawable.beginner_guide1)
                    .into(ivGuide);
            // Only the first clip is loaded here, and playback waits for a tap on the cover. The
            // seek to position 1 is posted with a 100 ms delay, so it runs on the view's message
            // queue after init has returned.
            videoView.setDataSource(resToUri(videoRes[currentVideoIndex]));
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoView.seekTo(1);
                }
            }, 100);

            ivGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.start();
                    videoMask.setVisibility(View.GONE);
                    ivGuide.setVisibility(View.GONE);
                }
            });

            videoView.setOnCompleteListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Example with three clips: finishing index 2 (length - 1) offers the
                    // experience button and hint, while finishing index 0 or 1 offers replay and
                    // next. The mask is shown in both cases.
                    if (currentVideoIndex == videoRes.length - 1) {
                        experienceView.setVisibility(View.VISIBLE);
                        hintView.setVisibility(View.VISIBLE);
                    } else {
                        replayView.setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                    }
                    mask.setVisibility(View.VISIBLE);
                }
            });

            replayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replay();
                }
            });

            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playNextVideo();
                }
            });

            // Jump and experience both just dismiss, which reaches the fragment's onDismiss and so
            // releases the video view.
            ivJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            experienceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        void release() {
            videoView.release();
        }

        void onResume() {

        }

        void onPause() {
        }


        private void replay() {
            hideButtons();
            videoView.setDataSource(resToUri(videoRes[currentVideoIndex]));
            videoView.start();
        }

        /**
         * The next button becomes visible only when the finished clip was not the last, and
         * hideButtons hides it again, so the increment stays within videoRes. For example, from
         * index 1 it moves to 2.
         */
        private void playNextVideo() {
            hideButtons();
            currentVideoIndex++;
            videoView.setDataSource(resToUri(videoRes[currentVideoIndex]));
            videoView.start();
        }

        /**
         * Hides only the mask, replay and next. The experience button and hint are shown only
         * after the last clip, when neither replay nor next is on screen.
         */
        private void hideButtons() {
            mask.setVisibility(View.GONE);
            replayView.setVisibility(View.GONE);
            nextView.setVisibility(View.GONE);
        }

        private Uri resToUri(@RawRes int rawResId) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    getContext().getPackageName() + "/" + rawResId);
        }
    }
}
