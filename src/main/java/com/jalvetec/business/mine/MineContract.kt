/*
 * Declares the view callbacks that show a user's icon URL and name.
 */
package com.jalvetec.business.mine

import com.jalvetec.laihuabase.mvp.IBaseView

/**
 * 做什么的:我的
 */
interface MineContract {
    interface IView: IBaseView {
        fun showUserIcon(url: String)
        fun showUserName(name: String)
    }
}
