/*
 * An MVP contract whose view adds nothing to IBaseView.
 */
package com.jalvetec.business.share

import com.jalvetec.laihuabase.mvp.IBaseView

interface ShareCenterContract {
    interface IView : IBaseView
}
