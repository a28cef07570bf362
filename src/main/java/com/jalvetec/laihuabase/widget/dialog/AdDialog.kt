/*
 * Shows an image dialog whose picture path comes from the "url" argument that getAdDialogInstance
 * puts in the bundle, and init loads it as a local image. A tap on the image runs the lambda
 * stored by callback(), and does nothing if none was set. A tap on the close button dismisses the
 * dialog.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.os.Bundle
import android.view.View
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.databinding.DialogAdBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class AdDialog: BaseBindDialogFragment<DialogAdBinding>(), View.OnClickListener {

	var imageClick : (() -> Unit)? = null

	/**
	 * Returns this so the call can be chained after getAdDialogInstance; calling it with no
	 * argument replaces any earlier callback with a no-op.
	 */
	fun callback(img : () -> Unit = {}) : AdDialog {
		this.imageClick = img
		return this
	}

	override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
	}
	override fun init(savedInstanceState: Bundle?) {
		val url = requireArguments().getString("url")
		layout.ivAdDialogImg.setOnClickListener(this)
		layout.ivAdDialogClose.setOnClickListener(this)
		loadImage(this, url, layout.ivAdDialogImg, isLocal = true)
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.iv_ad_dialog_img -> {
				imageClick?.invoke()
			}
			R.id.iv_ad_dialog_close -> {
				dismissAllowingStateLoss()
			}
		}
	}
}

/** An AdDialog that shows the picture at [url] (a local file of the downloaded ad). */
fun getAdDialogInstance(url: String?): AdDialog = AdDialog().apply {
	arguments = Bundle().apply { putString("url", url) }
}
