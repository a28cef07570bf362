/*
 * Gives back the wrapped fragment as the view model owner on every call.
 */
package com.jalvetec.kt.module.template.ui.tutorial.video.tab

import androidx.fragment.app.Fragment

class VideoTutorialClassifyTabFragmentViewModelOwnerProducer(private val fragment: Fragment):()->Fragment{
    override fun invoke(): Fragment = fragment

}
