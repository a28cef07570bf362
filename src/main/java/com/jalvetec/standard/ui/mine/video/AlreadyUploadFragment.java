/*
 * Lists the works returned by getMineWorks and lets the user delete them. The presenter fetches
 * pages of five works and, before they are shown, fills each work's local video path, template
 * JSON and cover from the current user's local VideoEntity records whose file name equals the
 * work's url. Deleting asks for confirmation, calls the delete API, and then either reloads the
 * list or notifies the adapter that the row was removed. An upload-succeeded event on the RxBus
 * and the deletion of the last row both go through loadData, which clears the DaoSession cache and
 * forces a network reload.
 */
package com.jalvetec.standard.ui.mine.video;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jalvetec.framework.data.api.ApiObserver;
import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ToastUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.rxbus2.Subscribe;
import com.jalvetec.framework.utils.rxbus2.ThreadMode;
import com.jalvetec.laihuabase.rxbus2.event.WorksUploadSucceedEvent;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.laihuabase.widget.statelayout.bean.EmptyItem;
import com.jalvetec.listvideoplayer.NiceVideoPlayerManager;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.SimpleLoadPresenter;
import com.jalvetec.standard.base.StandardApplication;
import com.jalvetec.standard.data.BaseBean;
import com.jalvetec.standard.data.dao.VideoEntityDao;
import com.jalvetec.standard.data.entity.MineWorksEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.ResultFactory;
import com.jalvetec.standard.data.entity.VideoEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.widget.AskDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.ListIterator;

/**
 * 功能：已上传
 */

public class AlreadyUploadFragment extends AbsWorksFragment {

    @Override
    protected SimpleLoadPresenter createSimpleLoadPresenter() {
        //清空DaoSession的缓存，使查询读到数据库中的最新数据
        StandardApplication.getInstance().getDaoSession().clear();
        // The anonymous presenter overrides three steps of the base load flow: the data source, a
        // player release before each load, and the local join before display.
        return new SimpleLoadPresenter(this) {

            @Override
            protected Observable getApiDataSrc(boolean isForceUpdate, boolean isLoadMore) {
                // Page size is fixed at 5, and the page index comes from getPageIndex for the
                // current load kind; a forced update asks for a network request through
                // setIsForceNetWork.
                return Api.mineApi().getMineWorks(getPageIndex(isLoadMore), 5)
                        .setCheckEmpty(true)
                        .setIsForceNetWork(isForceUpdate)
                        .buildScheduler();
            }

            @Override
            public boolean loadData(boolean isForceUpdate) {
                // Ends the current video before every load, because the rows it belongs to are
                // about to be replaced.
                NiceVideoPlayerManager.getInstance().releaseEndVideoPlayer();
                return super.loadData(isForceUpdate);
            }

            @Override
            protected void handleDataBeforeShow(ResultFactory pageData, boolean isByForceUpdate, boolean isLoadMore) {
                super.handleDataBeforeShow(pageData, isByForceUpdate, isLoadMore);
                // Unchecked cast; it relies on the presenter handing back the same ResultEntity
                // type this fragment is declared with.
                ResultEntity<List<MineWorksEntity>> resultEntity = (ResultEntity<List<MineWorksEntity>>) pageData;
                //当前用户保存在本地的视频记录
                List<VideoEntity> videoEntityList = StandardApplication.getInstance().getDaoSession()
                        .getVideoEntityDao()
                        .queryBuilder()
                        .where(VideoEntityDao.Properties.UserId.eq(AccountUtils.getUserId()))
                        .orderDesc(VideoEntityDao.Properties.CreateTime)
                        .list();

                List<MineWorksEntity> worksEntities = resultEntity.getData();
                // Joins server works with local records by matching the file name to the work url.
                // The inner loop stops at the first match, so when several local records share a
                // name the first one in the list wins; with the list sorted newest first by
                // CreateTime, that is the newest record. Works with no match keep null local
                // fields.
                for (MineWorksEntity entity : worksEntities) {
                    String url = entity.url;
                    // A new iterator is made for each work and no record is removed, so one local
                    // record can fill several works that share its url; the cost is works times
                    // records for each page.
                    ListIterator<VideoEntity> iterator = videoEntityList.listIterator();
                    while (iterator.hasNext()) {
                        VideoEntity videoEntity = iterator.next();
                        if (LhStringUtils.equalsExcludeNull(videoEntity.getFileName(), url)) {
                            // Only these three local fields are copied; the fields that came from
                            // the server stay as received.
                            entity.mVideoPath = videoEntity.getVideoFilePath();
                            entity.mTemplateJson = videoEntity.getTemplateJson();
                            entity.mCover = videoEntity.getCover();
                            break;
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onInitStateLayout(StateLayout stateLayout) {
        super.onInitStateLayout(stateLayout);
        // The empty state shows the no_works image and text when the list has no rows.
        getStateLayout().setEmptyItem(new EmptyItem(R.drawable.no_works, ViewUtils.getString(R.string.no_works)));
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Uses a single item type, MineWorksItemView, and gives each item an ItemBusiness that
        // wires up its delete icon.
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
                                        // Passes the row's entity together with its position in
                                        // the data list at the time of the click.
                                        handleDlete(getItemData(), getItemDataIndex(getItemData()));
                                    }
                                });
                            }
                        };
                    }
                })
                .build()
                .setTag(R.id.is_not_upload, false);
    }

    private void handleDlete(final MineWorksEntity itemData, final int position) {
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        FragmentManager cacheFragmentManager = getChildFragmentManager();
        FragmentTransaction cacheFragmentTransaction = cacheFragmentManager.beginTransaction();
        //显示提示框是否删除
        AskDialog dialog = AskDialog.newInstance(R.string.minw_works_del_video, R.string.cancel, R.string.confirm, false, false)
                .setListener(new AskDialog.IAskDialog() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive() {
                        // A null entity makes confirming do nothing.
                        if (itemData != null) {
                            // Releases the player first so a video from the row being deleted is
                            // not left playing.
                            NiceVideoPlayerManager.getInstance().releaseEndVideoPlayer();
                            Api.materialApi().deleteVideo(itemData.id)
                                    .buildScheduler()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiObserver<ResultEntity<BaseBean>>() {
                                        @Override
                                        protected void onLoadSucceed(ResultEntity<BaseBean> o) {
                                            // If one row is left, deleting it empties the list, so
                                            // the whole list is reloaded; otherwise only that row
                                            // is notified as removed. Example: with 3 rows,
                                            // deleting position 1 calls notifyItemRemovedSafe(1).
                                            if (getRecyclerViewAdapter().getItemCount() == 1) {
                                                loadData();
                                            } else {
                                                getRecyclerViewAdapter().notifyItemRemovedSafe(position);
                                            }
                                        }

                                        @Override
                                        protected void onLoadFailed(Throwable e) {
                                            // On failure, interceptError runs before the
                                            // delete-failed toast, and the list is left unchanged.
                                            interceptError();
                                            ToastUtils.show(R.string.delete_video_filed);
                                        }
                                    });
                        }
                    }
                });
        cacheFragmentTransaction.add(dialog, "cache_dialog");
        // commitAllowingStateLoss lets the dialog be added even after the fragment's state was
        // saved, where a plain commit would throw.
        cacheFragmentTransaction.commitAllowingStateLoss();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWorksInfo(WorksUploadSucceedEvent worksUploadSucceedEvent) {
        // Runs on the main thread as the annotation asks; a finished upload triggers a forced
        // reload so the new work appears with its local fields joined.
        loadData();
    }

    private void loadData() {
        //清空DaoSession的缓存后强制重新加载
        StandardApplication.getInstance().getDaoSession().clear();
        // Passing true forces a network request, and the presenter's loadData override also ends
        // the current video before loading.
        mSimpleLoadPresenter.loadData(true);
    }
}
