/*
 * Loads hot search words from the label API and shows them in a horizontal list; tapping one
 * starts a search with its name. The list and its header start hidden and appear only when a
 * successful response carries data, and they stay hidden on failure. onCreatView binds the views
 * and builds the adapter before issuing the request, so the callbacks find both already set.
 */
package com.jalvetec.standard.ui.search;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jalvetec.framework.data.api.ApiObserver;
import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.AbsViewHolder;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.standard.R;
import com.jalvetec.standard.business.search.SearchContract;
import com.jalvetec.standard.data.entity.LabelBean;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.http.api.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class HotWordsViewHolder extends AbsViewHolder {

    private Activity mActivity;
    private SearchContract.ISearchView mIview;
    private RecyclerView mTagContainer; // 热词
    private View mTvHotWords;
    private RecyclerAdapter mAdapter;

    /**
     * Views and adapter are set up before the request, since the response callback writes into
     * mAdapter and toggles these views.
     */
    public HotWordsViewHolder onCreatView(Activity context, SearchContract.ISearchView iview){
        mActivity = context;
        mIview = iview;
        initViews();
        setHowWords();
        return this;
    }

    private void initViews() {
        mTagContainer = (RecyclerView) mActivity.findViewById(R.id.layout_hot_words);
        mTvHotWords = mActivity.findViewById(R.id.tv_hot_words);
        // Hidden during loading, so the header never shows above an empty list while the request
        // is pending or after it fails.
        setHotContainerVisible(false);
        mAdapter = RecyclerAdapter.create(mActivity)
                .putItemClass(HotWordsView.class)
                .setItemBusinessFactory(new ItemBusiness.Factory() {
                    @Override
                    public ItemBusiness create(AbsItemView itemView) {
                        return new ItemBusiness<LabelBean>(itemView) {
                            @Override
                            public void onItemClick(View itemRootView) {
                                super.onItemClick(itemRootView);
                                // Searches with the label's name rather than the whole bean.
                                mIview.startSearch(getItemData().name);
                            }
                        }.setItemClick(true);
                    }
                }).build();
        // Lays items out horizontally in normal, non-reversed order.
        mTagContainer.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL,false));
        mTagContainer.setAdapter(mAdapter);
    }

    public void setHowWords(){
        // buildScheduler sets up the request, and observeOn delivers results on the main thread so
        // the callbacks can touch views directly.
        Api.labelApi().getHotWordTab()
                .buildScheduler()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResultEntity<List<LabelBean>>>() {
                    @Override
                    protected void onLoadSucceed(ResultEntity<List<LabelBean>> listResultEntity) {
                        // An empty result hides the header and list and leaves the adapter's
                        // earlier data unchanged.
                        setHotContainerVisible(!listResultEntity.isDataEmpty());
                        if (!listResultEntity.isDataEmpty()) {
                            mAdapter.setData(listResultEntity.getData());
                        }
                    }

                    @Override
                    protected void onLoadFailed(Throwable e) {
                        setHotContainerVisible(false);
                    }
                });
    }

    /**
     * Public, so outside callers can hide or show the list and its header together.
     */
    public void setHotContainerVisible(boolean visible) {
        ViewUtils.INSTANCE.setViewVisible(mTagContainer, visible);
        ViewUtils.INSTANCE.setViewVisible(mTvHotWords, visible);
    }
}
