/*
 * Fills a RecyclerView list of music tracks where position 0 is always the no-music row and every
 * other position is a track row. Tapping a track that is not cached downloads it through
 * LoadFileUtil, showing percent progress on the row views kept in mMap under the track's URL. Once
 * the file is saved, it may be joined with copies of itself so it covers the global preview time,
 * and then the track is selected and played. Selecting toggles the check flag on the tapped entity
 * and on the last checked row, records the choice in UseMarkMgr and SceneEntitySetMgr, and
 * notifies an optional MusicPlayListener. Playback for every row goes through the one MusicHelper
 * this adapter creates.
 */
package com.jalvetec.standard.ui.creative.music;

import android.content.Context;
import android.media.MediaPlayer;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetec.ffmpegkit.FFmpegKit;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.FFmpegUtil;
import com.jalvetec.framework.utils.file.FileTools;
import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.laihuabase.music.MusicCacheHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.business.creative.LoadFileUtil;
import com.jalvetec.standard.business.creative.music.MusicHelper;
import com.jalvetec.standard.data.entity.MusicEntity;
import com.jalvetec.standard.http.ProgressListener;
import com.jalvetec.standard.ui.base.BaseActivity;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.jalvetec.standard.ui.creative.UseMarkMgr;
import com.jalvetec.standard.utils.UrlPrefixUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class MusicDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 需要拼接音乐时，下载进度显示的上限
     */
    public static final int CRITICAL_PRECENT = 95;

    /**
     * View type returned by getItemViewType for position 0 only; all other positions get
     * HAS_MUSIC.
     */
    public static final int NO_MUSIC = 0;

    public static final int HAS_MUSIC = 1;

    /**
     * Held by reference, so the check flags the click handlers flip on its entities are seen by
     * whoever passed the list in.
     */
    private List<MusicEntity> mData;
    /**
     * Must be a BaseActivity, because download progress is cast to one to post view updates with
     * runOnUiThread.
     */
    private Context mContext;
    /**
     * Keyed by absolute track URL. Download callbacks find the row views captured at click time
     * through it. An entry stays until its download ends, and a second click on the same URL
     * meanwhile is ignored.
     */
    private HashMap<String,DataHolder> mMap;

    /**
     * Set to the tapped position before each refresh, and otherwise only compared with -1.
     */
    private int mCurrentIndex = -1;
    /**
     * Position of the row most recently bound while checked. setCheckItem and the no-music click
     * flip that row's flag back and redraw it. It stays -1 until some checked row has been bound.
     */
    private int mLastIndex = -1;
    private static final int init = 0;
    private static final int playing= 0;
    private static final int pause = 0;
    private static final int stop = 0;

    private boolean isFristIn = true;


    // 业务类
    private MusicHelper mMusicHelper;

    private static final String TAG       = "MusicDialogAdapter";

    /**
     * Keeps the list and context as given and starts with an empty download map and a new
     * MusicHelper.
     */
    public MusicDialogAdapter(List<MusicEntity> data, Context context) {
        mData = data;
        mContext = context;
        mMap = new HashMap<>();
        mMusicHelper = new MusicHelper();
        isFristIn = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HAS_MUSIC) {
            // Inflating with a null parent means the row root's XML layout params are not resolved
            // against the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_dialog_layout, null, false);
            holder = new ItemViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_music_dialog_layout, null, false);
            holder = new ItemNoMusicViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The entity at position 0 is fetched and passed to setNoMusic as well, so the list must
        // hold an entity in that slot.
        MusicEntity musicEntity = mData.get(position);
        if (viewType == HAS_MUSIC) {
            setMusicItem((ItemViewHolder)holder, musicEntity, position);
        } else {
            setNoMusic((ItemNoMusicViewHolder) holder , musicEntity, position);
        }
    }

    private void setMusicItem(final ItemViewHolder holder, final MusicEntity musicEntity, final int position) {

        // The listener is set again on every bind, so it always captures this bind's holder,
        // entity and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFristIn = false;
                if (!musicEntity.isLoaded()){
                    // 没有加载，需要下载
                    holder.mPbLoading.setVisibility(View.VISIBLE);
                    holder.mProgressBg.setVisibility(View.VISIBLE);
                    holder.mTvPercent.setVisibility(View.VISIBLE);
                    holder.mBtnDownload.setVisibility(View.INVISIBLE);

                    String url = UrlPrefixUtil.getAbsolutelyUrl(musicEntity.getUrl());
                    // A repeat tap while the download runs only shows the progress views again.
                    // The first DataHolder, with the views from the first tap, keeps receiving
                    // updates.
                    if (mMap.containsKey(url)) {
                        return;
                    }

                    // The entry must be stored before the download starts, because every download
                    // callback looks the row up by this URL.
                    mMap.put(url,new DataHolder(position,holder,musicEntity));
                    downloadMusicFile(url, musicEntity);
                } else {
                    // A cached track is selected and played at once, with no download.
                    setCheckItem(position, musicEntity, holder);
                }
            }
        });
        holder.mTvTitle.setText(musicEntity.getTitle());

        // 计算音频时长
        int duration = (int)musicEntity.getDuration();
        int minute = duration / 60;
        int second = duration % 60;
        holder.mTvDuration.setText(String.format("%02d:%02d", minute, second));

        // Cached rows get working play and pause buttons. Uncached rows show the download icon and
        // have both button listeners cleared, so a recycled row cannot play another track's file.
        if (musicEntity.isLoaded()) {
            // 已经加载过
            holder.mBtnDownload.setVisibility(View.INVISIBLE);
            holder.mPbLoading.setVisibility(View.INVISIBLE);
            if (musicEntity.isCheck()) {
                // 被选中了
                mLastIndex = position;
                // Storing this position lets the next selection uncheck this row.
                if (isFristIn) {
                    isFristIn = false;
                }
                holder.mContentLayout.setBackgroundResource(R.drawable.item_music_checked_bg);
            } else {
                holder.mContentLayout.setBackgroundResource(R.drawable.item_music_normal_bg);
            }
            // 播放，暂停按钮，点击事件
            holder.mBtnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a manual play, the prepared callback starts the player itself and reports
                    // onStart(false) to the listener.
                    mMusicHelper.startDiskFilePlayMusic(musicEntity.getFilePath(), new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                             mMusicHelper.getMediaPlayer().start();
                             // 用户手动播放，通知开始播放
                             if (mMusicPlayListener != null) {
                                 mMusicPlayListener.onStart(false);

                             }
                        }
                    }, true);
                    // The buttons swap at once, before the player has finished preparing.
                    holder.mBtnPlay.setVisibility(View.INVISIBLE);
                    holder.mBtnPause.setVisibility(View.VISIBLE);
                }
            });
            holder.mBtnPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 用户手动停止，通知停止播放
                    if (mMusicPlayListener != null) {
                        mMusicPlayListener.onStop();
                    }
                    mMusicHelper.stopPlay();
                    holder.mBtnPause.setVisibility(View.INVISIBLE);
                    holder.mBtnPlay.setVisibility(View.VISIBLE);
                }
            });
        } else {
            holder.mBtnDownload.setVisibility(View.VISIBLE);
            holder.mBtnDownload.setImageResource(R.drawable.icon_download);
            holder.mPbLoading.setVisibility(View.INVISIBLE);
            holder.mBtnPlay.setOnClickListener(null);
            holder.mBtnPause.setOnClickListener(null);
            holder.mBtnPlay.setVisibility(View.VISIBLE);
            holder.mBtnPause.setVisibility(View.INVISIBLE);
            holder.mContentLayout.setBackgroundResource(R.drawable.item_music_normal_bg);
        }

    }

    // 设置选中的item
    private void setCheckItem(final int position, final MusicEntity musicEntity,ItemViewHolder holder) {
        // 记录当前选择的item
        mCurrentIndex = position;
        // 取反选中效果
        musicEntity.setCheck(!musicEntity.isCheck());

        // 保存选中的音乐到使用标记
        UseMarkMgr.saveMusic(musicEntity.getUrl());

        // 以全局方式把音乐的绝对地址存入配置中
        SceneEntitySetMgr.getInstance().setGlobalMusic(LhImgLoader.getFullImgUrl(musicEntity.getUrl()));

        // Selection reports onStart(false) immediately, before the file is prepared. Unlike the
        // play button, the prepared callback below starts through MusicHelper.start and sends no
        // second notice.
        if (mMusicPlayListener != null) {
            mMusicPlayListener.onStart(false);
        }


        // 播放音乐
        mMusicHelper.startDiskFilePlayMusic(musicEntity.getFilePath(), new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMusicHelper.start();
            }
        }, false);

        // 刷新item
        if (mCurrentIndex != -1) {
            // mCurrentIndex was just set to position, so this refresh always runs and redraws the
            // row with its new check state.
            notifyItemChanged(position);
        }

        // The previously bound checked row is flipped back and redrawn; its next bind sets
        // mLastIndex again only if it is still checked. For example, with row 3 checked and row 5
        // tapped, row 5 ends checked and row 3 unchecked.
        if (mLastIndex != -1) {
            // 取消上一个选中的效果
            MusicEntity entity = mData.get(mLastIndex);
            entity.setCheck(!entity.isCheck());
            notifyItemChanged(mLastIndex);
        }
    }

    /**
     * 加载音乐文件
     */
    private void downloadMusicFile(final String url, final MusicEntity entity) {
        // The listener turns bytes into a percent. When joining will follow, the percent is capped
        // at CRITICAL_PRECENT, so the last steps are left for the 100% shown after joining.
        Observable<ResponseBody> observable = LoadFileUtil.loadFile(url, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                if (!done) {
                    // For example, 512000 of 1024000 bytes gives 0.5, so pro is 50; 990 of 1000
                    // gives 99, which is cut to 95 when joining is needed.
                    float precent = (progress * 1.0f) / total;
                    int pro = (int) (precent * 100);
                    if (isNeedConcatMusic(entity)) {
                        pro = pro < CRITICAL_PRECENT ? pro : CRITICAL_PRECENT;
                    }
                    Logger.d("pro = "+pro);
                    final int finalPro = pro;
                    ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress arrives off the main thread, so the view update is posted
                            // to the activity, and the row is read from mMap by URL when the post
                            // runs.
                            DataHolder dataHolder = mMap.get(url);
                            dataHolder.mProgressTv.setText(finalPro + "%");
                            dataHolder.donutProgress.setProgress(finalPro);
                        }
                    });
                }
            }
        });
        // Runs on the io scheduler set by subscribeOn, writing the body stream to the cache file
        // named from the URL. observeOn then delivers onNext and onError on the main thread, so
        // onNext finds the file already saved and may touch views.
        observable.doOnNext(new Consumer<ResponseBody>() {
            @Override
            public void accept(@NonNull ResponseBody responseBody) throws Exception {
                String filePath = MusicCacheHelper.parseFileNameByUrl(url);
                InputStream inputStream = responseBody.byteStream();
                // An empty parsed name stops the chain here, before any file is written.
                if (TextUtils.isEmpty(filePath)) {
                    throw new Error("文件名解析错误");
                }
                String cachePath = MusicCacheHelper.getFilePath(filePath);
                FileTools.Companion.saveToFile(inputStream, cachePath);
                DataHolder dataHolder = mMap.get(url);
                Logger.d("保存成功");
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {

                    // On the main thread, the entity is pointed at its cached file, then it is
                    // either joined with copies of itself or has its progress views hidden, is
                    // selected, and loses its map entry.
                    DataHolder dataHolder = mMap.get(url);
                    final MusicEntity musicEntity = dataHolder.musicEntity;

                    if(musicEntity == null) return;
                    String filePath = MusicCacheHelper.parseFileNameByUrl(url);
                    final String cachePath = MusicCacheHelper.getFilePath(filePath);
                    musicEntity.setFilePath(cachePath);
                    // When joining is needed, the map entry stays until concatMusic finishes, so
                    // taps on the same URL are still ignored until then.
                    if (isNeedConcatMusic(musicEntity)) {
                        concatMusic(cachePath, dataHolder);
                    } else {
                        dataHolder.donutProgress.setVisibility(View.INVISIBLE);
                        dataHolder.mProgressTv.setVisibility(View.INVISIBLE);
                        dataHolder.mProgressBg.setVisibility(View.INVISIBLE);
                        // 播放音乐
                        setCheckItem(dataHolder.postion, musicEntity, dataHolder.holder);
                        mMap.remove(url);
                    }


                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Logger.d("下载失败-->" + e.toString());
                    // Removing the entry on failure lets a later tap start a new download; the row
                    // shows the failure icon where the progress was.
                    DataHolder dataHolder = mMap.get(url);
                    mMap.remove(url);
                    // 展示下载失败图标
                    dataHolder.donutProgress.setVisibility(View.GONE);
                    dataHolder.mProgressTv.setVisibility(View.GONE);
                    dataHolder.mProgressBg.setVisibility(View.GONE);
                    dataHolder.icon.setImageResource(R.drawable.music_failed);
                    dataHolder.icon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Compares the preview time in milliseconds with the track length, also in milliseconds.
     * Joining is needed when what is left after whole repeats is over one second. For example,
     * preview 65000 with a 30 s track leaves 5000, so true; preview 60500 leaves 500, so false;
     * preview 20000 leaves 20000, so true. A null entity gives false.
     */
    private boolean isNeedConcatMusic(MusicEntity entity){
        boolean result = false;
        if(entity != null){
            float previewDuration = SceneEntitySetMgr.getInstance().getGlobalPreviewsTime();
            float duration = entity.getDuration()* 1000.0f;
            float gapDuration = previewDuration%duration;
            if(gapDuration> 1000.0f){
                result = true;
            }
        }
        return result;
    }

    /**
     * 拼接音乐
     */
    private void concatMusic(final String cachePath, final DataHolder dataHolder) {
        // 单位毫秒
        float duration = dataHolder.musicEntity.getDuration() * 1000.0f;

        // 单位：毫秒
        float globalPreviewsTime = SceneEntitySetMgr.getInstance().getGlobalPreviewsTime();
        // Takes one copy more than the number of whole repeats that fit, so the joined file is at
        // least as long as the preview. For example, 65000 ms over 30000 ms gives 2 + 1 = 3
        // copies.
        int num = (int) (globalPreviewsTime / duration) + 1;

        // The same cached path is listed num times as the inputs to the join.
        ArrayList<String> musicList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            musicList.add(cachePath);
        }
        String[] musics = musicList.toArray(new String[num]);

        String[] cachePathArray = cachePath.split("/");
        // The joined output is named "concat" plus the last path segment, resolved by
        // MusicCacheHelper.getFilePath. For example, abc.mp3 becomes concatabc.mp3.
        String finalFilePath = MusicCacheHelper.getFilePath(TextUtils.concat("concat", DataUtils.getItem(cachePathArray, cachePathArray.length - 1)).toString());

        Logger.t(TAG).d("spliceMusic  cachePath : " + cachePath);
        Logger.t(TAG).d("spliceMusic  concatFilePath : " + finalFilePath);

        FFmpegUtil.INSTANCE.concatMusic(finalFilePath, new FFmpegKit.OnCommandExecListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            // On success the joined file replaces the original under the same path, so the
            // filePath set in onNext now points at the longer audio.
            @Override
            public void onSuccess() {
                FileTools.Companion.delete(cachePath);
                FileTools.Companion.rename(finalFilePath, cachePath);
                onFinish();
            }

            // On failure the plain downloaded file is kept, and the track is still selected and
            // played.
            @Override
            public void onFailure() {
                Logger.t(TAG).d("onFailure : ");
                onFinish();
            }

            // Shared end step: show 100%, hide the progress views, select and play the track, then
            // drop the map entry. The key is rebuilt as the absolute URL, the same key the click
            // handler stored.
            private void onFinish() {
                dataHolder.mProgressTv.setText("100%");
                dataHolder.donutProgress.setProgress(100);
                dataHolder.donutProgress.setVisibility(View.INVISIBLE);
                dataHolder.mProgressTv.setVisibility(View.INVISIBLE);
                dataHolder.mProgressBg.setVisibility(View.INVISIBLE);
                // 播放音乐
                setCheckItem(dataHolder.postion, dataHolder.musicEntity, dataHolder.holder);
                mMap.remove(UrlPrefixUtil.getAbsolutelyUrl(dataHolder.musicEntity.getUrl()));
            }
        }, musics);
    }

    /**
     * Handles the position-0 row. Its icon follows the check flag, and a tap stops playback,
     * toggles the flag, clears the model's music path and unchecks the previous row, like
     * setCheckItem but without playing anything.
     */
    private void setNoMusic(ItemNoMusicViewHolder holder, MusicEntity musicEntity, final int position) {

        if(musicEntity.isCheck()){
            isFristIn = false;
            mLastIndex = position;
            holder.mIcon.setImageResource(R.drawable.icon_no_music_checked);
        }else{
            holder.mIcon.setImageResource(R.drawable.icon_no_music);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFristIn = false;
                mCurrentIndex = position;
                // 无音乐，停止所有播放
                if (mMusicPlayListener != null) {
                    // The listener still hears onStart(false) here, and it hears it before the
                    // player is stopped.
                    mMusicPlayListener.onStart(false);
                }
                mMusicHelper.stopPlay();

                MusicEntity musicEntity = mData.get(position);
                musicEntity.setCheck(!musicEntity.isCheck());

                // 取消选中音乐
                SceneEntitySetMgr.getInstance().getTCreativeModel().setMusicSourcePath(null);
                if (mCurrentIndex != -1) {
                    notifyItemChanged(position);
                }

                if (mLastIndex != -1) {
                    // 取消上一个选中的效果
                    MusicEntity entity = mData.get(mLastIndex);
                    entity.setCheck(!entity.isCheck());
                    notifyItemChanged(mLastIndex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type, whatever the entity at position 0 holds.
        return position == 0 ? NO_MUSIC : HAS_MUSIC;
    }

    /**
     * 停止播放音乐
     */
    public void stopMusic() {
        // Stops only when the helper reports playing, and only in that case notifies onStop.
        if (mMusicHelper != null && mMusicHelper.isPlaying()) {
            mMusicHelper.stopPlay();
            if (mMusicPlayListener != null) {
                mMusicPlayListener.onStop();
            }
        }
    }

    /**
     * Returns the first checked position, or 0 when none is checked, which is the no-music row's
     * position.
     */
    public int getSelected() {
        for (int i = 0; i< mData.size(); i++){
            if(mData.get(i).isCheck()){
                return i;
            }
        }
        return 0;
    }


    /**
     * Snapshot of one download: the position, entity and holder from the tap, plus that holder's
     * progress, icon and percent views, so callbacks update the views the tap started from.
     */
    private class DataHolder{
        public int postion;
        public ItemViewHolder holder;
        public MusicEntity musicEntity;
        public ProgressBar donutProgress;
        public ImageButton icon;
        public View mProgressBg;
        public TextView mProgressTv;

        public DataHolder(int postion, ItemViewHolder holder, MusicEntity musicEntity) {
            this.postion = postion;
            this.holder = holder;
            this.musicEntity = musicEntity;
            this.donutProgress =holder.mPbLoading;
            this.icon = holder.mBtnDownload;
            this.mProgressBg = holder.mProgressBg;
            this.mProgressTv = holder.mTvPercent;
        }
    }

    public interface MusicItemType {
        /**
         * 没有音频
         */
        int NO_MUSIC = 0;

        /**
         * 音频条目
         */
        int MUSIC_ITEM = 1;
    }

    /**
     * Holder for the position-0 row; ButterKnife fills both fields from the view in the
     * constructor.
     */
    static class ItemNoMusicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_layout)
        FrameLayout mContentLayout;
        @BindView(R.id.iv_icon)
        ImageView mIcon;

        ItemNoMusicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a track row. All nine views are bound at construction, and DataHolder copies four
     * of them for download updates.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.btn_play)
        ImageButton mBtnPlay;
        @BindView(R.id.btn_pause)
        ImageButton mBtnPause;
        @BindView(R.id.btn_download)
        ImageButton mBtnDownload;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_duration)
        TextView mTvDuration;
        @BindView(R.id.content_layout)
        FrameLayout mContentLayout;
        @BindView(R.id.pb_loading)
        ProgressBar mPbLoading;
        @BindView(R.id.view_progress_bg)
        View mProgressBg;
        @BindView(R.id.tv_percent)
        TextView mTvPercent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }




    public MusicPlayListener getMusicPlayListener() {
        return mMusicPlayListener;
    }

    /**
     * May be left unset; every call site in this class checks it for null first.
     */
    public void setMusicPlayListener(MusicPlayListener musicPlayListener) {
        mMusicPlayListener = musicPlayListener;
    }

    // 监听器，监听音频播放状态改变
    public interface MusicPlayListener {
        /**
         *开始播放
         */
        void onStart(boolean isNeedPlayMusic);

        /**
         * 停止播放
         */
        void onStop();
        /**
         * 暂停播放
         */
        void onPause();
    }

    /**
     * Null until setMusicPlayListener is called, and while null no play or stop notices are sent.
     */
    private MusicPlayListener mMusicPlayListener;

}
