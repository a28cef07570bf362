/*
 * Shows a panel on the right edge of the screen, a quarter of the screen wide and full height,
 * with music entries in a two-column grid loaded one page at a time from the material API. For
 * each request the pagination base class calls getObservable and then passes the result to
 * loadDataCallback. That callback marks entries already cached on disk and checks the one whose
 * cached file is the current global music. It moves the marked entry to the front of the page and
 * merges the page into the list the adapter shares. When the fragment is destroyed, the adapter's
 * playback is stopped.
 */
package com.jalvetec.standard.ui.creative.music;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;

import butterknife.BindView;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.music.MusicCacheHelper;
import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.IPaginationView;
import com.jalvetec.standard.base.PaginationPresenter;
import com.jalvetec.standard.data.entity.MusicEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.http.api.definition.MaterialApi;
import com.jalvetec.standard.ui.base.PaginationActivity;
import com.jalvetec.standard.ui.base.PaginationDialogFragment;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.jalvetec.standard.ui.creative.UseMarkMgr;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicDialogFragment extends PaginationDialogFragment<PaginationPresenter<IPaginationView,List<MusicEntity>>,List<MusicEntity>> {

    private MusicDialogAdapter mAdapter;

    private List<MusicEntity> mData;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @Override
    public int getResId() {
        return R.layout.dialog_creative_music_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(getContext(), 2);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mData = new ArrayList<>();
        // The adapter keeps a reference to mData itself, so loadDataCallback changes this list in
        // place and then calls notifyDataSetChanged. Assigning a new list to mData would leave the
        // adapter showing the old one.
        mAdapter = new MusicDialogAdapter(mData, getActivity());
        DividerGridItemDecoration divider = new DividerGridItemDecoration(getActivity());
        divider.setDividerHeight((int)getResources().getDimension(R.dimen.divider_larger));
        // An Android ARGB color int of 0 is fully transparent.
        divider.setColor(0);
        mRecyclerview.addItemDecoration(divider);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initConfig(PaginationActivity.Config config) {
        config.enableLoadmore = true;
        // Refresh is off, so a first-page load happens only through the base class's initial load.
        // Later pages come only from load more.
        config.enableRefresh = false;
        config.firstLoadingMode = 0;
    }

    @Override
    protected boolean isRemoveStatusBar() {
        return true;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.right_enter;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.transparent;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.RIGHT;
    }

    @Override
    protected int getWidth() {
        // 屏幕宽度的1/4
        return ViewUtils.INSTANCE.getScreenWidth() / 4;
    }

    @Override
    protected int getHeight() {
        return ViewUtils.INSTANCE.getScreenHeight();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter is still null if init never ran, so it is checked before stopping playback.
        if(mAdapter != null) {
            mAdapter.stopMusic();
        }
    }

    @Override
    public void loadDataCallback(boolean isLoadmore, List<MusicEntity> data) {
        // This becomes true when any entry on this page matches the global music. It decides which
        // entry at the head of mData stays checked.
        boolean hasCheck = false;
        for(int i = 0; i < data.size(); i++){
            MusicEntity musicEntity = data.get(i);
            String url = musicEntity.getUrl();
            // The last URL segment is the cache key. For example, "a/bgm/song.mp3" gives
            // "song.mp3", which is looked up in MusicCacheHelper.
            String[] wavArray = url.split("/");
            if(wavArray.length > 0) {
                String fileName = wavArray[wavArray.length - 1];
                // 判断本地是否有该文件
                if (MusicCacheHelper.exist(fileName)) {
                    String cacheFile = MusicCacheHelper.getFilePath(fileName);
                    String musicUrl = SceneEntitySetMgr.getInstance().getGlobalMusic();
                    // The global music is compared with the cached file path, not the remote URL,
                    // so only downloaded entries can be checked.
                    if(!TextUtils.isEmpty(musicUrl) && musicUrl.equals(cacheFile)) {
                        hasCheck = true;
                        musicEntity.setCheck(true);
                    }
                    musicEntity.setFilePath(cacheFile);
                } else {
                    // A null file path tells later code that this entry is not cached locally.
                    musicEntity.setFilePath(null);
                }
            }
        }
        String markMusic = UseMarkMgr.getMusic();
        for(int i = 0; i < data.size(); i++){
            MusicEntity musicEntity = data.get(i);
            if(!TextUtils.isEmpty(markMusic)){
                if(markMusic.equals(musicEntity.getUrl())) {
                    // swap exchanges two items instead of shifting the rest down. For example, [A,
                    // B, C] with C marked becomes [C, B, A].
                    Collections.swap(data, i, 0);
                }
            }
        }
        // On a first page, the list is rebuilt with a blank MusicEntity at index 0. That entry is
        // checked only when no entry on this page matched the global music.
        if(!isLoadmore) {
            mData.clear();
            MusicEntity musicEntity = new MusicEntity();
            musicEntity.setCheck(!hasCheck);
            mData.add(musicEntity);
        } else if(hasCheck && !mData.isEmpty()) {
            mData.get(0).setCheck(false);
        }
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected PaginationPresenter createPrnsenter(Bundle savedInstanceState) {
        return new PaginationPresenter<>(this);
    }

    @Override
    public Observable<ResultEntity<List<MusicEntity>>> getObservable(boolean isLoadmore) {
        // page is a field of the base class. It resets to 1 on a first load and is incremented
        // before each load-more request, so the first load more asks for page 2.
        if (!isLoadmore) {
            page = 1;
        } else {
            page++;
        }
        MaterialApi materialApi = Api.materialApi();
        return materialApi.getMusicList(page, 20, 20, 0);
    }
}
