/*
 * Lets the user edit their nickname, starting from the current account nickname, and checks the
 * new name when Save or the keyboard's Done action is pressed. A name that passes the checks is
 * trimmed and returned to the calling screen with RESULT_OK under the extra "KEY_USER_VALUE". Back
 * closes the screen without setting any result.
 */
package com.jalvetec.kt.module.mine.ui.userinfo

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.showSoftKeyboard
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.mine.databinding.KtMineActivityEditNicknameBinding
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import java.nio.charset.Charset

class EditNicknameActivity : BaseBindActivity<BasePresenter, KtMineActivityEditNicknameBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .titleBar(R.id.clToolbar)
                .statusBarColor(BaseR.color.white)
                .statusBarDarkFont(true)
                .init()
        layout.etName.round(6f, Color.parseColor("#F6F7F9"))
        // Focus and the soft keyboard are requested 100 ms after init instead of at once.
        layout.etName.postDelayed({
            layout.etName.requestFocus()
            layout.etName.showSoftKeyboard()
        }, 100)
        AccountRouter.getAccountMgr().getAccountInfo()?.nickname?.let {
            try {
                layout.etName.setText(it)
                // The cursor moves to the end only for nicknames of at most 11 characters. An
                // IndexOutOfBoundsException from filling the field is printed and the screen keeps
                // working.
                if (it.length <= 11) {
                    layout.etName.selectionMoveEnd()
                }
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
        layout.ivBack.setOnClickListener {
            finish()
        }
        layout.etName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkNickname()
            }
            // Returning false leaves the action unconsumed, so the editor still runs its default
            // handling after the check.
            return@setOnEditorActionListener false
        }

        layout.tvSave.round(10f, Color.parseColor("#FF4533"))
        layout.tvSave.setOnClickListener {
            checkNickname()
        }
    }

    private fun checkNickname() {
        val name = layout.etName.text.toString().trim()
        // Length is measured in GBK bytes, so CJK characters count double
        val length = name.toByteArray(Charset.forName("GBK")).size

        // Example: "abc" is 3 bytes and is rejected, two CJK characters are 4 bytes and pass, and
        // 17 CJK characters are 34 bytes and are rejected. Spaces at either end were trimmed
        // before counting.
        if (length < 4 || length > 32) {
            toastS(R.string.kt_mine_edit_control_name_size)
            return
        }
        if (FormatValidationTools.containsEmoji(name)) {
            toastS(BaseR.string.not_allow_contains_Emoji)
            return
        }

        // The caller reads the new name from this extra; nothing here saves it to the account.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("KEY_USER_VALUE", name) })
        finish()
    }
}
