/*
 * Reshapes the card map into the prove keys and publishes it, paired with the progress bean, on
 * the view model's observer.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import com.jalvetec.kt.module.entity.http.meta.ApplyProveProgressBean
import com.jalvetec.kt.module.router.account.AccountRouter

internal class DcCertificationViewModelProveProgressHandler(private val hashMap: HashMap<String, Any>, private val model: DcCertificationViewModel) : (ApplyProveProgressBean) -> Unit {
    override fun invoke(bean: ApplyProveProgressBean) {
        // Takes the map's username when present, else the account nickname, else an empty string.
        val username =
            if (hashMap.containsKey("username")) hashMap["username"] as String else (AccountRouter.accountMgr.getAccountInfo()?.nickname
                ?: "")
        val param = HashMap<String, Any>()
        // Each cast throws if its key is missing or holds another type, e.g. chartletId must be an
        // Int.
        param["name"] = hashMap["resident"] as String
        param["chartletId"] = hashMap["chartletId"] as Int
        param["cardUrl"] = hashMap["card_url"] as String
        param["source"] = hashMap["origin"] as String
        param["creator"] = username
        // The exact string 男 gives species 1; any other gender value gives 2.
        param["species"] = if (hashMap["gender"] as String == "男") 1 else 2
        param["pdfUrl"] = bean.pdfKey
        // Observers receive the progress bean together with the card's map built above.
        model.mApplyProveProgressBeanObserver.value = Pair(bean, param)
    }
}
