/*
 * Shows the templates of one category in a two-column grid, loaded page by page. getObservable
 * builds the request for the first or next page from the category id. loadDataCallback replaces
 * the rows on refresh or appends them on load more, then refreshes the adapter, which reads the
 * same mDatas list.
 */
package com.jalvetec.standard.ui.template.classify;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration;
import com.jalvetec.laihuabase.widget.refreshlayout.SmartRefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.util.DensityUtil;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.IPaginationView;
import com.jalvetec.standard.base.PaginationPresenter;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.ui.base.PaginationActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName TemplateListActivity
 * @Description 应用模板列表页
 */
public class TemplateListActivity extends PaginationActivity<PaginationPresenter<IPaginationView, List<TemplateEntity>>, List<TemplateEntity>> {
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.layout_refresh)
    SmartRefreshLayout mLayoutRefresh;

    /**
     * The same list instance the adapter reads, so it is cleared and filled in place rather than
     * replaced.
     */
    private List<TemplateEntity> mDatas;
    private TempplateListAdapter mAdapter;

    /**
     * Stays 0 when the intent has no "id" extra, and title then stays null.
     */
    int id;
    String title;

    @Override
    public int getResId() {
        return R.layout.activity_template_list;
    }

    @Override
    protected PaginationPresenter createPrnsenter(Bundle savedInstanceState) {
        return new PaginationPresenter<>(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            id = intent.getIntExtra("id", -1);
            title = intent.getStringExtra("title");
        }

        mTitleBar.setBackgroundColor(getResources().getColor(R.color.navigation_bar_color));
        setToolBarLayout(title);

        mDatas = new ArrayList<>();
        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mAdapter = new TempplateListAdapter(this, mDatas);
        DividerGridItemDecoration dividerGridItemDecoration = new DividerGridItemDecoration(this);
        dividerGridItemDecoration.setDividerHeight(DensityUtil.dp2px(10));
        dividerGridItemDecoration.setColor(getResources().getColor(R.color.def_page_color));
        mRecyclerview.addItemDecoration(dividerGridItemDecoration);
        mRecyclerview.setAdapter(mAdapter);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        quit();
    }

    @Override
    public void loadDataCallback(boolean isLoadmore, List<TemplateEntity> data) {
        // The base class callback runs first, before the list is touched.
        super.loadDataCallback(isLoadmore, data);

        // A refresh drops the old rows; load more keeps them and appends the new page.
        if (!isLoadmore) {
            mDatas.clear();
        }

        mDatas.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Observable<ResultEntity<List<TemplateEntity>>> getObservable(boolean isLoadmore) {
        // page restarts at 1 for a refresh and goes up by one for load more; for example, the
        // first load asks for page 1 and two load-more calls then ask for 2 and 3.
        if (!isLoadmore) {
            page = 1;
        } else {
            page++;
        }
        // The category id is sent as a string together with the current page.
        return Api.templateApi().getTemplateList(id + "", 0, page, 20, 20, "1");
    }

    /**
     * Public wrapper that returns getPageName().
     */
    public String getPagename() {
        return getPageName();
    }
}
