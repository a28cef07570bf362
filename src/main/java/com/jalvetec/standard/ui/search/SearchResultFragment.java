/*
 * Displays template search results in a two-column grid built on the base refresh fragment.
 * Nothing loads automatically; searchKeyWord stores a new keyword and triggers a load, which
 * requests pages of ten from the template API. Each successful page goes to the adapter, and its
 * size is posted as a SearchUpdateResult on RxBus. A failure empties the grid and posts a count of
 * zero. Tapping a result opens that template's detail screen.
 */
package com.jalvetec.standard.ui.search;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.imgselector.decoration.GridSpacingItemDecoration;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.laihuabase.rxbus2.event.SearchUpdateResult;
import com.jalvetec.standard.base.SimpleLoadPresenter;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.ui.base.AbsRefreshFragment;
import com.jalvetec.standard.utils.ActivityHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends AbsRefreshFragment<ResultEntity<List<TemplateEntity>>> {

    /**
     * Sent as the query on every page request; it stays an empty string until searchKeyWord sets
     * it.
     */
    private String mKeyWord = "";

    @Override
    public void showPage(ResultEntity<List<TemplateEntity>> listResultEntity) {
        RecyclerAdapter adapter = (RecyclerAdapter) mRecyclerView.getAdapter();
        adapter.setData(listResultEntity.getData());
        // The posted count is this page's list size, for example 10 for a full page.
        RxBus.getDefault().post(new SearchUpdateResult(listResultEntity.getData().size()));
    }

    @Override
    protected SimpleLoadPresenter createSimpleLoadPresenter() {
        // Auto-loading is turned off below, so nothing is requested until searchKeyWord supplies a
        // keyword.
        return new SimpleLoadPresenter(this) {
            @Override
            protected Observable getApiDataSrc(boolean isForceNet, boolean isLoadMore) {
                // The page size is fixed at 10, and the base presenter picks the page index
                // depending on whether this is a load-more.
                return Api.templateApi().searchTemplate(mKeyWord, getPageIndex(isLoadMore), 10)
                        .setCheckEmpty(true)
                        .setIsForceNetWork(isForceNet)
                        .buildScheduler();
            }

            @Override
            protected void processLoadFailed(Throwable e) {
                super.processLoadFailed(e);
                // After the base failure handling, stale results are removed and listeners are
                // told there are zero hits.
                SearchResultFragment.this.clearListData();
                RxBus.getDefault().post(new SearchUpdateResult(0));
            }
        }.setIsNeedAutoLoadData(false);
    }


    private void clearListData() {
        // Skips resetting the adapter when the grid already holds no items.
        if (mRecyclerView.getLayoutManager().getItemCount() != 0) {
            RecyclerAdapter adapter = (RecyclerAdapter) mRecyclerView.getAdapter();
            adapter.setData(new ArrayList<TemplateEntity>());
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return RecyclerAdapter.create(getActivity())
                .putItemClass(SearchResultItemView.class)
                .setItemBusinessFactory(new ItemBusiness.Factory() {
                    @Override
                    public ItemBusiness create(AbsItemView itemView) {
                        return new ItemBusiness<TemplateEntity>(itemView) {
                            @Override
                            public void onItemClick(View itemRootView) {
                                super.onItemClick(itemRootView);
                                // Opens the detail screen with the template id and the fixed
                                // source string 搜索页.
                                ActivityHelper.gotoTemplateDetail(SearchResultFragment.this.getContext(), getItemData().getId(), "搜索页");
                            }
                        }.setItemClick(true);
                    }
                })
                .build();
    }

    @Override
    protected void setOtherViewStatus(Bundle savedInstanceState) {
        super.setOtherViewStatus(savedInstanceState);
        // 6 dp of spacing is converted to pixels for the grid decoration.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(ViewUtils.INSTANCE.dip2px(6), true));
    }
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(),2);
    }
    //设置关键字
    public void searchKeyWord(String keyWord) {
        // Only a keyword that differs from the current one triggers a load, so repeating the same
        // search does nothing.
        if (!LhStringUtils.equalsExcludeNull(mKeyWord, keyWord)) {
            mKeyWord = keyWord;
            mSimpleLoadPresenter.doLoadData(false);
        }
    }
}
