/*
 * Card for a locally chosen video: loadData stores the given path, which then serves as both video
 * and cover URL. The use button sets RESULT_OK on the hosting ComVideoPlayActivity before calling
 * its goBack.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedLayoutVideoCardUploadBinding
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import io.reactivex.Completable
import java.io.Serializable

class CreativeUploadCardView(context: Context) : BaseCardView<KtUnclassedLayoutVideoCardUploadBinding>(context), View.OnClickListener{

    private lateinit var mImgPath: String

    /**
     * The cast runs on first access, so a host context that is not a ComVideoPlayActivity throws
     * ClassCastException on the first click.
     */
    private val activity by lazy {
        context as ComVideoPlayActivity
    }

    override fun initLayout() {
        binding.tvUseVideo.round(22f, ContextCompat.getColor(Utils.application, com.jalvetec.kt.module.base.R.color.colorTheme))
        binding.tvUseVideo.setOnClickListener(this)
    }

    /**
     * The path is set only once the Completable is subscribed; a non-String argument makes the
     * cast throw inside create, which reaches the subscriber as onError.
     */
    override fun loadData(data: Serializable): Completable {
        return Completable.create { emitter ->
            mImgPath = data as String
            emitter.onComplete()
        }
    }

    /**
     * Reading this before loadData completes throws, because mImgPath is lateinit; check
     * isDataLoaded first.
     */
    override val videoUrl: String
        get() = mImgPath
    override val coverUrl: String
        get() = mImgPath
    override val videoId: String
        get() = ""
    override val title: String
        get() = "本地视频"

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_use_video -> {
                activity.setResult(Activity.RESULT_OK)
                activity.goBack()
            }
        }
    }

    override val isDataLoaded: Boolean
        get() = ::mImgPath.isInitialized
    override val showFullBtn: Boolean
        get() = false
    override val userInfo: UserInfo?
        get() = null
}
