/*
 * Reacts to reward ad events by their code, reading the payload as a type that depends on the
 * event.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.data.TemplateData
import com.jalvetec.standard.ui.creative.RewardGiveDialog
import com.jalvetec.standard.utils.RewardAdMgr

class MaterialListFragmentInitRewardAdClosure(
        val fragment: MaterialListFragment
) : (Int, Any?) -> Unit {
    override fun invoke(eventCode: Int, o: Any?) {
        if (eventCode == RewardAdMgr.REWARD_EVENT_CODE.onADLoad) {
            // On load the payload is a Boolean, and the ad is shown at once only when it is false.
            if (!(o as Boolean)) {
                fragment.mRewardMgr.showAdNow()
            }
        } else if (eventCode == RewardAdMgr.REWARD_EVENT_CODE.onAdExpose) {
            fragment.hideLoadingDialog()
        } else if (eventCode == RewardAdMgr.REWARD_EVENT_CODE.onReward) {
            val templateData = o as TemplateData
            // On reward the payload is the template, and the dialog's callback hands it back to
            // the fragment's doAction.
            val rewardDialog = RewardGiveDialog.newDialog(templateData.thumbnailUrl) {
                fragment.doAction(templateData)
            }
            rewardDialog.show(fragment.childFragmentManager, "reward")
        }
    }
}
