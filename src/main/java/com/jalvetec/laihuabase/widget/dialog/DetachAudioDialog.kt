/*
 * A dialog fragment that shows a file name and two rounded buttons, one confirming and one
 * playing, each forwarding its tap to a callback supplied by the caller. The callbacks and the
 * name are kept in fields, so they can be set before the view exists. init runs once the view is
 * available: it rounds the corners, routes both buttons to onClick and applies any stored name.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.laihuabase.R
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseDialogFragment

class DetachAudioDialog :BaseDialogFragment(),View.OnClickListener{

    private var mOkCb:(()->Unit)? = null
    private var mPlayCb:(()->Unit)? = null

    private var mFileName:String? = null
    override fun getResId(): Int {
        return R.layout.dialog_audio_detach
    }

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
    }

    /**
     * Both callbacks are replaced together. If this is never called, taps on either button do
     * nothing, because onClick invokes them through a null-safe call.
     */
    fun setCallback(playCB:(()->Unit),okCB:(()->Unit)){
        this.mPlayCb = playCB
        this.mOkCb = okCB
    }

    override fun init(savedInstanceState: Bundle?) {
      requireView().findViewById<ConstraintLayout>(R.id.view_parent).round(14.0f)
      requireView().findViewById<TextView>(R.id.tv_audio_ok).round(22.0f, Color.parseColor("#42ccff"))
      requireView().findViewById<TextView>(R.id.tv_audio_play).round(22.0f,Color.parseColor("#82828a"))

      requireView().findViewById<TextView>(R.id.tv_audio_ok).setOnClickListener(this)
      requireView().findViewById<TextView>(R.id.tv_audio_play).setOnClickListener(this)

      mFileName?.let {
          requireView().findViewById<TextView>(R.id.tv_name).text = it
      }
    }

    fun setFileName(name:String){
        this.mFileName = name
        //the view may not exist yet; init applies the stored name then
        view?.findViewById<TextView>(R.id.tv_name)?.run {
            text = name
        }
    }

    override fun onClick(v: View?) {
        // Dispatches on the clicked view's id; a null view or any other id matches no branch.
        when(v?.id){
            R.id.tv_audio_ok -> mOkCb?.invoke()
            R.id.tv_audio_play -> mPlayCb?.invoke()
        }
    }

}
