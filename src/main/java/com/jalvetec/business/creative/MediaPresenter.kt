/*
 * Presenter extending BasePresenter; loadLocalMedia does no work when called.
 */
package com.jalvetec.business.creative

import com.jalvetec.laihuabase.mvp.BasePresenter

class MediaPresenter  : BasePresenter() {
    fun loadLocalMedia() {
    }
}
