/*
 * Supplies one shared factory, created lazily on first get(), that builds UserInfoViewModel.
 */
package com.jalvetec.kt.module.mine.ui.userinfo.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.kt.module.mine.ui.userinfo.business.UserInfoBusiness

/**
 * 个人信息模块管理
 */
class UserinfoViewModelFactory private constructor(): ViewModelProvider.Factory {
    companion object{
        private val instances by lazy {
            UserinfoViewModelFactory()
        }

        fun get():UserinfoViewModelFactory{
            return instances
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always returns a UserInfoViewModel with a fresh UserInfoBusiness,
        // so the unchecked cast holds only when that class is requested.
        return UserInfoViewModel(UserInfoBusiness()) as T
    }
}
