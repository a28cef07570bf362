/*
 * Shows the total size of creation resources and a list of draft resources, and lets the user
 * delete one draft resource or clear them all. initData asks the view model for the size and the
 * list. Each delete answer asks for both again. Each size answer updates the label and asks for
 * the list again. So a size answer usually brings a second list request after the one already
 * sent. Each list answer ends the pull-to-refresh and replaces the adapter's rows.
 */
package com.jalvetec.standard.ui.creation

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.adapter.DraftResourceAdapter
import com.jalvetec.standard.ui.creation.vm.DraftResourceViewModel
import com.jalvetec.standard.vm.Injection
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DraftResourceManagerActivity : BaseVMActivity<DraftResourceViewModel>() {

    /**
     * The view model comes from the shared factory, so its dependencies are supplied by Injection.
     */
    override fun initVM(): DraftResourceViewModel {
        val factory = Injection.provideViewModelFactory()
        return ViewModelProvider(this, factory)[DraftResourceViewModel::class.java]
    }

    override fun getLayoutResId(): Int = R.layout.activity_draft_resource_manager

    private lateinit var mAdapter: DraftResourceAdapter

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // A delete request for a row goes straight to the view model. The refresh that follows
        // comes later through mDeleteResourceObserver, not here.
        mAdapter = DraftResourceAdapter(this) {
            mViewModel.requestDeleteDraftResource(it)
        }
        val rcv = findViewById<RecyclerView>(R.id.rcv)
        rcv.adapter = mAdapter
        rcv.layoutManager = LinearLayoutManager(this)

        // Clearing works like a single delete. Its result arrives through the same delete
        // observer.
        findViewById<TextView>(R.id.tvCleanResource).setOnClickListener {
            mViewModel.requestDeleteTotalResourceSize()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refreshData() }
    }

    override fun initData() {
        mViewModel.requestTotalResourceSize()
        refreshData()
    }

    private fun refreshData() {
        mViewModel.requestCreativeResourceData()
    }

    override fun initObserve() {
        // Any state without loading closes both the loading dialog and the progress dialog,
        // whichever one is showing.
        mViewModel.mUiState.observe(this, Observer<BaseViewModel.UiState> {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                dismissProgressDialog()
            }

            // A toast appears only when the state carries an error message. A null message skips
            // it.
            it.showError?.run {
                ToastUtils.show(this)
            }
        })

        // The size arrives already formatted, and %s inserts it as it is.
        mViewModel.mResourceTotalSizeObserver.observe(this, Observer { size ->
            findViewById<TextView>(R.id.tvResourceSize).run {
                text = String.format("创作资源:%s", size)
            }
            refreshData()
        })

        mViewModel.mDraftResourceDataObserver.observe(this, Observer { data ->
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            // Clearing before adding makes each answer a full replacement, so rows never pile up.
            // The whole-list notify matches that.
            mAdapter.clearData()
            mAdapter.addData(data)
            mAdapter.notifyDataSetChanged()
        })
        // A deletion changes both numbers, so the size and the list are both requested again.
        mViewModel.mDeleteResourceObserver.observe(this,Observer{
            mViewModel.requestTotalResourceSize()
            refreshData()
        })
    }
}
