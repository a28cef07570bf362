/*
 * Publishes a rendered creative video through a chain of asynchronous steps. postWork writes the
 * template JSON, starts the rendering service and shows the progress dialog. Render events passed
 * to onRenderProgressUpdate move the progress bar, and the finished event builds an ExportData.
 * That data then goes through video upload, cover upload, the publish call, and then either a
 * template resource upload or a draft upload plus association. Each step fills in more of the
 * shared mExportData, so a retry skips the uploads that already finished. bindCallback and
 * postWork must run before any render event arrives, because the end callback and mConfigData are
 * lateinit.
 */
package com.jalvetec.standard.ui.creative

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.gson.GsonBuilder
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.business.file.uploadFileMain
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.calculateOutward
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.getUserKey
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.render.RenderingService
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.rxbus2.event.RenderUpdateEvent
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.ui.creative.publish.PublishProgressDialog
import com.jalvetec.standard.ui.mine.UploadDraftMgr
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import java.io.File
import java.util.UUID

class PublishUploadMgr(val context: Context, val fragmentManger: FragmentManager,
					   var needUploadDraft: Boolean = true) {

	/**
	 * Invoked only from handleFailure, and only if bindCallback set it, so the caller can keep a
	 * partly uploaded ExportData.
	 */
	private lateinit var mSaveCallback: ((ExportData) -> Unit)
	/**
	 * Receives the finished ExportData on success and null on failure; handleFailure and
	 * handleSuccess read it unguarded, so bindCallback must have been called first.
	 */
	private lateinit var mEndCallback: ((ExportData?) -> Unit)
	private var mProgressCallback: ((Int) -> Unit)? = null
	private var mProgress = 0
	/**
	 * Created lazily, and nulled whenever it is dismissed so the next show builds a fresh dialog.
	 */
	private var mProgressDialog: PublishProgressDialog? = null
	private val mDisposable = CompositeDisposable()
	private val TAG = this::class.java.simpleName
	private var mExportData: ExportData? = null
	private val mUploadDraftMgr = UploadDraftMgr()
	/**
	 * Set by postWork; initPublishProgressDialog, onRenderProgressUpdate and the export retry all
	 * read it afterwards.
	 */
	private lateinit var mConfigData: ConfigData

	private fun initPublishProgressDialog() {
		// The isShowChat argument is read from mConfigData only on creation, so a later config
		// change does not reach an existing dialog.
		if (mProgressDialog == null) {
			mProgressDialog = PublishProgressDialog()
			val bundle = Bundle()
			bundle.putBoolean("isShowChat", mConfigData.isShowChat)
			mProgressDialog?.arguments = bundle
			mProgressDialog?.hideSystemUI(true)
		}
	}

	fun postWork(configData: ConfigData) {
		mConfigData = configData
		val intent = Intent(context, RenderingService::class.java)
		var prefixTitle = "我"
		// The nickname is always sent as an extra, but it only replaces the default prefix when it
		// is non-empty.
		AccountMgr.getAccountInfo()?.nickname?.let { nickname ->
			intent.putExtra("username", nickname)
			if (nickname.isNotEmpty()) {
				prefixTitle = nickname
			}
		}
		// This modifies the shared template title in place, so the prefix is only prepended when
		// the title does not already start with it (as on the retry from showExportFailure).
		if (!SceneEntitySetMgr.mTemplateModel.title.startsWith(prefixTitle + "的")) {
			SceneEntitySetMgr.mTemplateModel.title = prefixTitle + "的" + SceneEntitySetMgr.mTemplateModel.title
		}
		calculateOutward(SceneEntitySetMgr.mTemplateModel)
		// serializeSpecialFloatingPointValues lets NaN or infinite floats in the model serialize
		// instead of making Gson throw.
		val templateJson = GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(SceneEntitySetMgr.mTemplateModel)
		val jsonLocalPath = CacheMgr.getFileLocalFilePath(SceneEntitySetMgr.mTemplateModel.id, "json", false)
		JalvetecLogger.d("save json to $jsonLocalPath result ${FileTools.saveToFile(templateJson, jsonLocalPath)}")
		intent.putExtra("jsonPath", jsonLocalPath)
		intent.putExtra("title", SceneEntitySetMgr.mTemplateModel.title)
		// Watermark removal is forced when the config asks for it; otherwise it follows the user's
		// VIP status.
		val removeWatermark = if (configData.isRemoveWatermark) true else VIPMgr.instance.isVIP(AccountUtils.getUserId())
		intent.putExtra("removeWaterMark", removeWatermark)
		context.startService(intent)
		// This resets progress to 0 even if the dialog is already showing, so an export retry
		// starts the bar from scratch.
		showProgressDialog()
	}

	private fun showProgressDialog() {
		try {
			initPublishProgressDialog()
			mProgressDialog?.let { dialog ->
				if (dialog.isVisible || dialog.isAdded) {
					mProgress = 0
					dialog.showProgressStatus(mProgress)
				} else {
					mProgress = 0
					dialog.show(fragmentManger, TAG)
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Must be fed the rendering service's update events from outside; unfinished events only move
	 * the progress bar.
	 */
	fun onRenderProgressUpdate(event: RenderUpdateEvent) {
		JalvetecLogger.d("onRenderProgressUpdate isFinish = ${event.isFinish}")
		if (event.isFinish) {
			// A finished event without a bundle is ignored, so neither success nor failure is
			// reported.
			val bundle = event.bundle ?: return
			val success = bundle.getBoolean("renderRes")
			if (success) {
				// The cover is rendered inside fromCallable because getCoverPath blocks on
				// preLoad; any error there is treated like an upload failure.
				val disposable = Observable.fromCallable {
					getCoverPath(SceneEntitySetMgr.mTemplateModel.id)
				}.schedule().subscribe({ coverPath ->
					val videoId = UUID.randomUUID().toString()
					val title = bundle.getString("title")
					val duration = bundle.getInt("videoDuration")
					val jsonPath = bundle.getString("TemplateJson")
					val videoFilePath = bundle.getString("videoFilePath")
					// The random UUID fills the id field and is sent as projectId. The service's
					// TemplateJson extra becomes tempJson, and the URLs and videoId start null so
					// every upload step runs.
					val exportData = ExportData(videoId, title!!, duration, jsonPath!!, coverPath, null, videoFilePath!!, null, null, mConfigData)
					tryShowProgressDialog()
					tryUploadVideo(exportData)
				}, {
					it.printStackTrace()
					handleFailure()
				})
				mDisposable.add(disposable)
			} else {
				showExportFailure()
			}
		} else {
			// Rendering is always reported as step 1.
			setProgress(1, event.progress)
		}
	}

	// every step gets an equal share of the overall 0..100 progress
	private fun setProgress(step: Int, progress: Int) {
		val totalStep = if (needUploadDraft) 3 else 2
		// Worked example with needUploadDraft true and progress 60 at step 1: 60/3 is 20 by
		// integer division, plus 33.3 × 0, giving 20. Step 1 therefore covers 0 to 33.
		mProgress = (progress / totalStep + 100 / totalStep.toFloat() * (step - 1)).toInt()
		JalvetecLogger.d("mProgress = $mProgress  totalStep = $totalStep  step = $step  progress = $progress")
		mProgressDialog?.setProgress(mProgress)
	}

	/**
	 * Stores the data first so a retry from showUploadFailure can pass the same, partly filled
	 * instance back in.
	 */
	private fun tryUploadVideo(exportData: ExportData) {
		mExportData = exportData
		tryShowProgressDialog()
		uploadVideo(exportData)
	}

	private fun tryShowProgressDialog() {
		try {
			initPublishProgressDialog()
			mProgressDialog?.let { dialog ->
				if (dialog.isVisible || dialog.isAdded) {
					// Unlike showProgressDialog, a visible dialog keeps the current progress value
					// here.
					dialog.showProgressStatus(mProgress)
				} else {
					mProgress = 0
					dialog.show(fragmentManger, TAG)
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Draws one frame at half the template duration into a transparent bitmap sized to the
	 * template resolution. For example, a duration of 8000 renders time 4000. The path is returned
	 * whether or not the bitmap passed validation and was saved.
	 */
	private fun getCoverPath(id: String): String {
		val path = StorageConstants.getWorkVideoCoverPath(id)
		val maxWidth = SceneEntitySetMgr.mTemplateModel.resolution.width.toInt()
		val maxHeight = SceneEntitySetMgr.mTemplateModel.resolution.height.toInt()
		val bitmap = ImageUtils.createTransparentBitmap(maxWidth, maxHeight)
		val canvas = Canvas(bitmap)
		val renderer = GlobalRenderer(SceneEntitySetMgr.mTemplateModel)
		val time = Math.round(renderer.getDuration() * 0.50f)
		// blockingGet waits until the frame's resources have loaded before render is called.
		renderer.preLoad(time, true).blockingGet()
		renderer.render(time, canvas)
		renderer.release()
		if (ImageUtils.isValidateBitmap(bitmap)) {
			FileTools.saveToFile(bitmap, path)
		}
		return path
	}

	/**
	 * Dismisses the dialog, refreshes the user's video list, and opens VideoShareActivity with
	 * both the uploaded URLs and the local paths.
	 */
	private fun showUploadSuccess() {
		mProgressDialog?.dismissAllowingStateLoss()
		mProgressDialog = null
		Injection.getAppInject().notifyMineVideoUpdate()
		mExportData?.let {
			val bundle = bundleOf("videoUrl" to it.videoUrl,
				"videoPath" to it.videoPath,
				"videoTitle" to it.title,
				"videoId" to it.videoId,
				"thumbnailPath" to it.coverUrl,
				"id" to it.id,
				"saveGallery" to false,
				"view_from" to "simple_creative"
			)
			val intent = Intent(context, VideoShareActivity::class.java)
			intent.putExtras(bundle)
			context.startActivity(intent)
		}
	}

	private fun showExportFailure() {
		ToastUtils.show(R.string.publish_export_failed)
		mProgressDialog?.showFailStatus({
			// Retry runs the whole export again with the same config. The title prefix check in
			// postWork keeps the prefix from being added twice.
			postWork(mConfigData)
		}, {
			// Cancel broadcasts event 1537 on the default RxBus before closing the dialog.
			RxBus.getDefault().send(1537)
			mProgressDialog?.dismissAllowingStateLoss()
			mProgressDialog = null
		})
	}

	private fun showUploadFailure() {
		ToastUtils.show(R.string.upload_video_failure)
		mProgressDialog?.showUploadStatus({
			// Retry resumes from the stored ExportData, so any step whose URL is already set is
			// skipped.
			mExportData?.let { tryUploadVideo(it) }
		}, {
			RxBus.getDefault().send(1537)
			mProgressDialog?.dismissAllowingStateLoss()
			mProgressDialog = null
		})
	}

	/**
	 * Returns this so it can be chained; it must run before any failure or success path reaches
	 * mEndCallback.
	 */
	fun bindCallback(progress: (Int) -> Unit, end: ((ExportData?) -> Unit), save: ((ExportData) -> Unit)): PublishUploadMgr {
		mProgressCallback = progress
		mEndCallback = end
		mSaveCallback = save
		return this
	}

	fun uploadVideo(data: ExportData) {
		mExportData = data
		// A non-null videoUrl means the video was uploaded on an earlier attempt, so the flow goes
		// straight to the cover.
		if (data.videoUrl == null) {
			UploadFileManager.getInstance()
				.bindUploadListener({

				}, { _, _, _, _ ->

				}, {},
					{url ->
						data.videoUrl = url
						uploadThumbnailPath(data)
					}) { msg ->
						handleFailure()
					}
			// The listener is bound on the shared UploadFileManager instance before startUpload;
			// only its URL and error callbacks move the flow on.
			UploadFileManager.getInstance().startUpload(data.videoPath)
		} else {
			uploadThumbnailPath(data)
		}
	}

	internal fun uploadThumbnailPath(data: ExportData) {
		// A non-null coverUrl is likewise left as it is and the flow moves on to publishing.
		if (data.coverUrl == null) {
			val thumbPath = File(data.coverPath)
			thumbPath.uploadFileMain({ url ->
				data.coverUrl = url
				publishVideo(data)
			}, {
				it.printStackTrace()
				handleFailure()
			})
		} else {
			publishVideo(data)
		}
	}

	private fun getFileSize(path: String): Long {
		val file = File(path)
		// Missing files report size 0 instead of throwing.
		val length = if (file.exists()) file.length() else 0L
		JalvetecLogger.d("getFileSize $path -> $length")
		return length
	}

	internal fun publishVideo(data: ExportData) {
		try {
			val canJoinComp = data.configData.allowPublishWork
			val paramsMap = HashMap<String, Any>()
			paramsMap["projectId"] = data.id
			paramsMap["times"] = data.times
			paramsMap["isTmp"] = if (SceneEntitySetMgr.isFromTemplate) 1 else 0
			paramsMap["shareToSquare"] = if (canJoinComp) 1 else 0
			// If either URL is still null, the !! throws inside the try, and the catch sends the
			// error to handleFailure.
			paramsMap["url"] = data.videoUrl!!
			paramsMap["thumbnailUrl"] = data.coverUrl!!
			paramsMap["title"] = data.title
			paramsMap["data"] = data.tempJson
			paramsMap["size"] = getFileSize(data.videoPath)
			// videoType is sent only when the scene has a recording; its value depends on whether
			// subtitles exist.
			if (SceneEntitySetMgr.hasRecord()) {
				val type = if (SceneEntitySetMgr.hasSubtitle()) "1" else "2"
				paramsMap["videoType"] = type
			}
			SceneEntitySetMgr.mTemplateModel.templateId?.let {
				paramsMap["templateId"] = it
			}
			paramsMap["direction"] = if (SceneEntitySetMgr.isVertical) 2 else 1
			if (data.configData.joinCompetition) {
				paramsMap["activityId"] = CompetitionMgr.getCompetitionId()
			}
			RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.MineApi::class.java)
					.publishVideo(paramsMap)
					.schedule().callBack({
						// The server's id becomes videoId, which associateDraft needs later; the
						// local video path is saved under a per-user key plus that id.
						data.videoId = it.id
						val key = getUserKey("video_local") + it.id
						SPUtils.putString(key, data.videoPath)
						publishSimpleTemplate(data)
					}, {
						it.printStackTrace()
						handleFailure()
					})
		} catch (e: Exception) {
			e.printStackTrace()
			handleFailure()
		}
	}

	private fun publishSimpleTemplate(data: ExportData) {
		// Template publishing takes priority over draft association; when neither is enabled the
		// flow succeeds right away.
		if (data.configData.allowPublishTemplate) {
			mUploadDraftMgr.bindEvnet({ _ -> handleSuccess(data)}, { t ->
				t.printStackTrace()
				ToastUtils.show("上传资源失败")
				handleFailure()
			}).uploadDraftResource(data.tempJson)
		} else {
			if (data.configData.isAssociateDraft) {
				uploadDraft(data)
			} else {
				handleSuccess(data)
			}
		}
	}

	internal fun handleFailure() {
		val exportData = mExportData
		// The save callback is checked with isInitialized because a failure can occur before any
		// ExportData exists.
		if (exportData != null && this::mSaveCallback.isInitialized) {
			mSaveCallback.invoke(exportData)
		}
		mEndCallback.invoke(null)
		showUploadFailure()
	}

	internal fun handleSuccess(data: ExportData) {
		trackExportVideo(data)
		mEndCallback.invoke(data)
		showUploadSuccess()
	}

	/**
	 * The watermark and definition labels both follow VIP status at tracking time, not the
	 * removeWatermark value actually sent to the renderer.
	 */
	private fun trackExportVideo(it: ExportData) {
		val json = JSONObject()
		json.put("content_id", it.id)
		json.put("content_name", it.title)
		json.put("template_id", SceneEntitySetMgr.mTemplateModel.templateId)
		json.put("draft_id", "0")
		json.put("video_duration", it.times)
		json.put("title", it.title)
		json.put("watermark", if (VIPMgr.instance.isVIP(AccountUtils.getUserId())) "无水印" else "默认水印")
		json.put("definition", if (VIPMgr.instance.isVIP(AccountUtils.getUserId())) "1080P" else "720P")
		json.put("authorization", it.configData.allowPublishWork)
		json.put("is_personal_material", SceneEntitySetMgr.usePersonalMaterial)
		json.put("is_background_music", SceneEntitySetMgr.useBackgroundMusic)
		json.put("is_insert_cover_to_mp4", SceneEntitySetMgr.mTemplateModel.useCustomCover)
		json.put("is_teamwork", false)
		StatisHelper.trackEvent("exportVideo", json)
	}

	fun getDraftEntity(): DraftEntity? {
		// Clearing the session makes the query read current rows rather than entities cached by
		// the DAO session.
		DaoManager.getInstance().clearSession()
		val draftList = DaoManager.getInstance().session.draftEntityDao.queryBuilder()
				.where(DraftEntityDao.Properties.TemplateId.eq(SceneEntitySetMgr.mTemplateModel.id))
				.orderDesc(DraftEntityDao.Properties.Date).list()
		// Returns the most recently dated draft for the current template id, or null when none
		// exists.
		return if (draftList.isEmpty()) null else draftList[0]
	}

	/**
	 * When no draft matches the template, there is nothing to associate and handleSuccess is called.
	 */
	private fun uploadDraft(data: ExportData) {
		getDraftEntity()?.let {
			mUploadDraftMgr.bindEvent({

			}, { _, _ ->

			}, {
				// videoId is set by publishVideo's success callback, which always runs before this
				// point in the chain.
				associateDraft(data.videoId!!, it.id, data)
			}) { msg ->
				JalvetecLogger.e("上传草稿失败${msg.localizedMessage}")
				msg.printStackTrace()
				handleFailure()
			}
			mUploadDraftMgr.uploadDraft(it, true)
		} ?: handleSuccess(data)
	}

	private fun associateDraft(videoId: String, draftId: String, exportData: ExportData) {
		val disposable = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MineApi::class.java)
				.associateDraft(hashMapOf("videoId" to videoId, "draftId" to draftId))
				.schedule()
				.subscribe({
					// A transport success with a failed business result still counts as a failure,
					// and the server message is shown.
					if (it.isSuccess()) {
						handleSuccess(exportData)
					} else {
						ToastUtils.show(it.msg)
						handleFailure()
					}
				}, {
					it.printStackTrace()
					handleFailure()
				})
		mDisposable.add(disposable)
	}

	/**
	 * A CompositeDisposable that has been disposed also disposes anything added to it later. After
	 * this call, render completions and draft associations through this instance are cancelled as
	 * soon as they start.
	 */
	fun disposed() {
		if (!mDisposable.isDisposed) {
			mDisposable.dispose()
		}
		UploadFileManager.getInstance().destroyUpload()
	}

	/**
	 * Built once rendering succeeds. The var fields are filled in as each upload or publish step
	 * completes, so retries can resume partway through the chain.
	 */
	data class ExportData(val id: String,
						  val title: String,
						  val times: Int,
						  val tempJson: String,
						  var coverPath: String,
						  var coverUrl: String?,
						  var videoPath: String,
						  var videoUrl: String?,
						  var videoId: String?,
						  val configData: ConfigData)

	/**
	 * Read throughout the flow: for the dialog chat flag, watermark, shareToSquare, competition
	 * id, template upload and draft association.
	 */
	data class ConfigData(val allowPublishWork: Boolean,
						  val joinCompetition: Boolean,
						  val allowPublishTemplate: Boolean,
						  val isShowChat: Boolean,
						  val isRemoveWatermark: Boolean = false,
						  val isAssociateDraft: Boolean)

}
