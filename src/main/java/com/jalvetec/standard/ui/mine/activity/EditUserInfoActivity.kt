/*
 * Edits one user-profile field, picked by the integer extra "KEY_EDIT_USER_INFO": 5 selects a
 * single occupation from a grid, 6 selects up to four video uses, and any other value edits the
 * nickname in a text field. initView sets up the views for that mode and asks the view model for
 * list data, and initObserve adds whichever list matches the mode to the adapter. On completion
 * the activity returns RESULT_OK with the same mode key plus the value under "KEY_USER_VALUE": a
 * parcelable list for 5 and 6, or a string for the nickname.
 */
package com.jalvetec.standard.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.showSoftKeyboard
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.adapter.CommonSelectorAdapter
import com.jalvetec.standard.ui.mine.vm.UserInfoViewModel
import com.jalvetec.standard.vm.Injection
import com.umeng.umcrash.UMCrash
import kotlinx.android.synthetic.main.activity_edit_user_info.*

import java.nio.charset.Charset

class EditUserInfoActivity : BaseVMActivity<UserInfoViewModel>() {

    private lateinit var mAdapter: CommonSelectorAdapter
    /**
     * Read from the intent in initView, with 2 as the default; any value other than 5 or 6 falls
     * through to nickname mode everywhere it is checked.
     */
    private var mType = 2

    override fun initView() {
        ImmersionBar.with(this).titleBar(R.id.cl).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        mType = intent.getIntExtra("KEY_EDIT_USER_INFO", 2)
        etName.round(6F, Color.parseColor("#F6F7F9"))
        val gridLayoutManager = GridLayoutManager(this, 3)
        rcv.layoutManager = gridLayoutManager
        // The adapter reports the current selection count, so the finish button is only enabled
        // while at least one item is chosen.
        mAdapter = CommonSelectorAdapter(this@EditUserInfoActivity) { selectedCount ->
            tvFinish.isEnabled = selectedCount > 0
        }
        rcv.adapter = mAdapter
        //个人信息上传界面的职业选择
        when(mType) {
            // 职业
            5 -> {
                tvTitle.text = getS(R.string.work_type)
                tvTips.visibility = View.VISIBLE
                tvTips.text = getS(R.string.single_select)
                rcv.visibility = View.VISIBLE
                mAdapter.setMaxSelected(1)
                // Both list modes make the same load call; the observers in initObserve decide
                // which list reaches the adapter.
                mViewModel.loadWordUseList()
                // Starts disabled and is enabled only through the adapter callback once something
                // is selected.
                tvFinish.isEnabled = false
            }
            // 视频用途
            6 -> {
                tvTitle.text = getS(R.string.video_use_for)
                tvTips.visibility = View.VISIBLE
                tvTips.text = getS(R.string.max_selected_four)
                rcv.visibility = View.VISIBLE
                mAdapter.setMaxSelected(4)
                mViewModel.loadWordUseList()
                tvFinish.isEnabled = false
            }
            else -> {
                tvTitle.text = getS(R.string.my_nickname)
                tvTips.visibility = View.VISIBLE
                etName.visibility = View.VISIBLE
                tvFinish.isEnabled = true
                // Focus and keyboard are requested 100 ms later through the view's message queue,
                // after initView has returned.
                etName.postDelayed({
                    etName.requestFocus()
                    etName.showSoftKeyboard()
                }, 100)
                AccountMgr.getAccountInfo()?.let {
                    val nickname = it.nickname
                    if (nickname != null) {
                        try {
                            etName.setText(nickname)
                            // The cursor is moved to the end only for nicknames of at most 11
                            // characters; longer ones keep the default cursor position.
                            if (nickname.length <= 11)
                                etName.setSelection(nickname.length)
                        } catch (e: IndexOutOfBoundsException) {
                            // An IndexOutOfBoundsException from setting the text or cursor is
                            // logged with the nickname instead of crashing the screen.
                            UMCrash.generateCustomLog(e, TAG + e.message + "/nickname = $nickname")
                        }

                    }
                }
            }
        }

        ivBack.setOnClickListener {
            finish()
        }
        etName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE)
                checkNickname()
            // Returning false leaves the editor's default handling of the action in place after
            // the check runs.
            false
        }
        tvFinish.setOnClickListener {
            when(mType) {
                5, 6 -> {
                    val workList = mAdapter.selectedList
                    // Still guarded here, in case the button is enabled while the adapter's
                    // selected list is empty.
                    if (workList.size == 0) {
                        toastS(R.string.at_least_1)
                    } else {
                        val intent = Intent()
                        intent.putExtra("KEY_EDIT_USER_INFO", mType)
                        intent.putParcelableArrayListExtra("KEY_USER_VALUE", workList)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
                else -> {
                    checkNickname()
                }
            }

        }
    }

    override fun initData() {
    }

    override fun initObserve() {
        // Observers for both lists are registered in every mode, but each adds data only in its
        // own mode; addData appends, and the whole grid is refreshed.
        mViewModel.mWorkListObserver.observe(this, Observer {
            if(mType == 5) {
                mAdapter.addData(it)
                mAdapter.notifyDataSetChanged()
            }
        })
        mViewModel.mUseListObserver.observe(this, Observer {
            if (mType == 6) {
                mAdapter.addData(it)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun checkNickname() {
        val nickname = etName.text.toString().trim()
        // Length is counted in GBK bytes, where an ASCII character takes 1 byte and a Chinese
        // character takes 2. For example, "ab" is 2 bytes and is rejected, "张三" is 4 bytes and is
        // accepted, and 16 Chinese characters make the 32-byte maximum.
        val len = nickname.toByteArray(Charset.forName("GBK")).size
        val minLength = 4
        val maxLength = 32
        //限制昵称长度
        if (len < minLength || len > maxLength) {
            toastS(R.string.mine_edit_control_name_size)
            return
        }
        //是否包含emoj表情
        if (FormatValidationTools.containsEmoji(nickname)) {
            toastS(R.string.not_allow_contains_Emoji)
            return
        }
        val intent = Intent()
        intent.putExtra("KEY_EDIT_USER_INFO", mType)
        intent.putExtra("KEY_USER_VALUE", nickname)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }



    override fun initVM(): UserInfoViewModel {
        // Uses the factory from Injection, and the view model is scoped to this activity.
        return ViewModelProvider(this, Injection.provideViewModelFactory())
            .get(UserInfoViewModel::class.java)
    }

    override fun getLayoutResId(): Int = R.layout.activity_edit_user_info
}
