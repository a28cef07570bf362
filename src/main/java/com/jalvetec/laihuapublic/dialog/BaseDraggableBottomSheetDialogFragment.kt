/*
 * Places a subclass's view binding inside a shared bottom-sheet layout and drives its frame with
 * BottomSheetBehaviorEx. onCreateView builds the container, adds the binding root to the content
 * frame and attaches the behavior. Only when a subclass opts in through
 * useDefaultBottomSheetBehavior does it set the peek height and half-expanded ratio and add
 * listeners that keep the frame's height equal to the space below its top edge. The companion flag
 * isShowing is set in onViewCreated and cleared by dismiss or onDismiss, and each of those posts a
 * hide event on LiveEventBus.
 */
package com.jalvetec.laihuapublic.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.laihuacommon.base.listener.OnDialogFragmentStateChangeListener
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.manager.GuideViewManager
import com.jalvetec.laihuapublic.view.bottomsheet.BottomSheetBehaviorEx

abstract class BaseDraggableBottomSheetDialogFragment<VB : ViewBinding> : DialogFragment() {

    companion object {
        /**
         * One flag shared by every instance of every subclass: it tells whether any such sheet is
         * open, not whether this instance is.
         */
        var isShowing: Boolean = false
    }

    lateinit var binding: VB
        private set
    /**
     * Called with the content size once the view is laid out and again on view destruction, then
     * dropped.
     */
    var stateChangeListener: OnDialogFragmentStateChangeListener? = null

    private lateinit var baseBottomSheetContent: FrameLayout
    protected lateinit var bottomSheetBehavior: BottomSheetBehaviorEx<View>
        private set

    /**
     * Read once, on first use inside the layout listener, and cached.
     */
    private val screenHeight by lazy { getScreenHeight() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.d_fragment_base_bottom_sheet, null)
        binding = inflaterViewBinding(inflater)
        baseBottomSheetContent = rootView.findViewById(R.id.base_bottom_sheet_content)
        baseBottomSheetContent.addView(binding.root)
        // Consuming every touch on the frame stops it from passing through to the root layout
        // behind it.
        baseBottomSheetContent.setOnTouchListener { _, _ -> true }
        bottomSheetBehavior = BottomSheetBehaviorEx.from(baseBottomSheetContent)
        // The binding root's minimumHeight becomes the peek height, so it is 0 if the layout sets
        // none.
        initDefaultBottomSheetBehavior(rootView, binding.root.minimumHeight)
        return rootView
    }

    /**
     * Needs onCreateView to have run first, because bottomSheetBehavior is assigned only there.
     */
    fun setNestedScrollingChild(view: View) {
        bottomSheetBehavior.setNestedScrollingChildRef(view)
    }

    private fun initDefaultBottomSheetBehavior(rootView: View, peekHeight: Int) {
        // With the default false, the behavior keeps its own settings and no listeners are added.
        if (!useDefaultBottomSheetBehavior()) return
        rootView.addOnLayoutChangeListener { v, _, _, _, bottom, _, _, _, oldBottom ->
            // A large change of the root's bottom edge (e.g. the soft keyboard showing or hiding)
            // collapses the sheet or refits the content height
            if (bottom > 0 && oldBottom > 0) {
                // Positive when the bottom edge moves down and negative when it moves up; with a
                // 2400 px screen, a bottom edge going from 1400 to 2400 gives 1000, which is above
                // 800 and collapses the sheet, while 2400 to 1400 gives -1000 and refits the
                // height.
                val keyboardHeight = bottom - oldBottom
                // Posted so the check and any resize run after the current layout pass, when top
                // and height hold their new values.
                v.post {
                    if (screenHeight / 3 < keyboardHeight && keyboardHeight < screenHeight) {
                        // collapsed
                        bottomSheetBehavior.state = 4
                    } else if (-screenHeight < keyboardHeight && keyboardHeight < -screenHeight / 3) {
                        // Stretches the frame from its top to the root's bottom; a root of 2000
                        // with the frame top at 600 gives 1400.
                        baseBottomSheetContent.layoutParams.height = rootView.height - baseBottomSheetContent.top
                        baseBottomSheetContent.requestLayout()
                    }
                }
            }
            // half expanded or expanded
            if (bottomSheetBehavior.state == 6
                    || bottomSheetBehavior.state == 3) {
                baseBottomSheetContent.layoutParams.height = rootView.height - baseBottomSheetContent.top
                baseBottomSheetContent.requestLayout()
            }
        }
        bottomSheetBehavior.isFitToContents = false
        bottomSheetBehavior.peekHeight = peekHeight
        bottomSheetBehavior.halfExpandedRatio = 0.85f
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehaviorEx.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float, slideOffsetPx: Int) {
                // Runs on every slide step so the frame's bottom stays at the root's bottom while
                // its top moves.
                baseBottomSheetContent.layoutParams.height = rootView.height - baseBottomSheetContent.top
                baseBottomSheetContent.requestLayout()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) { }
        })
    }

    /**
     * A null ratio keeps the current one, which is 0.85 if the default behavior was set up.
     */
    protected fun halfExpandBottomSheet(ratio: Float? = null) {
        ratio?.let { bottomSheetBehavior.halfExpandedRatio = it }
        // half expanded
        bottomSheetBehavior.state = 6
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Posted so the frame has been measured and the reported width and height are not zero.
        view.post {
            stateChangeListener?.onFragmentViewShow(this, baseBottomSheetContent.width, baseBottomSheetContent.height)
        }

        isShowing = true
        // Every host except the activity named here gets the guide mask over title_bar, and only
        // if the layout has a view with that id.
        if (requireActivity().javaClass.name != "com.jalvetec.design.editor.ui.act.BusinessCardEditActivity") {
            view.findViewById<View>(R.id.title_bar)?.let { GuideViewManager.showCanvasGuideMask(requireActivity(), it, 1) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stateChangeListener?.onFragmentDestroyView(this)
        stateChangeListener = null
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared after super.dismiss, so onDismiss sees the flag only on paths that bypass this
        // method.
        isShowing = false
        LiveEventBus.get(LiveEventBusConfig.BOTTOM_SHEET_HIDE, Boolean::class.java).post(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Back press, an outside touch or dismissAllowingStateLoss close the sheet without dismiss().
        if (isShowing) {
            isShowing = false
            LiveEventBus.get(LiveEventBusConfig.BOTTOM_SHEET_HIDE, Boolean::class.java).post(true)
        }
    }

    /**
     * The returned root is placed in the content frame, and its minimumHeight serves as the peek
     * height.
     */
    abstract fun inflaterViewBinding(inflater: LayoutInflater): VB

    open fun useDefaultBottomSheetBehavior(): Boolean = false
}
