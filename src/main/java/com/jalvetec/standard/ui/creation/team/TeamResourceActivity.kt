/*
 * Shows a paged four-column grid of team images or videos loaded through TeamDraftViewModel, and
 * returns the one the user picks. initView picks the type, builds the grid and wires
 * pull-to-refresh and load-more to loadData. The observers in initObserve fill the shared mList
 * from list results and roll back mPageNum when an error arrives. Tapping an item downloads it
 * with loadMedia. An image is sent on RxBus as a JSON TeamResourceEvent straight away, while a
 * video is sent the same way from onActivityResult.
 */
package com.jalvetec.standard.ui.creation.team

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.rxevent.TeamResourceEvent
import com.jalvetec.business.data.team.TeamResourceBean
import com.jalvetec.business.data.team.getCloudVideoTime
import com.jalvetec.business.http.loadMedia
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getReal
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.imgselector.PictureVideoPlayActivity
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.isGif
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.vm.Injection
import kotlinx.android.synthetic.main.activity_team_resource.*

class TeamResourceActivity : BaseVMActivity<TeamDraftViewModel>() {
    // Created by getAdapter in initView; as a lateinit it must be assigned before any observer
    // touches it.
    private lateinit var mAdapter: AcrobatAdapter<TeamResourceBean>
    // The one list behind the adapter: page 1 results replace its contents, later pages append,
    // and it is handed back to the adapter after each result.
    private var mList = ArrayList<TeamResourceBean>()
    // One-based page number, changed by the refresh and load-more listeners and stepped back on
    // errors.
    private var mPageNum = 1
    // After initView this only holds VIDEO or IMG; it decides item rendering, the click limit and
    // the type carried in the sent event.
    var mType = IMG

    companion object {
        const val VIDEO = 1
        const val IMG = 4
        const val MUSIC = 5
    }

    override fun getLayoutResId(): Int = R.layout.activity_team_resource

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.title)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        // MINE_TYPE 2 lists videos, any other value lists images
        mType = intent.getIntExtra("MINE_TYPE", VIDEO)
        // Trace: with no extra the default VIDEO (1) maps to IMG, so a missing extra shows images;
        // only 2 yields VIDEO.
        mType = when (mType) {
            VIDEO -> IMG
            2 -> VIDEO
            else -> IMG
        }
        ivBack.setOnClickListener { finish() }
        mAdapter = getAdapter()
        rcv.layoutManager = GridLayoutManager(this, 4)
        rcv.addItemDecoration(
            DividerGrid(5f.dip2px(), true)
        )
        rcv.adapter = mAdapter
        // Binds the still-empty list so the adapter has its backing list before the first result
        // arrives.
        mAdapter.setData(mList)
        loadData()

        smartRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            loadData()
        }

        smartRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request; if it fails, the error observer steps it
            // back.
            mPageNum++
            loadData()
        }
    }

    override fun initObserve() {
        mViewModel.run {
            mUiState.observe(this@TeamResourceActivity, Observer { uiState ->
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                uiState.showError?.let {
                    // Example: load-more raises the page to 3, the request fails, the page drops
                    // back to 2, and the next load-more asks for 3 again.
                    if (mPageNum > 1) mPageNum--
                    ToastUtils.show(it)
                }
            })
            mTeamResourceListResult.observe(this@TeamResourceActivity, Observer {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                // Clearing only for page 1 makes refresh replace the list, while an empty later
                // page leaves the list unchanged.
                if (mPageNum == 1) mList.clear()
                if (!it.data.isNullOrEmpty()) {
                    mList.addAll(it.data)
                }
                mAdapter.setData(mList)
            })
        }
    }


    private fun loadData() {
        // Sends the type, the current page and two fixed arguments of 40.
        mViewModel.loadTeamResourceList(mType, mPageNum, 40, 40)
    }

    private fun getAdapter(): AcrobatAdapter<TeamResourceBean> {
        return AcrobatAdapter {
            itemDSL {
                resId(R.layout.item_team_resource)
                showItem { data, _, view ->
                    if (mType == 1) {
                        view.findViewById<TextView>(R.id.tvVideoTime).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tvGif).visibility = View.GONE
                        this@TeamResourceActivity.loadCommonImg(
                            getRealUrl(data.thumbnailUrl),
                            view.findViewById(
                                R.id.ivCover
                            ),
                            placeholder = R.drawable.ic_placeholder
                        )
                        view.findViewById<TextView>(R.id.tvVideoTime).text =
                            data.getCloudVideoTime()
                    } else {
                        view.findViewById<TextView>(R.id.tvVideoTime).visibility = View.GONE
                        // For a GIF url the cover loads from the full url with no placeholder, and
                        // the GIF label below is shown; other images use the thumbnail.
                        if (data.url.getReal().isGif()) {
                            this@TeamResourceActivity.loadCommonImg(
                                getRealUrl(data.url),
                                view.findViewById(
                                    R.id.ivCover
                                )
                            )
                        } else {
                            this@TeamResourceActivity.loadCommonImg(
                                getRealUrl(data.thumbnailUrl),
                                view.findViewById(
                                    R.id.ivCover
                                ), placeholder = R.drawable.ic_placeholder
                            )
                        }
                        view.findViewById<TextView>(R.id.tvGif).setVisible(data.url.getReal().isGif())
                    }
                    view.click {
                        // Videos whose during value is above 20 are refused with a toast built
                        // from the same 20; every other item is downloaded.
                        if (mType == VIDEO && data.during > 20) {
                            ToastUtils.showLimited(
                                getS(
                                    R.string.not_choice_video,
                                    20
                                )
                            )
                        } else {
                            downloadResource(getRealUrl(data.url))
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 505 matches the request started in downloadResource; a cancel or null data leaves this
        // screen open and sends nothing.
        if (requestCode == 505 && resultCode == RESULT_OK) {
            data?.let {
                val path = it.getStringExtra("video_path")
                val event = TeamResourceEvent(mType, path)
                // Uses the same channel and JSON form as the image path, so receivers get one
                // format; path is null if the extra is absent.
                RxBus.getDefault().send(273, Gson().toJson(event))
                finish()
            }

        }
    }

    fun downloadResource(url: String) {
        // The dialog is dismissed in both the success and error callbacks.
        showLoadingDialog()
        // The subscription is handed to the view model through addDisposable.
        mViewModel.addDisposable(
            url.loadMedia().subscribe({
                dismissLoadingDialog()
                // The event carries what loadMedia emitted, not the original url.
                val event = TeamResourceEvent(mType, it)
                if (mType == VIDEO) {
                    // videos go through the preview screen first; its result is handled in onActivityResult
                    Intent(
                        this@TeamResourceActivity,
                        PictureVideoPlayActivity::class.java
                    ).run {
                        putExtra("video_path", it)
                        putExtra("from_type", 3)
                        startActivityForResult(this, 505)
                    }
                } else {
                    RxBus.getDefault()
                        .send(273, Gson().toJson(event))
                    finish()
                }
            }, {
                dismissLoadingDialog()
                ToastUtils.show(it.message)
            })
        )
    }

    override fun initData() {
    }


    override fun initVM(): TeamDraftViewModel {
        // The factory comes from Injection; ViewModelProvider returns the same instance across
        // configuration changes of this activity.
        return ViewModelProvider(
            this,
            Injection.provideViewModelFactory()
        ).get(TeamDraftViewModel::class.java)
    }
}
