/*
 * Builds one list of six fragment instances, two each from CloudVideoPictureFragment,
 * CloudMusicRecordFragment and CloudDocFragment, each made through getInstance with its own
 * integer argument.
 */
package com.jalvetec.kt.module.mine.ui.material

import com.jalvetec.kt.module.mine.ui.material.framgent.CloudDocFragment
import com.jalvetec.kt.module.mine.ui.material.framgent.CloudMusicRecordFragment
import com.jalvetec.kt.module.mine.ui.material.framgent.CloudVideoPictureFragment
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.base.BaseViewModel

/**
 * As a top-level val, this list and its fragments are created once, on first access, and then
 * shared by every reader.
 */
internal val cloudMaterialFragments = arrayListOf<BaseVMFragment<out BaseViewModel>>(
    CloudVideoPictureFragment.getInstance(2),
    CloudVideoPictureFragment.getInstance(3),
    CloudMusicRecordFragment.getInstance(1),
    CloudMusicRecordFragment.getInstance(0),
    CloudDocFragment.getInstance(8),
    CloudDocFragment.getInstance(9),
)
