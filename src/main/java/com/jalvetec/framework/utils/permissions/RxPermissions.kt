package com.jalvetec.framework.utils.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Runtime permissions as Rx streams: request() emits true once when every permission asked for is
 * granted (false otherwise), requestEach() one Permission a permission. Granted permissions answer
 * at once; the others are asked from the system through a headless fragment of the activity.
 */
class RxPermissions private constructor(private val fragmentManagerProvider: () -> FragmentManager, private val activityProvider: () -> Activity) {

    constructor(activity: Activity) : this(
        { (activity as FragmentActivity).supportFragmentManager },
        { activity }
    )

    constructor(fragment: Fragment) : this({ fragment.childFragmentManager }, { fragment.requireActivity() })

    private val permissionsFragment: RxPermissionsFragment by lazy {
        val fm = fragmentManagerProvider()
        (fm.findFragmentByTag(TAG) as? RxPermissionsFragment) ?: RxPermissionsFragment().also {
            fm.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
        }
    }

    fun isGranted(permission: String): Boolean =
        activityProvider().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).toList().map { list -> list.isNotEmpty() && list.all { it.granted } }.toObservable()

    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val streams = ArrayList<Observable<Permission>>()
        val ask = ArrayList<String>()
        for (name in permissions) {
            if (isGranted(name)) {
                streams.add(Observable.just(Permission(name, true)))
                continue
            }
            val fragment = permissionsFragment
            val subject = fragment.subjectOf(name) ?: PublishSubject.create<Permission>().also {
                fragment.setSubject(name, it)
                ask.add(name)
            }
            streams.add(subject)
        }
        if (ask.isNotEmpty()) permissionsFragment.requestPermissionsNow(ask.toTypedArray())
        Observable.concat(streams)
    }

    companion object {
        private const val TAG = "RxPermissions"
    }
}
