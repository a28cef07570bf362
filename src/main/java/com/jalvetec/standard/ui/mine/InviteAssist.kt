/*
 * Builds a five-entry shortcut grid for the mine screen and later refreshes its first entry.
 * injectRecyclerView creates the InviteData items and a matching list of click handlers, passes
 * the item count to grid, and binds an AcrobatAdapter whose click callback picks a handler by
 * position. updateInviteMember casts the adapter, so it must run only after injectRecyclerView has
 * set it.
 */
package com.jalvetec.standard.ui.mine

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.grid
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.course.MineCourseActivity
import com.jalvetec.standard.ui.share.ShareCenterActivity
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.utils.gotoWebActivity

fun injectRecyclerView(fragment: Fragment, recyclerView: RecyclerView) {
    fun inviteMember(data: InviteData) {
        // The result is delivered to the fragment, not the hosting activity, under request code
        // 200.
        fragment.startActivityForResult<VipCenterActivity>(200)
    }
    fun mineMoney(data: InviteData) {
        recyclerView.context?.startActivity<MineWalletActivity>()
    }
    fun inviteFreeMember(data: InviteData) {
        recyclerView.context.gotoWebActivity(UrlHelper.getInvitationUrl())
    }
    fun inviteShare(data: InviteData) {
        recyclerView.context?.startActivity<ShareCenterActivity>()
    }
    fun inviteActivity(data: InviteData) {
        recyclerView.context?.startActivity<MineCourseActivity>()
    }

    // Click handlers, indexed in the same order as the items below
    val funs = arrayListOf(::inviteMember, ::mineMoney, ::inviteFreeMember, ::inviteShare, ::inviteActivity)
    // The first label reflects VIP status only at injection time; updateInviteMember recomputes it
    // later.
    val list = arrayListOf(
            InviteData(R.drawable.ic_mine_invite_member, if (VIPMgr.instance.isVIP(AccountUtils.getUserId())) R.string.mine_invite_member else R.string.mine_invite_open_member),
            InviteData(R.drawable.ic_mine_money, R.string.mine_money),
            InviteData(R.drawable.ic_mine_invite_free_member, R.string.mine_invite_free_member),
            InviteData(R.drawable.ic_mine_invite_course, R.string.mine_share),
            InviteData(R.drawable.ic_mine_invite_activity, R.string.mine_invite_college)
    )
    recyclerView.grid(list.size)
    recyclerView.adapter = AcrobatAdapter<InviteData> {
        itemDSL {
            resId(R.layout.item_mine_invite)
            showItem { d, _, view ->
                view.findViewById<ImageView>(R.id.item_invite_cover).setImageResource(d.sourceId)
                view.findViewById<TextView>(R.id.item_invite_content).setText(d.content)
            }
            // Position i selects the handler from funs, so funs and list must keep the same order
            // and length.
            onClick { d, i -> funs.getSafe(i).invoke(d) }
        }
    }.setData(list)
}

fun updateInviteMember(recyclerView: RecyclerView) {
    (recyclerView.adapter as AcrobatAdapter<InviteData>).data[0].content = if (VIPMgr.instance.isVIP(AccountUtils.getUserId()))
        R.string.mine_invite_member else R.string.mine_invite_open_member
    (recyclerView.adapter as AcrobatAdapter<InviteData>).notifyItemChanged(0)
}
