/*
 * Handles a tap on an image row of the home list by opening IPTypesActivity with the tapped
 * entry's _id as an extra. If that entry is still waiting for an update, a toast is shown and
 * nothing is started.
 */
package com.jalvetec.kt.module.ip.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.ip.bean.IpHomeType
import com.jalvetec.kt.module.ip.databinding.ItemHomeIpImageBinding
import com.jalvetec.kt.module.ip.ui.type.IPTypesActivity

class IPHomeFragmentImageClickListener(private val fragment: IPHomeFragment) :
    (ItemHomeIpImageBinding, Int, IpHomeType) -> Unit {
    override fun invoke(binding: ItemHomeIpImageBinding, position: Int, data: IpHomeType) {
        // The cast throws if this listener is attached to a row of another variant.
        val ipHomeImage = data as IpHomeType.HomeIpImage
        if (ipHomeImage.data.waitUpdate()) {
            "更多IP正在陆续上线中，敬请期待哦~".toastS()
            return
        }
        val context = fragment.requireContext()
        val intent = Intent(context, IPTypesActivity::class.java)
        // Passes the entry's _id under the key DEFAULT.
        intent.putExtras(bundleOf("DEFAULT" to ipHomeImage.data._id))
        // A non-Activity context needs a new task to start an activity
        if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
