/*
 * Bottom panel for copying an element between the current scene and a scene picked from a grid of
 * the template's scenes. showJumpSceneCopyLayout hides the editor control bar, slides the panel in
 * and reloads the grid from the scene set manager. The confirm button asks the bound EditorProxy
 * to do the copy, then asks it to hide this panel. After a successful Background or Filter copy, a
 * timed toast window offers an undo that passes the original value back through the proxy.
 * bindEditorProxy must be called first, or every proxy step is skipped.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.toastS
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.bean.JumpSceneCopyBean
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.adapter.JumpSceneCopyAdapter
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.WidgetJumpSceneCopyBinding
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.FilterLH
import com.jalvetec.laihuabase.widget.toast.ToastWindow

class JumpSceneCopyLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

	private val binding = WidgetJumpSceneCopyBinding.inflate(layoutInflater, this, true)

	/**
	 * Null until bindEditorProxy; every proxy call below is skipped while it is null.
	 */
	private var editorProxy: EditorProxy? = null
	private var mCurrentSceneId: String? = null


	fun bindEditorProxy(editorProxy: EditorProxy) {
		this.editorProxy = editorProxy
	}

	private val animation: ViewShowAnimationHelper by lazy {
		ViewShowAnimationHelper(
			this,
			EnterType.BOTTOM_IN
		)
	}

	//当前模板的场景排版类型，用于区分列表的排版逻辑
	private val mOptimized by lazy {
		// Falls back to "Vertical" when the manager has no template yet; any value other than
		// "Vertical" takes the horizontal branches below.
		if (SceneEntitySetMgr.isInitialized()) {
			SceneEntitySetMgr.mTemplateModel.optimized
		} else {
			"Vertical"
		}
	}

	private var mSpriteType: String = "SPRITE"

	fun showJumpSceneCopyLayout(spriteType: String = "SPRITE") {
		//隐藏底部buttonLayout工具条
		editorProxy?.hideEditControlButton()
		animation.show()
		mSpriteType = spriteType
		initData(spriteType)
	}

	fun hideJumpSceneCopyLayout() {
		//显示底部buttonLayout工具条
		editorProxy?.showEditControlButton()
		animation.hide()
	}

	private val mToastLayout by lazy {
		JumpSceneCopyToastLayout(context)
	}

	private var mAdapter: JumpSceneCopyAdapter

	init {
		/**
		 * 计算item宽高，用于绘制不同的ui状态
		 * 手机的宽度值-左右边距-item的间距dp值
		 * 竖板，将剩余的宽度除以4，是item的宽度值，高度值 = 宽高比：9:16
		 * 横板，将剩余的宽度除以3，是item的宽度值，高度值 =  宽高比：16:9
		 */
		val adapterWidth = run {
			val screenWidth = ScreenUtils.getScreenWidth(Utils.getApplication())
			val margin = 30f.dp//边距
			val interval = 14f.dp//间距
			// Example: with a 1080 px screen, 90 px margin and 42 px interval, vertical gives
			// (1080-90-126)/4 = 216 px and horizontal gives (1080-90-84)/3 = 302 px.
			if (mOptimized == "Vertical") {
				val w = screenWidth - margin - 3 * interval
				w / 4
			} else {
				// Horizontal layout fits three items per row, so two gaps are subtracted.
				val w = screenWidth - margin - 2 * interval
				w / 3
			}
		}
		//adapterWidth 是宽度值，宽高比换一下就是高度值
		val adapterHeight = if (mOptimized == "Vertical") {
			// Continuing the example, 216 * 1.7777778 = 384 px; horizontal gives 302 * 0.5625 ≈
			// 169.9, truncated to 169 by toInt.
			adapterWidth * 1.7777778f
		} else {
			adapterWidth * 0.5625f
		}
		mAdapter =
			JumpSceneCopyAdapter(context, mOptimized, adapterWidth.toInt(), adapterHeight.toInt())
		// Span count must match the divisor used for adapterWidth, or the computed item widths
		// would not fill a row.
		binding.rv.layoutManager = GridLayoutManager(context,
			//横板只展示三个场景
			if (mOptimized == "Vertical") 4 else 3)
		binding.rv.adapter = mAdapter

		val interval = 14f.dpInt
		// The decoration reads its column count from the layout manager, so spacing follows the
		// same 4 or 3 spans.
		binding.rv.addItemDecoration(
			DividerGrid(
				interval, false, (binding.rv
					.layoutManager as GridLayoutManager).spanCount
			)
		)
		(binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

		binding.ivConfirm.setOnClickListener {
			// Null when nothing is picked; then no copy happens but the panel still closes.
			val currentCopySceneData = mAdapter.getCurrentCopySceneData()
			if (currentCopySceneData != null) {
				val proxy = editorProxy
				if (proxy != null) {
					//复制到当前场景，并返回当前场景被操作的元素的数据
					val dataRes =
						proxy.copyElementJumpScene(
							currentCopySceneData.sceneId,
							currentCopySceneData.spriteType
						)
					if (dataRes != null) {
						if (dataRes.isSuccess) {
							//展示一个浮层，浮层上有撤销操作
							val bg = dataRes.oriBg
							// The undo toast appears only for Background or Filter copies that
							// returned the original value; other successes show nothing.
							if (dataRes.copySpriteType == "Background" && bg != null) {
								showRevokeToast(
									currentCopySceneData.sceneIndex,
									currentCopySceneData.spriteType,
									currentCopySceneData.sceneId,
									oriBg = bg
								)
							}
							val filter = dataRes.oriFilterLH
							if (dataRes.copySpriteType == "Filter" && filter != null) {
								showRevokeToast(
									currentCopySceneData.sceneIndex,
									currentCopySceneData.spriteType,
									currentCopySceneData.sceneId,
									oriFilter = filter
								)
							}
						} else {
							// A failure shows the proxy's message, or the generic copy-failed
							// string when it is null or empty; a null result shows nothing.
							val errorMsg = dataRes.errorMsg
							if (!errorMsg.isNullOrEmpty()) {
								toastS(errorMsg)
							} else {
								toastS(R.string.copy_failed)
							}
						}
					}
				}
			}
			// Runs on every click, whatever the copy outcome.
			editorProxy?.hideJumpSceneCopyLayout()//隐藏当前浮层
		}
	}

	/**
	 * 初始化数据
	 */
	private fun initData(spriteType: String = "SPRITE") {
		// Clearing first keeps a reopened panel from appending the scenes a second time.
		mAdapter.clearData()

		val listBean = mutableListOf<JumpSceneCopyBean>()
		mCurrentSceneId = SceneEntitySetMgr.mCurrScene?.sceneId
		mAdapter.setCurrentSceneId(mCurrentSceneId)
		mAdapter.setSpriteType(spriteType)
		// Without an initialized manager the grid stays empty.
		if (SceneEntitySetMgr.isInitialized()) {
			val templateModel = SceneEntitySetMgr.mTemplateModel
			templateModel.scenes.forEach {
				listBean.add(JumpSceneCopyBean(it, false))
			}
		}
		mAdapter.addData(listBean)
		mAdapter.notifyDataSetChanged()
	}

	private fun showRevokeToast(
		sceneIndex: Int,
		spriteType: String,
		sceneId: String?,
		oriBg: Background? = null,
		oriFilter: FilterLH? = null
	) {
		val window = ToastWindow.makeWindow()
		val view = this
		val mToastLayout = mToastLayout
		// sceneIndex is zero-based here; the toast counts from one, so index 0 reads as scene 1.
		mToastLayout.setToastMsg(sceneIndex + 1, spriteType)
		// The toast layout is shared across calls and holds one listener, so this replaces the
		// previous undo handler.
		mToastLayout.addOnRevokeCopyListener {
			window.dismiss()
			val proxy = editorProxy
			// The undo is dropped when the copied scene has no id.
			if (sceneId != null) proxy?.revokeJumpSceneCopy(sceneId, oriBg, oriFilter)
		}
		window.setContentView(
			view,
			mToastLayout,
			ScreenUtils.getScreenWidth(Utils.getApplication()) - 30f.dpInt,
			56f.dpInt
		)
			.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
			.setOffset(yOffset = 80f.dpInt)
			.setTouchable(true)
			.setOutsideTouchable(true)
			.show(2000)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Releases adapter resources once the panel leaves the window.
		mAdapter.onRelease()
	}
}
