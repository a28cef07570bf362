/*
 * Lists the current account's local works that have not been uploaded yet, and keeps their cards
 * in step with upload and render events. queryData merges type 1 video rows from the database with
 * the application's export work list, the presenter maps them to MineWorksEntity items, and the
 * adapter is tagged is_not_upload so MineWorksItemView treats every card as local. Bus handlers
 * update the matching entity in the adapter's data list and notify only that position, passing the
 * event as payload; upload success and code 461 force a full reload. The static sCurRendingId is
 * read by the item view to pick the card whose render overlay shows.
 */
package com.jalvetec.standard.ui.mine.video;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.rxbus2.Subscribe;
import com.jalvetec.framework.utils.rxbus2.ThreadMode;
import com.jalvetec.laihuabase.rxbus2.event.RenderUpdateEvent;
import com.jalvetec.laihuabase.rxbus2.event.UpLoadProgressEvent;
import com.jalvetec.laihuabase.rxbus2.event.WorksUploadSucceedEvent;
import com.jalvetec.laihuabase.widget.refreshlayout.SmartRefreshLayout;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.laihuabase.widget.statelayout.bean.EmptyItem;
import com.jalvetec.listvideoplayer.NiceVideoPlayerManager;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.SimpleLoadPresenter;
import com.jalvetec.standard.base.StandardApplication;
import com.jalvetec.standard.business.creative.UpLoadMgr;
import com.jalvetec.standard.data.dao.VideoEntityDao;
import com.jalvetec.standard.data.entity.DraftEntity;
import com.jalvetec.standard.data.entity.MineWorksEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.VideoEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.exception.ApiException;
import com.jalvetec.standard.widget.AskDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.query.QueryBuilder;

public class NotUploadFragment extends AbsWorksFragment {
    //用于记录目前正在渲染的ID
    public static String sCurRendingId;
    @Override
    protected SimpleLoadPresenter createSimpleLoadPresenter() {
        // The data source reads only the local database and the export list; the isForceNet and
        // isLoadMore arguments are not used.
        return new SimpleLoadPresenter(this) {
            @Override
            protected Observable getApiDataSrc(boolean isForceNet, boolean isLoadMore) {
                // The query and mapping run on whichever thread subscribes to this Observable.
                Observable<Object> create = Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                        List<VideoEntity> videoList = queryData();
                        if (!DataUtils.isEmptyList(videoList)) {
                            List<MineWorksEntity> videoEntities = new ArrayList<>();
                            for (VideoEntity draftEntity : videoList) {
                                MineWorksEntity worksEntity = new MineWorksEntity();
                                worksEntity.mTemplateId = draftEntity.getTemplateId();
                                Logger.t(TAG).d("设置的ID为 => %s", worksEntity.mTemplateId);
                                worksEntity.thumbnailUrl = draftEntity.getCover();
                                worksEntity.title = draftEntity.getTitle();
                                worksEntity.mVideoId = draftEntity.getVideoId();
                                // Both mVideoPath and url take the file path, so the item view
                                // plays, shares and uploads the same local file.
                                worksEntity.mVideoPath = draftEntity.getVideoFilePath();
                                worksEntity.url = draftEntity.getVideoFilePath();
                                worksEntity.mFileName = draftEntity.getFileName();
                                worksEntity.duration = draftEntity.getVideoDuration();
                                videoEntities.add(worksEntity);
                            }
                            ResultEntity<List<MineWorksEntity>> resultEntity = new ResultEntity<>();
                            resultEntity.setData(videoEntities);
                            e.onNext(resultEntity);
                        } else {
                            // An empty or null list becomes an ApiException with code -200; RxJava
                            // routes an exception thrown inside subscribe to onError, so
                            // onComplete below is skipped.
                            throw new ApiException(-200, "");
                        }
                        e.onComplete();
                    }
                });
                return create;
            }


            //覆写加载新的数据的操作
            @Override
            public boolean loadData(boolean forceNet) {
                // Any player held by NiceVideoPlayerManager is released before the list is
                // rebuilt.
                NiceVideoPlayerManager.getInstance().releaseEndVideoPlayer();
                return super.loadData(forceNet);
            }
        };
    }

    @Override
    protected void onInitStateLayout(StateLayout stateLayout) {
        super.onInitStateLayout(stateLayout);
        getStateLayout().setEmptyItem(new EmptyItem(R.drawable.no_works, ViewUtils.getString(R.string.no_works)));
    }

    @Override
    protected void OnInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        super.OnInitRefreshLayout(smartRefreshLayout);
        // All works come from one query, so load-more paging is turned off.
        smartRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {

        // Every card is a MineWorksItemView; the factory adds a delete handler to each, and the
        // is_not_upload tag set on the built adapter is what the item view reads into mIsUpload.
        return RecyclerAdapter.create(getActivity())
                .putItemClass(MineWorksItemView.class)
                .setItemBusinessFactory(new ItemBusiness.Factory() {
                    @Override
                    public ItemBusiness create(AbsItemView itemView) {
                        return new ItemBusiness<MineWorksEntity>(itemView) {
                            @Override
                            public void onHandleItemView(View itemView) {
                                super.onHandleItemView(itemView);
                                itemView.findViewById(R.id.img_item_mine_works_del).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The index is looked up from the current data at tap time
                                        // rather than captured at bind, so it follows earlier
                                        // removals.
                                        handleDlete(getItemData(), NotUploadFragment.this.getItemDataIndex(getItemData()));
                                    }
                                });
                            }
                        };
                    }
                })
                .build()
                //设置没上传的标志 区分已上传的需不需要显示作品上传 如果已上传那么是不显示的
                .setTag(R.id.is_not_upload, true);
    }


    /**
     * Asks for confirmation, then deletes the matching database row and notifies the adapter that
     * the card at position was removed.
     */
    private void handleDlete(final MineWorksEntity itemData, final int position) {
        Logger.t(TAG).d("handleDlete position : " + position);
        AskDialog.newInstance(R.string.minw_works_del_video, R.string.cancel, R.string.confirm, false, false).setListener(new AskDialog.IAskDialog() {
            @Override
            public void onNegative() {

            }

            @Override
            public void onPositive() {
                if (itemData != null) {
                    NiceVideoPlayerManager.getInstance().releaseEndVideoPlayer();
                    //需要做一次数据库删除操作
                    List<VideoEntity> list = queryData();
                    // Rows are re-queried from a cleared session, so the entity deleted is one
                    // freshly read for the current account.
                    if (!DataUtils.isEmptyList(list)) {
                        ListIterator<VideoEntity> iterator = list.listIterator();
                        while (iterator.hasNext()) {
                            VideoEntity next = iterator.next();
                            // Rows are matched on video id, and only the first match is deleted
                            // before the loop stops.
                            if (LhStringUtils.equalsExcludeNull(next.getVideoId(), itemData.mVideoId)) {
                                StandardApplication.getInstance().getDaoSession().getVideoEntityDao().delete(next);
                                break;
                            }
                        }
                        getRecyclerViewAdapter().notifyItemRemovedSafe(position);
                    }
                }
            }
        }).show(getChildFragmentManager(), "cache_dialog");
    }

    /**
     * 查询草稿数据并且要已创建时间进行排序
     */
    private List<VideoEntity> queryData() {

        //往这里增加一批使用视频添加的文件
        StandardApplication.getInstance().getDaoSession().clear();
        // Clearing the session's identity scope first makes the query return entities read fresh
        // from the database instead of cached instances.
        QueryBuilder<VideoEntity> queryBuilder = StandardApplication.getInstance().getDaoSession().getVideoEntityDao().queryBuilder();
        // Only the logged-in user's rows of type 1, newest first by creation time.
        queryBuilder.where(VideoEntityDao.Properties.UserId.eq(AccountUtils.getUserId()));
        queryBuilder.where(VideoEntityDao.Properties.Type.eq(1));
        List<VideoEntity> tempList = queryBuilder.orderDesc(VideoEntityDao.Properties.CreateTime).list();
        // Export works are inserted one by one at index 0, which reverses their order: exports A
        // then B give B, A, then the database rows.
        if (tempList != null) {
            List<DraftEntity> exportWorkList = StandardApplication.getInstance().getExportWorkList();
            for (DraftEntity draftEntity : exportWorkList) {
                VideoEntity videoEntity = new VideoEntity(draftEntity.getUserId(), draftEntity.getTemplateId(), draftEntity.getTemplateId());
                videoEntity.setCover(draftEntity.getCover());
                videoEntity.setCreateTime(draftEntity.getCreateTime());
                videoEntity.setTitle(draftEntity.getTitle());
                tempList.add(0, videoEntity);
            }
        }
        return tempList;
    }


    /**
     * Upload-failure signal on bus code 702, handled only while visible: the first entity whose
     * path UpLoadMgr matches loses its uploading flag. If none match, matchPosition stays 0 and
     * the first card is notified.
     */
    @Subscribe(code = 702, threadMode = ThreadMode.MAIN)
    public void updateWorksFailed() {
        if (isVisibleToUser()) {
            Logger.t(TAG).d("handleUploadStatus : ");
            int matchPosition = 0;
            RecyclerAdapter adapter = (RecyclerAdapter) mRecyclerView.getAdapter();
            List<MineWorksEntity> dataList = adapter.getDataList();

            ListIterator<MineWorksEntity> dataListIterator = dataList.listIterator();
            while (dataListIterator.hasNext()) {
                MineWorksEntity entity = dataListIterator.next();
                if (UpLoadMgr.getInstance().isMatchUrl(entity.mVideoPath)) {
                    matchPosition = dataList.indexOf(entity);
                    entity.mIsUpLoading = false;
                    break;
                }
            }
            adapter.notifyItemChangedSafe(matchPosition, null);
        }
    }


    /**
     * A finished upload forces a reload from the database, so the list reflects the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWorksInfo(WorksUploadSucceedEvent uploadSucceedEvent) {
        loadData();
    }

    private void loadData() {
        mSimpleLoadPresenter.loadData(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUploadStatus(UpLoadProgressEvent uploadFilePath) {
        if (isVisibleToUser()) {
            Logger.t(TAG).d("handleUploadStatus : ");
            int matchPosition = 0;
            RecyclerAdapter adapter = (RecyclerAdapter) mRecyclerView.getAdapter();
            List<MineWorksEntity> dataList = adapter.getDataList();
            ListIterator<MineWorksEntity> dataListIterator = dataList.listIterator();
            while (dataListIterator.hasNext()) {
                MineWorksEntity entity = dataListIterator.next();
                if (UpLoadMgr.getInstance().isMatchUrl(entity.mVideoPath)) {
                    matchPosition = dataList.indexOf(entity);
                    entity.mIsUpLoading = true;
                    entity.mProgress = uploadFilePath.mProgress;
                    break;
                }
            }
            adapter.notifyItemChangedSafe(matchPosition, uploadFilePath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRenderStatus(RenderUpdateEvent renderUpdateEvent) {
        // Stored before matching, and even when the fragment is hidden, so cards bound later still
        // compare against the latest render id.
        sCurRendingId = renderUpdateEvent.workId;
        Logger.t(TAG).d("handleRenderStatus workID : " + renderUpdateEvent.workId);
        int matchPosition = 0;
        RecyclerAdapter adapter = (RecyclerAdapter) mRecyclerView.getAdapter();
        List<MineWorksEntity> dataList = adapter.getDataList();
        if (!DataUtils.isEmptyList(dataList)) {
            ListIterator<MineWorksEntity> dataListIterator = dataList.listIterator();
            while (dataListIterator.hasNext()) {
                MineWorksEntity entity = dataListIterator.next();
                // Matched by template id, which rows built from the export list carry in
                // mTemplateId.
                if (LhStringUtils.equalsExcludeNull(renderUpdateEvent.workId, entity.mTemplateId)) {
                    matchPosition = dataList.indexOf(entity);
                    entity.mIsRendingDraft = true;
                    entity.mProgress = renderUpdateEvent.progress;
                    break;
                }
            }
            adapter.notifyItemChangedSafe(matchPosition, renderUpdateEvent);
        }else {
            if(mSimpleLoadPresenter!=null){
                mSimpleLoadPresenter.loadData(false);
            }
        }
    }

    /**
     * Bus code 461 also forces a full reload.
     */
    @Subscribe(code = 461, threadMode = ThreadMode.MAIN)
    public void updateWorksInfo() {
        loadData();
    }

}
