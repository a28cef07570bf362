/*
 * Checks Android runtime permissions and requests the missing ones, returning the answers as
 * RxJava Observables. requestEach first filters out the names already granted. When none remain,
 * or no fragment manager can be found, it emits the current state at once. Otherwise, on
 * subscription, it finds or adds a view-less RxPermissionsFragment in the host's fragment manager.
 * That fragment issues the system request under a fresh code and keeps a PublishSubject per code
 * until onRequestPermissionsResult fills it. request folds the per-name answers into one Boolean.
 */
package com.jalvetec.framework.utils.permissions

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Runtime permissions as RxJava streams. Permissions already granted answer at once; the others
 * are asked for through a headless fragment of the FragmentActivity (or of the fragment) given.
 * Without one (a plain Context) nothing can be asked and the current state is the answer.
 */
class RxPermissions private constructor(private val context: Context, private val fragmentManager: () -> FragmentManager?) {

    /**
     * The manager is looked up on each request by walking the context's wrappers to a
     * FragmentActivity. An application or service context yields null, so requests made through it
     * only report the current state.
     */
    constructor(context: Context) : this(context, { findActivity(context)?.supportFragmentManager })

    /**
     * requireContext throws unless the fragment is attached, so this constructor must run after
     * attach. The child manager keeps the helper fragment inside this fragment.
     */
    constructor(fragment: Fragment) : this(fragment.requireContext(), { fragment.childFragmentManager })

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun isRevoked(permission: String): Boolean = !isGranted(permission)

    /** One answer: true when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).toList().map { list -> list.all { it.granted } }.toObservable()

    /** One Permission per name, in the order given. */
    fun requestEach(vararg permissions: String): Observable<Permission> {
        val missing = permissions.filter { !isGranted(it) }
        val manager = fragmentManager()
        if (missing.isEmpty() || manager == null) {
            // This branch also covers an empty argument list: nothing is emitted, so request then
            // answers true, since all of an empty list holds.
            return Observable.fromIterable(permissions.map { Permission(it, isGranted(it)) })
        }
        // defer postpones adding the fragment and asking until someone subscribes, and repeats
        // both for each subscriber.
        return Observable.defer {
            val fragment = headlessFragment(manager)
            // Names granted beforehand are absent from the answers map and are checked again here,
            // so the output keeps the caller's order: with A granted and B asked, A comes first,
            // then B's answer.
            fragment.ask(missing.toTypedArray()).map { answers ->
                permissions.map { name -> answers[name] ?: Permission(name, isGranted(name)) }
            }.flatMapIterable { it }
        }
    }

    private fun headlessFragment(manager: FragmentManager): RxPermissionsFragment {
        (manager.findFragmentByTag(TAG) as? RxPermissionsFragment)?.let { return it }
        val fragment = RxPermissionsFragment()
        // commitNow attaches the fragment before returning, so ask can call requestPermissions on
        // it straight away. The tag lets later requests find and reuse it.
        manager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    /** Asks the system and hands the answers back; lives without a view in the host. */
    class RxPermissionsFragment : Fragment() {

        /**
         * Maps each request code to the subject awaiting its result; an entry is removed when its
         * result arrives.
         */
        private val pending = HashMap<Int, PublishSubject<Map<String, Permission>>>()
        private var nextCode = 42

        /**
         * Retaining the instance keeps pending across a configuration change, so a result
         * delivered after a rotation still finds its subject.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            retainInstance = true
        }

        fun ask(permissions: Array<String>): Observable<Map<String, Permission>> {
            // Codes run 42, 43, and so on up to 255, then wrap to 0 because of the mask, so every
            // code stays within 0..255.
            val code = nextCode++ and 0xff
            val subject = PublishSubject.create<Map<String, Permission>>()
            pending[code] = subject
            @Suppress("DEPRECATION")
            requestPermissions(permissions, code)
            // take(1) completes the stream after the single answer map.
            return subject.take(1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // A code with no pending subject, for example one already answered, is ignored.
            val subject = pending.remove(requestCode) ?: return
            val answers = permissions.indices.associate { i ->
                val name = permissions[i]
                // Missing result entries, such as when the result arrays come back empty, count as
                // denied.
                val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
                // The rationale flag is only asked for denied names; a granted name always gets
                // false.
                @Suppress("DEPRECATION")
                name to Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name))
            }
            subject.onNext(answers)
            subject.onComplete()
        }
    }

    companion object {
        private const val TAG = "RxPermissions"

        /**
         * Follows ContextWrapper.baseContext links until a FragmentActivity appears. A context
         * that is neither ends the walk with null.
         */
        private fun findActivity(context: Context): FragmentActivity? {
            var c: Context? = context
            while (c != null) {
                if (c is FragmentActivity) return c
                c = (c as? ContextWrapper)?.baseContext
            }
            return null
        }
    }
}
