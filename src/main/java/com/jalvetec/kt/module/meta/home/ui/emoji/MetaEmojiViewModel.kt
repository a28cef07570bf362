/*
 * Loads an emoji list from the server when created and publishes it through LiveData. Applying an
 * emoji downloads its template through MetaEmojiTemplateModel, fills each type-10 sprite's action
 * URL from the actions of usingModel, and posts the template. checkModelEmoji decides whether a
 * private model must be recreated, using its update time or a type-4 emoji query, and reports the
 * verdict with the role id through isModelNeedRecreate; recreateRole then asks the server to
 * rebuild the role and calls modelUpdater. Subscriptions are registered with addDisposable, and
 * the template model is cleared in onCleared.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.meta.MetaEmoji
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.template.Template
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.entity.http.template.sprite.value.MetaSpriteValue
import com.jalvetec.kt.module.router.meta.model.ModelUpdater
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.xlog.LogUtils
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class MetaEmojiViewModel : BaseViewModel() {

    private val metaApi by lazy { RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MetaApi::class.java) }
    /**
     * Turns each downloaded JSON string into a Template by wrapping it in a JSONObject.
     */
    private val templateModel = MetaEmojiTemplateModel<Template> { json -> Template(JSONObject(json)) }
    private var emojiTemplateDisposable: Disposable? = null
    var currentEmoji: MetaEmoji? = null
    /**
     * Only ever set to true here, after a successful recreate, so code reacting to the model
     * refresh can tell the role should be shown.
     */
    var isShowRoleWhenModelRefreshed = false

    val emojiList = MutableLiveData<List<MetaEmoji>>()
    val template = MutableLiveData<Template>()
    /**
     * First value says whether the model needs recreating; second is the role id it applies to.
     */
    val isModelNeedRecreate = MutableLiveData<Pair<Boolean, String?>>()
    /**
     * Must be set with non-null actions before applyEmoji, otherwise no template is posted.
     */
    var usingModel: MetaModel? = null
    var templateSource: String? = null
    var modelUpdater: ModelUpdater? = null

    init {
        requestEmojis()
    }

    /**
     * On failure the error message is handed to the dismiss call instead of the list being
     * updated.
     */
    private fun requestEmojis() {
        metaApi.getEmojiList(0, "")
                .schedule()
                .doOnSubscribe { setLoadingState() }
                .subscribe({
                    setDismissLoadingState()
                    emojiList.value = it.data
                }, {
                    setDismissLoadingState(it.message)
                }).let {
                    addDisposable(it)
                }
    }

    fun applyEmoji(emoji: MetaEmoji) {
        setLoadingState()
        LogUtils.d("表情包模板下载地址 >> https://resources.example/${emoji.url}")
        // The second lambda only dismisses loading; the trailing lambda gets the parsed template,
        // which may be null, and sets currentEmoji even then.
        templateModel.getTemplateByUrl(emoji.url, { setDismissLoadingState() }) {
            currentEmoji = emoji
            var posted = false
            it?.apply {
                this.sceneList?.forEach { scene ->
                    val spriteList = scene.spriteList
                    if (spriteList != null && spriteList.firstOrNull {
                                it.info.type == 1001
                            } == null) {
                        // todo 检查是否有DesignSize精灵，没有的话手动添加进去
                        val designSizeSprite = Sprite(
                            Sprite.Info(1001, null),
                            Sprite.Surface(null),
                            Sprite.Transform(null),
                            Sprite.TimeLine(null as JSONObject?)
                        )
                        // Inserted at index 0 so the new sprite precedes every existing sprite in
                        // the scene.
                        spriteList.add(0, designSizeSprite)
                    }
                    scene.spriteList?.forEach { sprite ->
                        if (sprite.info.type == 10) {
                            (sprite.info.value as? MetaSpriteValue)?.let { value ->
                                val actions = usingModel?.actions
                                if (actions != null) {
                                    LogUtils.d("获取表情包：当前角色:${usingModel?.id} 获取动作：${actions.size}")
                                    // Gives null both when actions is empty and when no action's
                                    // type equals the sprite's actionType.
                                    value.actionUrl = if(actions.isNotEmpty()){
                                        actions.firstOrNull {  action ->
                                            action.type == value.actionType
                                        }?.realAppDataUrl
                                    }else{
                                        null
                                    }
                                    setDismissLoadingState()
                                    // Marks that loading was already dismissed, so the fallback
                                    // below skips its own dismiss.
                                    posted = true
                                    template.postValue(it)
                                }
                            }
                        }
                    }
                }
            }
            // Reached without posting when the template is null, has no type-10 sprite with a
            // MetaSpriteValue, or usingModel has no actions.
            if (!posted) {
                setDismissLoadingState()
            }
        }
    }

    /**
     * Public models call enable at once; private models call it only after the server returns a
     * non-empty emoji list.
     */
    fun checkModelEmoji(model: MetaModel, enable: (() -> Unit)? = null) {
        // 私有模型需检查更新时间，1668556800（即11月16号）之前生成的模型需要重新生成
        if (!model.isPublic) {
            // A missing update time counts as 0, so such a model is always flagged for recreation.
            val modelLastUpdateTime = model.updateTime ?: 0L
            if (modelLastUpdateTime < 1668556800L) {
                isModelNeedRecreate.value = Pair(true, model.roleId)
            } else {
                setLoadingState()
                metaApi.getEmojiList(4, model.chartletId.toString())
                    .schedule()
                    .doFinally { setDismissLoadingState() }
                    .subscribe({
                        val isEmpty = it.data.isEmpty()
                        // An empty list gives Pair(true, roleId) and enable is not called; a
                        // non-empty list gives Pair(false, roleId) and then enable runs.
                        isModelNeedRecreate.value = Pair(isEmpty, model.roleId)
                        if (!isEmpty) {
                            enable?.invoke()
                        }
                    }, {
                        // On error only a toast is shown; isModelNeedRecreate is left unchanged
                        // and enable is not called.
                        Toast.makeText(Utils.getApplication(), it.message ?: "", Toast.LENGTH_SHORT).show()
                    })
                    .let {
                        addDisposable(it)
                    }
            }
        } else {
            enable?.invoke()
        }
    }

    fun recreateRole(roleId: String) {
        setLoadingState()
        // The result is held back 500 ms before the success or error handler runs, and doFinally
        // then dismisses loading.
        metaApi.recreateRole(roleId)
            .delay(500, TimeUnit.MILLISECONDS)
            .schedule()
            .doFinally {
                setDismissLoadingState()
            }
            .subscribe({
                // 模型角色重新生成成功后刷新模型数据
                isShowRoleWhenModelRefreshed = true
                modelUpdater?.update()
            }, {
                Toast.makeText(Utils.getApplication(), it.message ?: "", Toast.LENGTH_SHORT).show()
            }).let {
                addDisposable(it)
            }
    }

    override fun onCleared() {
        super.onCleared()
        emojiTemplateDisposable?.dispose()
        // Releases whatever the template model holds, such as pending downloads, when the
        // ViewModel is destroyed.
        templateModel.clear()
    }
}
