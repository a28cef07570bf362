package com.jalvetec.kt.module.router.creative

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.ARouterNavigation
import com.jalvetec.operations.sensor.trackEventStartEdit

object CreativeRouter {
    /**
     * Nothing happens until the caller navigates the returned builder. A null pageSource is still
     * passed under "source".
     */
    fun buildChooseDirection(pageSource: String? = null) =
        ARouterNavigation(
            CreativeConstants.Path.CHOOSE_DIRECTION,
            Pair("source", pageSource)
        )

    fun buildCreativeMainPage(
        type: String,
        produceLine: String = "动画",
        draftId: String? = null,
        pageSource: String? = null,
        templatePageSource: String? = null,
        intoType: Int = 0,
        isGuide: Boolean = false
    ): ARouterNavigation {
        // The edit-start event is tracked when the builder is created, not when it is navigated.
        // Building without navigating still records the event.
        trackEventStartEdit(type, produceLine, draftId)
        return ARouterNavigation(
            CreativeConstants.Path.FULL_CREATIVE,
            Pair("source", pageSource),
            Pair("into_des", templatePageSource),
            Pair("KEY_INTO_TYPE", intoType),
            Pair("data_two", isGuide)
        )
    }

    fun buildTeamCoopCreative(updateId: String? = null): ARouterNavigation {
        return ARouterNavigation(CreativeConstants.Path.SIMPLE_CREATIVE)
    }

    fun buildWebCreativePage(projectId: String): ARouterNavigation{
        return ARouterNavigation(CreativeConstants.Path.SIMPLE_CREATIVE)
    }

    fun buildFontAddPage(): ARouterNavigation{
        return ARouterNavigation(CreativeConstants.Path.FRONT_ADD)
    }

    fun buildSimpleCreativeAlbum(): ARouterNavigation{
        return ARouterNavigation(CreativeConstants.Path.SIMPLE_CREATIVE_ALBUM)
    }

    fun startMineCollectActivity(){
        // Navigates immediately with no extras. The result type is Any because the return value is
        // ignored.
        ARouterManager.navigation<Any>(CreativeConstants.Path.MORE_COLLECT)
    }

    fun newCollectElementFragment(): Fragment{
        // This is an unchecked cast, so a route target that is not a Fragment throws at this line.
        return ARouterManager.navigation(CreativeConstants.Path.FRAGMENT_COLLECT_ELEMENT) as Fragment
    }

    fun startSearchAllMaterialActivity(
        materialTypeId: Int,
        materialTypeName: String
    ) {
        // Extras are passed as key-to-value pairs, using the same keys the search page reads.
        ARouterManager.navigation<Any>(
            CreativeConstants.Path.SEARCH_ALL_MATERIAL,
            CreativeConstants.Extra.MATERIAL_TYPE_ID to materialTypeId,
            CreativeConstants.Extra.MATERIAL_TYPE_NAME to materialTypeName
        )
    }

    fun startWorkPublishService(context: Context, type: Int, workBean: WorksPublishBean){
        // The type and bean travel as extras under KEY_TYPE and KEY_WORKS_BEAN.
        ARouterManager.navigation<Any>(
            CreativeConstants.Path.WORKS_PUBLISH_SERVICE,
            "KEY_TYPE" to type,
            "KEY_WORKS_BEAN" to workBean
        )
    }

    fun newWorksPublishService(): Service {
        return ARouterManager.navigation(CreativeConstants.Path.WORKS_PUBLISH_SERVICE) as Service
    }

    /**
     * Without the JvmName, the property getter would compile to getService() and clash with the
     * function below. Each read routes again, because nothing is cached.
     */
    @get:JvmName("service")
    val service get() = getService()

    fun getService(): CreativeService{
        return ARouterManager.navigation(CreativeConstants.SERVICE) as CreativeService
    }

    fun showAnimCreativeGuideDialogFragment(activity: FragmentActivity, eventCode: Int, source: String){
        // The event code goes under "data" and the source under "source".
        val dialog = ARouterManager.navigation(
            CreativeConstants.Path.ANIM_CREATIVE_GUIDE_DIALOG,
            "data" to eventCode,
            "source" to source,
        ) as DialogFragment
        // The tag is the host activity's simple class name, so all three show* functions use the
        // same tag within one activity.
        dialog.show(
            activity.supportFragmentManager,
            activity::class.java.simpleName
        )
    }
    fun showAnimCreativeQuestionnaireDialogFragment(activity: FragmentActivity){
        val dialog = ARouterManager.navigation(
            CreativeConstants.Path.ANIM_CREATIVE_QUESTIONNAIRE_DIALOG,
        ) as DialogFragment
        dialog.show(
            activity.supportFragmentManager,
            activity::class.java.simpleName
        )
    }

    fun showAnimCreativeQuestionnaire2DialogFragment(activity: FragmentActivity){
        val dialog = ARouterManager.navigation(
            CreativeConstants.Path.ANIM_CREATIVE_QUESTIONNAIRE_2_DIALOG,
        ) as DialogFragment
        dialog.show(
            activity.supportFragmentManager,
            activity::class.java.simpleName
        )
    }

    /**
     * maxVideoSize defaults to 0 and is forwarded unchanged. This code gives 0 no special meaning.
     */
    fun startLocalAlbum(
        activity: Activity,
        canAddImage: Boolean = true,
        canAddVideo: Boolean = true,
        cutVideo: Boolean = true,
        maxVideoSize: Long = 0,
        callback: (fileType: Int, obtainList: ArrayList<LocalMedia>) -> Unit
    ) {
        ARouterNavigation(
            CreativeConstants.Path.LOCAL_ALBUM,
            CreativeConstants.Extra.ALBUM_CAN_ADD_IMAGE to canAddImage,
            CreativeConstants.Extra.ALBUM_CAN_ADD_VIDEO to canAddVideo,
            CreativeConstants.Extra.ALBUM_CUT_VIDEO to cutVideo,
            CreativeConstants.Extra.ALBUM_MAX_VIDEO_SIZE to maxVideoSize
        ).navigationForResult(activity) { isResultOK: Boolean, data: Intent? ->
            if(data != null){
                // The album can return either one item or a list, and both are read here.
                val single = data.getParcelableExtra<LocalMedia>(CreativeConstants.Extra.ALBUM_RESULT_DATA)
                val multi =data.getParcelableArrayListExtra<LocalMedia>(CreativeConstants.Extra.ALBUM_RESULT_MULTI_DATA)
                // The callback fires only when there is at least one media item. A null Intent, a
                // null single with an empty multi list, or both null means no callback.
                if(single != null || (multi != null && multi.isNotEmpty())){
                    // A missing file type falls back to AlbumType.NONE (0).
                    val fileType = data.getIntExtra(CreativeConstants.Extra.ALBUM_RESULT_FILE_TYPE, CreativeConstants.AlbumType.NONE)
                    // single wins over multi. For example, if single is present and multi holds 3
                    // items, the callback receives a one-element list holding single.
                    if(single != null){
                        callback(fileType, arrayListOf(single))
                    }else if(multi != null && multi.isNotEmpty()){
                        callback(fileType, multi)
                    }
                }
            }
        }
    }
}
