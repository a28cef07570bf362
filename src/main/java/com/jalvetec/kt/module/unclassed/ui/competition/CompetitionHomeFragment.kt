/*
 * Shows a three-column grid for picking one of the user's own works for a competition. Adapter
 * position 0 is an add tile that opens the main page's shop tab and closes the activity. init
 * sends a logged-out user to the login page for a result, and onActivityResult then either reloads
 * the list or leaves. Tapping a work toggles a single selection kept in curPos, redraws the list
 * and reports the position to the callback from bindChooseStatus, while getCurCheck returns the
 * chosen item.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.closeDefAnim
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.ext.getResDrawable
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.selected
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.home.MainNav
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedItemCompetitionAddBinding
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedItemCompetitionHomeBinding
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.imageloader.LhCoverTransformation
import com.jalvetec.laihuabase.utils.loadImage

/**
 * 参与竞赛页面
 */
class CompetitionHomeFragment : AbsRefreshFragment<WorkData>() {

    companion object {
        /**
         * Request code passed to the login page so that its result is matched in onActivityResult.
         */
        const val REQUEST_CODE_LOGIN = 102
    }

    /**
     * Set through bindChooseStatus and called after every selection change with the new curPos,
     * which is -1 when nothing is selected.
     */
    private var choose : ((Int) -> Unit)? = null
    /**
     * Adapter position of the selected work, or -1 for none; only the item click handler changes
     * it.
     */
    var curPos = -1
        private set

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        mRootView.setBackgroundColor(parseColor("#faf9ff"))
        // Replaces only the top padding with 10dp and keeps the other three sides.
        recyclerView.setPadding(recyclerView.paddingLeft, dip2px(10f), recyclerView.paddingRight, recyclerView.paddingBottom)
        recyclerView.closeDefAnim()

        recyclerView.addItemDecoration(DividerGrid(dip2px(10f), true))
        //若未登录，则前往登录界面
        if (!AccountUtils.hasLogined()) {
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.please_login)
            AccountRouter.buildLoginPage(productFrom = "比赛首页").navigationForResult(
                this@CompetitionHomeFragment, REQUEST_CODE_LOGIN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from login: a user who is still logged out is shown a message and the page goes
        // back, otherwise the presenter loads the data.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (!AccountUtils.hasLogined()) {
                ToastUtils.show(com.jalvetec.kt.module.base.R.string.need_login)
                activity?.onBackPressed()
            } else {
                mPresenter.doLoadData(true)
            }
        }
    }

    fun bindChooseStatus(choose : (Int) -> Unit){
        this.choose = choose
    }

    fun getCurCheck() : WorkData? {
        //当前选中的item
        if (curPos < 0) {
            return null
        }
        // curPos is an adapter position and indexes rAdapter.data directly, so the data entry at
        // index 0 belongs to the add tile.
        return rAdapter.data[curPos]
    }

    override fun getAdapter(): AcrobatBindAdapter<WorkData> {
        return AcrobatBindAdapter {
            //添加新创建
            itemDSL<KtUnclassedItemCompetitionAddBinding> {
                onViewCreate { _: ViewGroup, binding: KtUnclassedItemCompetitionAddBinding, _ ->
                    binding.root.round(6f)
                    binding.root.elevation = dip2px(3f).toFloat()
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // the icon needs its 40dp square bounds first.
                    resources.getDrawable(R.drawable.icon_empty_add, null).apply {
                        setBounds(0, 0, dip2px(40f), dip2px(40f))
                        binding.addText.setCompoundDrawables(null, this, null, null)
                    }
                }
                // Position alone picks the layout: 0 gets the add tile, and every other position
                // gets a work item.
                isMeetData { _, position ->
                    position == 0
                }
                onClick { _, _ ->
                    HomeRouter.startMain(MainNav.META_SHOP)
                    activity?.finish()
                }
            }
            //自己的元创作品
            itemDSL<KtUnclassedItemCompetitionHomeBinding> {
                onViewCreate { _: ViewGroup, binding: KtUnclassedItemCompetitionHomeBinding, viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<WorkData> ->
                    binding.root.round(6f)
                    binding.itemCompetitionHomeCheck.selected(ColorDrawable(Color.TRANSPARENT), getResDrawable(com.jalvetec.kt.module.base.R.drawable.iv_tick_selected)!!)
                    binding.root.elevation = dip2px(3f).toFloat()
                    binding.root.click {
                        // Taps that come too fast after the last one are ignored.
                        if(!mTooFastChecker.isTooFast()){
                            binding.itemCompetitionHomeCheck.isSelected = !binding.itemCompetitionHomeCheck.isSelected
                            // adapterPosition is negative while the holder has no position, and
                            // then the selection stays as it is. Otherwise a second tap on the
                            // selected item clears it: with curPos 2, tapping 2 gives -1 and
                            // tapping 4 gives 4.
                            viewHolder.adapterPosition.takeIf { it >= 0 }?.apply {
                                curPos = if(this == curPos) -1 else this
                            }
                            // A full redraw is needed so that the item selected before is
                            // repainted as unselected; showItem then sets the check state again
                            // from curPos.
                            rAdapter.notifyDataSetChanged()
                            choose?.invoke(curPos)
                        }
                    }
                }

                showItem { data: WorkData, position: Int, binding ->
                    loadImage(this@CompetitionHomeFragment, data.realThumbnail, binding.itemCompetitionHomeCover, option = { it.transform(LhCoverTransformation()) })
                    binding.itemCompetitionHomeTitle.text = data.title
                    // The selection comes from curPos and not from the view's own state, so
                    // recycled views never keep a stale tick. The shadow follows the tick.
                    binding.itemCompetitionHomeCheck.isSelected = position == curPos
                    binding.itemCompetitionHomeShadow.setVisible(binding.itemCompetitionHomeCheck.isSelected)
                }
                isMeetData { _, position ->
                    position != 0
                }
            }
        }
    }

    override fun getLayoutManager(): GridLayoutManager {
        // Three columns, matching the DividerGrid spacing added in init.
        return GridLayoutManager(context, 3)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<WorkData> {
        return CompetitionHomeFragmentWorksLoadPresenter(this)
    }

}
