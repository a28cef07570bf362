/*
 * Hosts a list of MineWorksEntity results in a vertical list whose rows play videos through the
 * single NiceVideoPlayerManager. A home-key watcher sets mPressedHome, and onStop reads that flag
 * to choose between suspending the player, which onStart resumes, and releasing it. A scroll
 * listener releases the playing video once its row leaves the visible range, and hiding or
 * destroying the fragment ends the player. Subclasses supply the presenter and adapter, and
 * getItemDataIndex and getRecyclerViewAdapter rely on the adapter set on mRecyclerView being a
 * RecyclerAdapter.
 */
package com.jalvetec.standard.ui.mine.video;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.HomeKeyWatcher;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.listvideoplayer.NiceVideoPlayer;
import com.jalvetec.listvideoplayer.NiceVideoPlayerManager;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.MineWorksEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.ui.base.AbsRefreshFragment;
import com.jalvetec.standard.ui.base.BaseFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 功能：我的作品
 */

public abstract class AbsWorksFragment extends AbsRefreshFragment<ResultEntity<List<MineWorksEntity>>> {

    /**
     * Detects home presses so that onStop can tell leaving through the home key apart from other
     * ways of stopping.
     */
    private HomeKeyWatcher mHomeKeyWatcher;
    /**
     * Set by the home listener and reset in onViewCreated and onStart, so it only reflects a press
     * since the last start; onStop reads it to choose suspend or release.
     */
    private boolean mPressedHome;

    @Override
    protected void initFragmentConfig(BaseFragment.FragmentConfig fragmentConfig) {
        super.initFragmentConfig(fragmentConfig);
        // Registers the fragment on the RxBus so @Subscribe methods in subclasses, such as the
        // upload-succeeded handler, receive events.
        fragmentConfig.isApplyRxBus = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //开启监听home键
        mHomeKeyWatcher = new HomeKeyWatcher(getActivity());
        mHomeKeyWatcher.setOnHomePressedListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                mPressedHome = true;
            }
        });
        // Cleared after the listener is installed so a flag left over from an earlier view does
        // not carry into this one.
        mPressedHome = false;
        mHomeKeyWatcher.startWatch();
    }

    @Override
    public void onStart() {
        // Watching restarts on every start because onStop stops it, and the flag is reset before
        // resuming so a later stop without a home press releases the player instead of suspending
        // it.
        mHomeKeyWatcher.startWatch();
        mPressedHome = false;
        super.onStart();
        // Pairs with suspendNiceVideoPlayer in onStop, bringing back a video that was suspended by
        // a home press.
        NiceVideoPlayerManager.getInstance().resumeNiceVideoPlayer();
    }

    @Override
    protected void setOtherViewStatus(Bundle savedInstanceState) {
        super.setOtherViewStatus(savedInstanceState);
        // Adds a transparent (color 0) gap of 6 dp after every row, including the last one.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(ViewUtils.dip2px(6.0F))
                .color(0)
                .showLastDivider()
                .build());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cheap checks run first: no player, a player that is neither playing nor
                // buffering, or an empty list end the callback before any position lookup.
                NiceVideoPlayer curPlayer = NiceVideoPlayerManager.getInstance().getCurrentNiceVideoPlayer();

                if (curPlayer == null) {
                    return;
                }

                if (!curPlayer.isPlaying() && !curPlayer.isBufferingPlaying()) {
                    return;
                }

                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null || layoutManager.getItemCount() == 0) {
                    return;
                }

                // The row index stored on the player under video_player_index; without it the
                // player cannot be matched to a row, so nothing is released.
                Object index = curPlayer.getTag(R.id.video_player_index);
                if (index == null) {
                    return;
                }

                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int curIndex = (int) index;
                // Example: if rows 3 to 6 are visible and the player is tagged 8, it has scrolled
                // off and is released; a player tagged 5 keeps playing.
                if (curIndex < firstVisibleItem || curIndex > lastVisibleItem) {
                    NiceVideoPlayerManager.getInstance().releaseNiceVideoPlayer();
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * The cast holds only while the adapter set by the subclass is a RecyclerAdapter.
     */
    protected RecyclerAdapter getRecyclerViewAdapter() {
        return (RecyclerAdapter) mRecyclerView.getAdapter();
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        // When the tab is hidden, only a video that is playing is ended; a paused one is left to
        // the lifecycle callbacks.
        if (!isVisibleToUser) {
            NiceVideoPlayer player = NiceVideoPlayerManager.getInstance().getCurrentNiceVideoPlayer();
            if (player != null && player.isPlaying()) {
                NiceVideoPlayerManager.getInstance().releaseEndVideoPlayer();
            }
        }
    }

    protected int getItemDataIndex(MineWorksEntity mineWorksEntity) {
        // Looks up the entity in the adapter's data list, so click handlers get the row position
        // at the moment they run.
        return DataUtils.indexOf(((RecyclerAdapter) mRecyclerView.getAdapter()).getDataList(), mineWorksEntity);
    }

    @Override
    public void onStop() {
        //按了home键时挂起视频，以便回来后恢复；否则释放播放器
        if (mPressedHome) {
            NiceVideoPlayerManager.getInstance().suspendNiceVideoPlayer();
        } else {
            NiceVideoPlayerManager.getInstance().releaseNiceVideoPlayer();
        }
        super.onStop();
        // Stopped here and restarted in onStart, so home presses are only watched while the
        // fragment is started.
        mHomeKeyWatcher.stopWatch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the player for good when the fragment is destroyed, which also covers a suspended
        // player that onStart never resumed.
        NiceVideoPlayerManager.getInstance().releaseEndVideoPlayer();
    }

}
