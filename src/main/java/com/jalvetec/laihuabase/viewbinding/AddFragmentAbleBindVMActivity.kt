/*
 * Activity base that hosts fragments in a container whose id subclasses supply. fragmentList
 * records each fragment added or placed here, so showFragment can hide every other recorded
 * fragment and show one. replaceFragment swaps the container contents and resets the list to the
 * new fragment. All transactions use commitAllowingStateLoss, so they also run after state is
 * saved.
 */
package com.jalvetec.laihuabase.viewbinding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

import com.jalvetec.laihuabase.base.BaseViewModel

abstract class AddFragmentAbleBindVMActivity<VM: BaseViewModel,bind:ViewBinding> : BaseBindVMActivity<VM,bind>() {

    /**
     * The container id is read once, on the first add, show or replace.
     */
    private val ffragmentLayoutId by lazy { fragmentContentLayoutId() }

    private var fragmentList = mutableListOf<androidx.fragment.app.Fragment>()

    abstract fun fragmentContentLayoutId(): Int

    /**
     * 以类名作为 tag 添加 Fragment
     */
    protected fun addFragment(fragment: androidx.fragment.app.Fragment) {
       // With the class name as tag, adding a second instance of the same class removes the first
       // one from the manager.
       val tag = fragment.javaClass.name
        addFragment(fragment, tag)
    }

    protected fun addFragment(fragment: androidx.fragment.app.Fragment, tag: String) {
        val fm = supportFragmentManager
        // Commits run later, so isAdded can still be false just after an earlier add of the same
        // fragment.
        if (!fragment.isAdded) {
            // Any fragment already registered under this tag is removed in its own transaction,
            // committed before the add.
            val oldFragment = fm.findFragmentByTag(tag)
            if (oldFragment != null) {
                fm.beginTransaction().remove(oldFragment).commitAllowingStateLoss()
            }
            fm
                .beginTransaction()
                .add(ffragmentLayoutId, fragment, tag)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
            // The fragment is recorded right away, so showFragment can hide it even before its add
            // transaction has run.
            fragmentList.add(fragment)
        }
    }

    /**
     * 如果显示不同的Fragment，则用hide show
     * @param fragment 需要显示的 Fragment
     */
    fun showFragment(fragment: androidx.fragment.app.Fragment) {
        //将fragment添加到缓存
        if (!fragmentList.contains(fragment)) {
            val tag = fragment.javaClass.name
            addFragment(fragment, tag)
        }
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        for (f in fragmentList) {
            // Every other cached fragment is hidden, including one whose add has not run yet.
            if (f !== fragment) {
                transaction.hide(f)
            }
        }
        transaction.show(fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * 替换容器中的 Fragment
     * @param fragment 需要替换的 Fragment
     */
    protected fun replaceFragment(fragment: androidx.fragment.app.Fragment) {
        // Replacing removes the other fragments, so fragmentList keeps only the new one.
        fragmentList.clear()
        fragmentList.add(fragment)
        supportFragmentManager.beginTransaction()
            .replace(ffragmentLayoutId, fragment)
            .commitAllowingStateLoss()
    }

}
