package com.jalvetec.framework.utils.permissions

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject

/**
 * The headless fragment through which RxPermissions asks the system and receives its answers, one
 * subject a permission asked for.
 */
class RxPermissionsFragment : Fragment() {

    private val subjects = HashMap<String, PublishSubject<Permission>>()

    init {
        retainInstance = true
    }

    fun subjectOf(permission: String): PublishSubject<Permission>? = subjects[permission]

    fun setSubject(permission: String, subject: PublishSubject<Permission>) {
        subjects[permission] = subject
    }

    fun isGranted(permission: String): Boolean =
        requireActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION")
    fun requestPermissionsNow(permissions: Array<String>) {
        requestPermissions(permissions, REQUEST_CODE)
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) return
        permissions.forEachIndexed { i, name ->
            val subject = subjects.remove(name) ?: return@forEachIndexed
            val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
            subject.onNext(Permission(name, granted, shouldShowRequestPermissionRationale(name)))
            subject.onComplete()
        }
    }

    companion object {
        private const val REQUEST_CODE = 42
    }
}
