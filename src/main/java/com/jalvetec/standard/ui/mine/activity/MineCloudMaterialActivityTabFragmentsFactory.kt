/*
 * Builds the list of fragments for the cloud material screen's tabs, returned in the order given,
 * as a function object.
 */
package com.jalvetec.standard.ui.mine.activity

import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.kt.module.mine.ui.material.framgent.CloudMusicRecordFragment
import com.jalvetec.video.module.creative.editor.fragment.CloudVideoPictureFragment

internal object MineCloudMaterialActivityTabFragmentsFactory : () -> ArrayList<BaseVMFragment<out BaseViewModel>> {

    override fun invoke(): ArrayList<BaseVMFragment<out BaseViewModel>> {
        // Each invoke creates new fragment instances, passing the integer arguments 2, 3, 1 and 0
        // to the two getInstance factories.
        return arrayListOf(CloudVideoPictureFragment.getInstance(2),
                CloudVideoPictureFragment.getInstance(3),
                CloudMusicRecordFragment.getInstance(1),
                CloudMusicRecordFragment.getInstance(0))
    }


}
