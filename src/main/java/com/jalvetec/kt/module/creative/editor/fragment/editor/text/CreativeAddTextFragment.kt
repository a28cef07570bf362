/*
 * Full-screen dialog where the user types text and, on confirm, turns it into a sprite change or a
 * text result chosen by the integer type read from its arguments. onCreate reads that type and an
 * optional TextSprite, and init wires the keyboard watcher, buttons and frame sizing before
 * filling the field from the sprite. Confirm posts handleOutputText, which branches by type. It
 * adds a new sprite through editorProxy, replaces or deletes the current element, hands an edited
 * copy to the attached OnTextChangeListener, or passes the raw text to setAiDubText. editorProxy
 * is lateinit and must be set before any branch that uses it runs.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor.text

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.maxInputNum
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.function.addKeyBoardWatcher
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.shortToast
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.utils.TextSpriteMeasureUtil
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.FragmentAddText2Binding
import com.jalvetec.kt.module.creative.render.utils.providerTextSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import java.util.UUID
import kotlin.math.cos
import kotlin.math.sin

class CreativeAddTextFragment: BaseBindDialogFragment<FragmentAddText2Binding>() {

    lateinit var editorProxy: EditorProxy
    var boardWatcher : ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Default text size for a new sprite, passed both to the box measurement and to
     * providerTextSprite so the frame matches the text.
     */
    private val DEF_SIZE = 48
    /**
     * Last keyboard height in pixels, 0 until the first height callback; padding and max height
     * use it only while the keyboard is shown.
     */
    var keyBoardH = 0
    /**
     * A PARAMS_KEY_TYPE value matching none of the five constants makes confirm just dismiss.
     */
    private var type = TYPE_EDITOR_ADD_TEXT
    private var textChangeListener :OnTextChangeListener? = null
    companion object{
        private const val TAG = "AddTextFragment"
    }
    private var textSprite: TextSprite? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, com.jalvetec.kt.module.creative.editor.R.style.TransparentFullScreenActivity)
        arguments?.run {
            if(containsKey(PARAMS_KEY_TYPE)){
                type = getInt(PARAMS_KEY_TYPE)
            }
            if(containsKey("change_text_bundle")){
                // The value must be a non-null TextSprite or this cast throws.
                textSprite = get("change_text_bundle") as TextSprite
            }
        }
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        val params = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        params?.windowAnimations = com.jalvetec.kt.module.base.R.style.bottom_enter
        dialog?.window?.attributes = params
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The two flags use separate bits, so adding them acts like OR: the keyboard opens with
        // the dialog and the window pans rather than resizes.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE + WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return dialog
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.addTextEt.maxInputNum(400)
        initTextFrame()
        // The first callback stores the keyboard height; the second gets visibility, pads the
        // bottom bar by that height to lift the buttons above the keyboard, then recomputes the
        // edit text's max height.
        boardWatcher = dialog?.window?.addKeyBoardWatcher({
            keyBoardH = it
        }, {
            if (isDetached) {
                return@addKeyBoardWatcher
            }
            Log.d(TAG, "key board show $it: ")
            layout.addTextBottomLayout.setPadding(
                layout.addTextBottomLayout.paddingLeft,
                layout.addTextBottomLayout.paddingTop,
                layout.addTextBottomLayout.paddingRight,
                if (it) keyBoardH else 0
            )
            updateEditTextMaxHeight(it)
        })

        layout.addTextSure.click {
            // Posting lets the edit text finish pending work first; an exception is only printed,
            // and since dismiss is then skipped the dialog stays open.
            layout.addTextEt.post {
                try {
                    handleOutputText()
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
        layout.addTextCancel.click {
            dismissAllowingStateLoss()
        }
        layout.addTextClearAllText.click { layout.addTextEt.clearContent() }
        initData()
    }

    private fun initData() {
        textSprite?.let {
            layout.addTextEt.setText(it.text)
            layout.addTextEt.selectionMoveEnd()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing the interface is kept; otherwise the sample and subtitle
        // branches build a copy that reaches no one.
        if(context is OnTextChangeListener){
            this.textChangeListener = context
        }
    }

    override fun onDestroyView() {
        // Detaches the keyboard listener from the decor view so it stops touching the layout after
        // the view is destroyed.
        boardWatcher?.let {
            dialog?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        super.onDestroyView()
    }

    /**
     * Adding with blank text dismisses at once, and replacing with blank text deletes the element;
     * sample and AI dub show a toast and return without dismissing, and every other path ends at
     * the single dismiss below.
     */
    private fun handleOutputText() {
        val text = layout.addTextEt.text.toString()
        if (type == TYPE_EDITOR_ADD_TEXT) {
            // Wrap width inside the edit text, e.g. 1080 wide with 40 padding per side gives 1000.
            val maxWidth = layout.addTextEt.width - layout.addTextEt.paddingStart - layout.addTextEt.paddingEnd
            val rectF = TextSpriteMeasureUtil.measureHorizontalTextBoxSize(text, DEF_SIZE.toFloat(), maxWidth = maxWidth.toFloat())
            if (layout.addTextEt.text.toString().isBlank()) {
                dismissAllowingStateLoss()
                return
            }
            // Without an initialized scene manager nothing is added, yet the dialog still closes.
            if(SceneEntitySetMgr.isInitialized()) {
                try {
                    val s = layout.addTextEt.text.toString()
                    val frame = RectF(0f, 0f, rectF.width(), rectF.height())
                    val textSize = DEF_SIZE
                    val sprite =
                        providerTextSprite(s, frame, "#000000", textSize, SceneEntitySetMgr.mTemplateModel.resolution, SceneEntitySetMgr.mCurrScene!!)
                    sprite.fileType = ElementFileType.FONT.type
                    editorProxy.addElement(sprite, isFromUser = true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.show(com.jalvetec.kt.module.creative.editor.R.string.material_add_failure)
                }
            }
        } else if (type == TYPE_EDITOR_REPLACE_TEXT) {
            if (layout.addTextEt.text.toString().isBlank()) {
                editorProxy.deleteElement()
                dismissAllowingStateLoss()
                return
            }
            // The new text goes on the deepCopy result, which is added with isReplace and then
            // passed to updateElement.
            textSprite?.run {
                val newSprite = deepCopy() as TextSprite
                replaceTextSprite(newSprite, text, newSprite)
                changeSpecialEnterAnimDuration(newSprite)
                editorProxy.addElement(newSprite, isFromUser = true, isReplace = true)
                editorProxy.updateElement((newSprite))
            }

        } else if (type == TYPE_SAMPLE_EDITOR_REPLACE_TEXT) {
            if (layout.addTextEt.text.toString().isBlank()) {
                shortToast("\u81f3\u5c11\u8f93\u5165\u4e00\u4e2a\u5b57\u7b26", Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 60f.dip2px().toInt())
                return
            }
            textSprite?.run {
                val newSprite = deepCopy() as TextSprite
                replaceTextSprite(newSprite, text, newSprite)
                textChangeListener?.onTextChange(TYPE_SAMPLE_EDITOR_REPLACE_TEXT, newSprite)
            }
        }else if(type == TYPE_SUBTITLE_REPLACE_TEXT){
            // This branch has no blank check, so an empty string can reach the listener.
            textSprite?.run {
                val newSprite = deepCopy() as TextSprite
                replaceTextSprite(newSprite, text, newSprite)
                textChangeListener?.onTextChange(TYPE_SUBTITLE_REPLACE_TEXT, newSprite)
            }
        }else if(type == TYPE_AI_DUB_ADD_TEXT){
            if (text.isBlank()) {
                shortToast("\u81f3\u5c11\u8f93\u5165\u4e00\u4e2a\u5b57\u7b26", Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 60f.dip2px().toInt())
                return
            }
            // The typed text is passed on as is; no sprite is built.
            editorProxy.setAiDubText(text)
        }
        dismissAllowingStateLoss()
    }

    /**
     * Sets the text and remeasures the box, limited by the old viewbox width for horizontal text
     * or its height for vertical. It resets the viewbox to that size at the origin, normalises the
     * matrix and scale, and gives a fresh localUUID. Every caller here passes the same object as
     * sprite and newSprite.
     */
    private fun replaceTextSprite(sprite: TextSprite, text: String, newSprite: TextSprite) {
        sprite.text = text
        // The values are copied out so scale and skew entries can be edited and written back,
        // while the translation entries keep their values.
        val m = FloatArray(9)
        sprite.localData.matrix.getValues(m)
        val rectF = if (newSprite.isHorizontal) {
            TextSpriteMeasureUtil.measureHorizontalTextBoxSize(newSprite, sprite.localData.viewbox.width())
        } else {
            TextSpriteMeasureUtil.measureVerticalTextBoxSize(newSprite, sprite.localData.viewbox.height())
        }
        sprite.localData.viewbox.setEmpty()
        sprite.localData.viewbox.set(0f, 0f, rectF.width(), rectF.height())
        // An unskewed matrix with positive scale is reset to identity scale; otherwise its 2x2 part is rebuilt as a
        // pure rotation from localData.rotate, e.g. 90 degrees gives cos 0, sin 1, so any scale
        // baked into the matrix is dropped along with scaleX and scaleY.
        if (m[Matrix.MSKEW_X] == 0f && m[Matrix.MSCALE_X] > 0f) {
            m[Matrix.MSCALE_X] = 1f
            m[Matrix.MSCALE_Y] = 1f
        } else {
            //恢复旋转角度
            val d = Math.toRadians(sprite.localData.rotate.toDouble())
            val cos = cos(d).toFloat()
            val sin = sin(d).toFloat()
            m[Matrix.MSCALE_X] = cos
            m[Matrix.MSKEW_X] = -sin
            m[Matrix.MSKEW_Y] = sin
            m[Matrix.MSCALE_Y] = cos
        }
        sprite.localData.matrix.setValues(m)
        sprite.localData.scaleX = 1f
        sprite.localData.scaleY = 1f
        // A new random id, so the copy does not carry the localUUID it was copied with.
        sprite.localData.localUUID = UUID.randomUUID().toString()
    }

    private fun changeSpecialEnterAnimDuration(sprite: TextSprite) {
        // Write and Type enter effects get 0.1 per character, e.g. 25 characters give 2.5; other
        // effects keep their duration.
        if (sprite.enterEffect != null && (sprite.enterEffect?.type == "Write" || sprite.enterEffect?.type == "Type")) {
            sprite.enterEffect?.let {
                it.duration = sprite.text.length * 0.1f
            }
        }
    }

    private fun updateEditTextMaxHeight(isKeyBoardShow: Boolean) {
        // Posted so the bar's height reflects the padding just set.
        layout.addTextBottomLayout.post {
            layout.addTextEt?.let {
                val margin_TOP = ValueOf.NotchScreen.MARGIN_TOP
                // Screen height minus the bar's height without bottom padding, 8dp, the keyboard
                // when shown and the notch margin, e.g. 2400 - 200 - 24 - 900 - 80 = 1196 px.
                layout.addTextEt.maxHeight = ViewUtils.getPhonePixels()[1] - (layout.addTextBottomLayout.height - layout.addTextBottomLayout.paddingBottom) - 8f.dip2px().toInt() -
                        (if (isKeyBoardShow) keyBoardH else 0) - margin_TOP
            }

        }
    }

    /**
     * Keeps the white-bordered frame view as tall as the edit text; preH holds the last height so
     * layout params change only when it differs, not on every layout pass.
     */
    private fun initTextFrame() {
        layout.frameView.round(0f, 0, 2f, Color.WHITE)
        var preH = 0
        layout.addTextEt.viewTreeObserver.addOnGlobalLayoutListener {
            if (layout.addTextEt.height != preH) {
                layout.frameView.layoutParams = layout.frameView.layoutParams.apply {
                    height = layout.addTextEt.height
                }
                preH = layout.addTextEt.height
            }

        }
    }

    /**
     * Implemented by the host context to receive the edited copy for the sample and subtitle
     * types, with the type as the first argument.
     */
    interface OnTextChangeListener{
        fun onTextChange(type: Int, sprite: TextSprite)
    }
}
