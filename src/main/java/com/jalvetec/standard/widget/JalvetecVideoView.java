/*
 * Wraps a video layout in a FrameLayout and switches its control icon and large play button
 * between a playing look and a paused look. Every constructor inflates the layout and adds it as
 * the single child, and clicks on the control and play icons come back to this view. The isPlaying
 * flag is the only state: onClick updates it and controlPlay renders it, changing only an icon and
 * a visibility.
 */
package com.jalvetec.standard.widget;

import android.content.Context;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalvetec.standard.R;

public class JalvetecVideoView extends FrameLayout implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private ImageView mIvControl;
    private ImageView mIvPlay;
    private ProgressBar mPlayProgress;
    private VideoView mVideoView;
    private TextView mTvPlayTime;

    private boolean isPlaying = false;

    public JalvetecVideoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public JalvetecVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JalvetecVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        // Inflated with no parent and then added, so addView gives the layout root default
        // FrameLayout params rather than the ones in its XML.
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_jalvetec_videoview, null, false);
        mIvControl = view.findViewById(R.id.iv_video_control);
        mIvPlay = view.findViewById(R.id.iv_video_play);
        mPlayProgress = view.findViewById(R.id.pg_video_progress);
        mVideoView = view.findViewById(R.id.vi_video_view);
        mTvPlayTime = view.findViewById(R.id.tv_play_time);
        mIvPlay.setOnClickListener(this);
        mIvControl.setOnClickListener(this);
        addView(view);
    }


    @Override
    public void onClick(View v) {
        // The control icon toggles the state, so playing becomes paused and paused becomes
        // playing. The play button always sets playing. Both paths then redraw through
        // controlPlay.
        switch (v.getId()) {
            case R.id.iv_video_control:
                isPlaying = !isPlaying;
                break;
            case R.id.iv_video_play:
                isPlaying = true;
                controlPlay();
                break;
        }
        controlPlay();
    }

    /**
     * Playing shows the pause icon and hides the play button. Paused shows the play icon and
     * brings the play button back.
     */
    private void controlPlay() {
        if (isPlaying) {
            mIvControl.setImageResource(R.drawable.icon_pause);
            mIvPlay.setVisibility(GONE);
        } else {
            mIvControl.setImageResource(R.drawable.icon_play_start);
            mIvPlay.setVisibility(VISIBLE);
        }

    }
}
