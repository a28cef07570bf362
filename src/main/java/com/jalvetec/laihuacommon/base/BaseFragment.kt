/*
 * Works out whether a fragment is really visible to the user by combining resume and pause,
 * setUserVisibleHint and onHiddenChanged, and calls onVisibleToUserChanged only when that value
 * flips. Subclasses supply the view binding, which onCreateView inflates and stores. onViewCreated
 * then runs initFragmentConfig, initView and initData in that order. Changes that come from the
 * visibility hint or from hiding are pushed down to child BaseFragments, but only to those whose
 * own hint and hidden state allow them to be shown. Nothing is dispatched until the view has been
 * created.
 */
package com.jalvetec.laihuacommon.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.jalvetec.laihuacommon.base.config.FragmentConfig

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * The last visibility value that was dispatched. It starts false, so the first resume of a
     * visible fragment dispatches true.
     */
    var isVisibleToUsers = false
        private set
    protected var TAG = javaClass.name
    /**
     * Null until onHiddenChanged has run, so isPassivityVisible can tell "never hidden or shown"
     * apart from false.
     */
    var isHiddenChanged: Boolean? = null
        private set
    var isSetUserVisibleHint: Boolean? = null
        private set

    private val fragmentConfig = FragmentConfig()

    private lateinit var _binding: VB
    /**
     * Because the backing field is lateinit, reading this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    val binding: VB
        get() = _binding

    /**
     * 视图创建后才分发可见性变化
     */
    protected var isOnCreateView = false

    abstract fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isOnCreateView = true
        return getViewBinding(inflater, container).apply { _binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The config hook runs before initView, so subclasses can adjust fragmentConfig before the
        // UI is built.
        initFragmentConfig(fragmentConfig)
        initView()
        initData()
    }

    private fun getValidChildFragmentManager(): FragmentManager? {
        // childFragmentManager throws IllegalStateException while the fragment has no host.
        // Returning null here makes the callers skip passing the change down to children.
        return try {
            childFragmentManager
        } catch (e: Exception) {
            null
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isSetUserVisibleHint = isVisibleToUser
        setVisibleToUser(isVisibleToUser)

        val fragments = getValidChildFragmentManager()?.fragments
        if (fragments.isNullOrEmpty()) {
            return
        }
        fragments.forEach {
            // A child that was itself hidden, or hinted invisible, keeps its own state and is
            // skipped.
            if (it is BaseFragment<*> && it.isPassivityVisible()) {
                it.setVisibleToUser(isVisibleToUser)
            }
        }
    }

    private fun setVisibleToUser(isVisibleToUser: Boolean) {
        if (!isOnCreateView) {
            return
        }
        // Dispatching only on change means two resumes in a row report true once.
        if (isVisibleToUser != isVisibleToUsers) {
            isVisibleToUsers = isVisibleToUser
            onVisibleToUserChanged(isVisibleToUser)
        }
    }

    override fun onResume() {
        super.onResume()

        val parentFragment = parentFragment
        // A child of a BaseFragment becomes visible on resume only while its parent is visible.
        // With no parent, or another kind of parent, only its own state decides.
        if (parentFragment != null && parentFragment is BaseFragment<*>) {
            if (parentFragment.isVisibleToUsers && isPassivityVisible()) {
                setVisibleToUser(true)
            }
        } else {
            if (isPassivityVisible()) {
                setVisibleToUser(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // A fragment that was already hidden or hinted invisible is not dispatched false again on
        // pause.
        if (isPassivityVisible()) {
            setVisibleToUser(false)
        }
    }

    /**
     * 是否被动显示
     */
    private fun isPassivityVisible(): Boolean {
        val isHiddenChanged = this.isHiddenChanged
        val isSetUserVisibleHint = this.isSetUserVisibleHint
        // Hidden takes priority. hidden=true gives false whatever the hint is. hidden=false with
        // hint=false gives false. When neither has been set, the result is true.
        return when {
            isHiddenChanged != null && isSetUserVisibleHint != null -> {
                if (isHiddenChanged) false else isSetUserVisibleHint
            }
            isHiddenChanged != null -> !isHiddenChanged
            isSetUserVisibleHint != null -> isSetUserVisibleHint
            else -> true
        }
    }

    /**
     * 对用户可见性变化时触发
     */
    protected open fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        Log.d(TAG, "##onVisibleToUserChanged() isVisibleToUser = $isVisibleToUser")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.isHiddenChanged = hidden
        // The new hidden state is stored before the dispatch, so the child checks below see the
        // fragment's latest state.
        setVisibleToUser(!hidden)

        val fragments = getValidChildFragmentManager()?.fragments
        if (fragments.isNullOrEmpty()) {
            return
        }
        fragments.forEach {
            if (it is BaseFragment<*> && it.isPassivityVisible()) {
                it.setVisibleToUser(!hidden)
            }
        }
    }

    /**
     * Empty by default. It receives this fragment's private config instance.
     */
    protected open fun initFragmentConfig(config: FragmentConfig) {}


    abstract fun initView()
    abstract fun initData()
}
