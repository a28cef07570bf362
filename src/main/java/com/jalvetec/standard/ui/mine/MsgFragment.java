/*
 * Paged, pull-to-refresh list of the user's system messages. The base refresh fragment drives
 * loading through the SimpleLoadPresenter built here, whose getApiDataSrc requests one page of
 * messages from the mine API. Results are shown in a vertical linear list by a RecyclerAdapter
 * whose rows are MsgItemView. onInitStateLayout sets a message-specific empty state.
 */
package com.jalvetec.standard.ui.mine;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.laihuabase.statelayout.bean.EmptyItem;
import com.jalvetec.standard.base.SimpleLoadPresenter;
import com.jalvetec.standard.data.entity.MsgEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.ui.base.AbsRefreshFragment;

import io.reactivex.Observable;

import java.util.List;

public class MsgFragment extends AbsRefreshFragment<ResultEntity<List<MsgEntity>>> {

    @Override
    protected SimpleLoadPresenter createSimpleLoadPresenter() {
        return new SimpleLoadPresenter(this) {
            @Override
            protected Observable getApiDataSrc(boolean isForceNet, boolean isLoadMore) {
                // The page number comes from getPageIndex with the load-more flag, and the page
                // size is fixed at 10. Empty checking is turned on, and isForceNet is passed
                // through to the request.
                return Api.mineApi().getMineMsg(getPageIndex(isLoadMore), 10)
                        .setCheckEmpty(true)
                        .setIsForceNetWork(isForceNet)
                        .buildScheduler();
            }
        };
    }

    @Override
    protected void onInitStateLayout(StateLayout stateLayout) {
        super.onInitStateLayout(stateLayout);
        // Replaces the base class's empty item with the message icon and the message text from
        // resources.
        getStateLayout().setEmptyItem(new EmptyItem(com.jalvetec.standard.R.drawable.empty_mine_msg, ViewUtils.INSTANCE.getString(com.jalvetec.standard.R.string.empty_mine_msg)));
    }

    @Override
    protected void setOtherViewStatus(Bundle savedInstanceState) {
        super.setOtherViewStatus(savedInstanceState);
        // Adds 10 dp of top padding, converted to pixels, above the list.
        ViewUtils.INSTANCE.setPaddingTop(mRecyclerView, ViewUtils.INSTANCE.dip2px(10));
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return RecyclerAdapter.<MsgEntity>create(getActivity()).
                putItemClass(MsgItemView.class).
                build();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }
}
