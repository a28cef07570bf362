/*
 * Shows the change-role dialog on a bare FragmentActivity with a role in use, id "r9", that the
 * later page lacks. It then hands the dialog a system-type page of two roles and checks that its
 * role list holds exactly those two. Each `advance` lets the dialog lay out or rebind before its
 * list is read.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The meta report's change-role dialog: a page of roles that does not hold the role in use is listed as it is.
 */
class MetaChangeRoleDialogTest : AppHarness() {

    @Test
    fun aPageOfRolesWithoutTheRoleInUseIsListed() {
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        val dialog = MetaChangeRoleDialog().apply {
            useRole = RoleWithActionBean(actions = null, id = "r9", roleId = 9, ssState = 3, chartletId = "c9")
        }
        dialog.show(host)
        advance(500)
        val roles = listOf("r1", "r2").mapIndexed { i, id -> RoleWithActionBean(actions = null, id = id, roleId = i, ssState = 3, chartletId = "c$i") }
        // The page is the two roles r1 and r2 built above, with roleId 0 and 1, and none of them
        // is the role in use; the third argument is passed as false, as the test's case needs.
        dialog.setAdapterData(MetaChangeRoleDialog.ROLE_SYSTEM_TYPE, roles, false)
        advance(500)
        assertEquals(2, (viewNamed(dialog.dialog!!.window!!.decorView, "rv_role") as RecyclerView).adapter!!.itemCount)
    }
}
