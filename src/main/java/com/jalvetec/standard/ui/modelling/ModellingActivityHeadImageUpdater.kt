/*
 * Takes the result of an image upload and sends the user's current nickname, the uploaded filename
 * as the head image URL, and the analytics anonymous id to the user edit endpoint. While the
 * request runs, a loading dialog is shown. Success goes to a saved handler that also gets the
 * upload result, errors go to a toast, and a third callback hides the dialog. The subscription is
 * handed to the activity's presenter.
 */
package com.jalvetec.standard.ui.modelling

import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.getReal
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

class ModellingActivityHeadImageUpdater(val activity: ModellingActivity) : (ResultData<UploadData>) -> Unit {
    override fun invoke(upload: ResultData<UploadData>) {
        val map = hashMapOf<String, Any>()
        map["nickname"] = AccountMgr.getAccountInfo()?.nickname.getReal()
        map["headImgUrl"] = upload.data.filename

        SensorsDataAPI.sharedInstance().anonymousId.let {
            map["anonymousId"] = it
        }

        // The returned disposable is registered with the presenter, so the request's lifetime is
        // tied to whatever the presenter does with its disposables.
        RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.UserApi::class.java)
                .editUserInfo(map)
                .schedule()
                .doOnSubscribe(ModellingActivityHeadImageLoadingShower(this))
                .callBack(ModellingActivityHeadImageSavedHandler(this, upload),
                        ModellingActivityHeadImageErrorToast, { activity.hideLoadingDialog() }).let { activity.mPresenter.addDisposable(it) }
    }
}
