/*
 * Manages the search-history panel: it reads up to ten saved queries from indexed SPUtils keys,
 * shows them in a vertical list, and shows the title and clear button only when entries exist. A
 * new query is trimmed, moved to the front, and the whole list is written back to the indexed
 * keys. Tapping a row hands its text to the search view through startSearch. onCreatView must run
 * first, because it sets the activity, views, list and adapter that the other methods rely on.
 */
package com.jalvetec.standard.ui.search;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.AbsViewHolder;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.SPUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.standard.R;
import com.jalvetec.standard.business.search.SearchContract;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *  搜索历史记录
 */
public class HistoryViewHolder extends AbsViewHolder {

    /**
     * Each stored entry uses this prefix with its list index appended, so index 0 holds the most
     * recently added query.
     */
    public static final String SEARCH_HISTORY = "search_history_key";// 搜索 key
    /**
     * The read loop and the clear loop both scan indices 0 to 9 under this limit.
     */
    private static final int MAX_HISTORY_LIMIT = 10; // 最大历史记录条数
    private Activity mActivity;
    private RecyclerView mHistoryRecyclerView;
    private TextView mCleanHistory; // 清空全部历史
    private RecyclerAdapter mAdapter;
    private List<String> mSearchList; // 存放历史记录的list
    private View mHistoryTitle; // 历史搜索title
    private SearchContract.ISearchView mIview; // 接口对象


    /**
     * Binds views before loading data, so initDatas can attach the adapter to an existing
     * RecyclerView; returns this for chaining.
     */
    public HistoryViewHolder onCreatView(Activity context, SearchContract.ISearchView iview){
        mActivity = context;
        mIview = iview;
        initViews();
        initDatas();
        return this;
    }

    private void initViews() {
        mHistoryTitle = mActivity.findViewById(R.id.tv_history);
        mHistoryRecyclerView = (RecyclerView) mActivity.findViewById(R.id.recycler_history);
        mHistoryRecyclerView.setHasFixedSize(true);
        mCleanHistory = (TextView) mActivity.findViewById(R.id.tv_clear_history);
        mCleanHistory.setOnClickListener(mCleanAllListener);
    }

    private void initDatas() {
        if (null == mSearchList) {
            mSearchList = new ArrayList<>();
        }
        // Clearing first makes a repeated call reload the list instead of appending duplicates.
        mSearchList.clear();

        for (int i = 0; i < MAX_HISTORY_LIMIT; i++) {

                // Entries that isBlank rejects are skipped, so gaps collapse; values at keys 0 and
                // 2 become list positions 0 and 1.
                String historyItem = SPUtils.getString(SEARCH_HISTORY + i);
                if(!LhStringUtils.isBlank(historyItem))
                mSearchList.add(historyItem);
        }

        Logger.t(TAG).d(mSearchList);

        // The title and clear button show only when at least one entry was loaded.
        setHistoryTitleVisible(!DataUtils.isEmptyList(mSearchList));

        mAdapter = RecyclerAdapter.create(mActivity)
                .putItemClass(HistoryItemView.class)
                .setItemBusinessFactory(new ItemBusiness.Factory() {
                    @Override
                    public ItemBusiness create(AbsItemView itemView) {
                        return new ItemBusiness<String>(itemView) {
                            @Override
                            public void onItemClick(View itemRootView) {
                                super.onItemClick(itemRootView);
                                // The clicked row's own text becomes the new search query.
                                mIview.startSearch(getItemData());
                            }
                        }.setItemClick(true);
                    }
                })
                .build();
        mHistoryRecyclerView.setAdapter(mAdapter);

        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets the same list instance that later add and remove calls change, and each
        // change is followed by another setData call.
        mAdapter.setData(mSearchList);
    }

    private void setHistoryTitleVisible(boolean isVisible) {
        ViewUtils.INSTANCE.setViewVisible(mHistoryTitle, isVisible);
        ViewUtils.INSTANCE.setViewVisible(mCleanHistory, isVisible);
    }

    /**
     * 删除所有历史搜索
     */
    public void removeAllHistory() {

        // The in-memory list and UI are emptied first, then all ten keys are removed regardless of
        // how many entries were stored.
        mSearchList.clear();
        mAdapter.setData(mSearchList);
        setHistoryTitleVisible(false);
        for (int i = 0; i < MAX_HISTORY_LIMIT; i++) {
            SPUtils.remove(SEARCH_HISTORY + i);
        }
    }

    /**
     * 添加历史记录
     * @param historyItem
     */
    public void addHistoryItem(String historyItem) {
        setHistoryTitleVisible(true);
        // 把之前重复的删除
        if (mSearchList.contains(historyItem.trim())) {
            int specialPosition = mSearchList.indexOf(historyItem.trim());
            mSearchList.remove(specialPosition);
            SPUtils.remove(SEARCH_HISTORY + specialPosition); // 移除再添加
        }
        // The newest query goes to index 0, shifting each older entry down by one.
        mSearchList.add(0, historyItem.trim());

        // With nine entries, adding a new one makes ten, and the oldest, now at index 9, is
        // dropped, leaving nine.
        if (mSearchList.size() == MAX_HISTORY_LIMIT) {
            mSearchList.remove(MAX_HISTORY_LIMIT - 1);
        }

        // Every position is rewritten so key indices match list order, but keys beyond the new
        // size are not touched here.
        for (int i = 0; i < mSearchList.size(); i++) {
            SPUtils.putString(SEARCH_HISTORY + i, mSearchList.get(i));
        }

        mAdapter.setData(mSearchList);
    }

    /**
     * As a field initializer, this listener exists before onCreatView runs, so initViews can
     * attach it.
     */
    private View.OnClickListener mCleanAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            removeAllHistory();
        }
    };
}
