/*
 * Opens the Matisse media picker after storage and media permissions are requested, with an
 * Activity receiver and a Fragment receiver that share the same flow. Each function builds the
 * permission list for the running API level and passes it to requestPermissionX. The picker starts
 * only inside the granted callback, and its result arrives through onActivityResult with the given
 * requestCode. The denied callback is empty, so a refusal does nothing here.
 */
package com.jalvetec.laihuapublic.ext

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalvetec.laihuapublic.utils.filter.ImageSizeFilter
import com.jalvetec.laihuapublic.utils.filter.VideoSizeFilter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

/**
 * The size limits are converted to bytes, so 10 becomes 10 * 1024 * 1024 = 10485760 and 200
 * becomes 209715200. This is Int arithmetic, which fits only for sizes below 2048 MB. All three
 * nullable limits are unwrapped with !!, so a null throws once permission is granted.
 */
fun FragmentActivity.chooseFromGallery(
    chooseType: Set<MimeType>,
    requestCode: Int,
    maxSelectable: Int? = 9,
    maxImageSizeMB: Int? = 10,
    maxVideoSizeMB: Int? = 200
) {
    // On API 33 (TIRAMISU) and above, READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are requested along
    // with the legacy storage pair; older versions request only the pair.
    val permission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO,
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    // maxOriginalSize(10) is the picker's own limit for originals and is not derived from
    // maxImageSizeMB. countable(true) numbers each pick in the order it was selected.
    requestPermissionX(
        granted = {
            Matisse.from(this)
                .choose(chooseType)
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
                .countable(true)
                .addFilter(ImageSizeFilter(maxImageSizeMB!! * 1024 * 1024))
                .addFilter(VideoSizeFilter(maxVideoSizeMB!! * 1024 * 1024))
                .maxSelectable(maxSelectable!!)
                .originalEnable(true)
                .showSingleMediaType(true)
                .maxOriginalSize(10)
                .imageEngine(GlideEngine())
                .forResult(requestCode)
        },
        denied = {}, perms = *permission
    )
}

/**
 * 不用
 * onActivityResult响应时requestCode与指定的不符
 * 改用 @see FragmentActivity.chooseFromGallery
 */
@Deprecated(
    message = "onActivityResult响应时requestCode与指定的不符",
    replaceWith = ReplaceWith("FragmentActivity.chooseFromGallery")
)
/**
 * The Fragment is passed to Matisse.from, so the picker is launched from the Fragment; the
 * permissions and limits are otherwise identical to the Activity version.
 */
fun Fragment.chooseFromGallery(
    chooseType: Set<MimeType>,
    requestCode: Int,
    maxSelectable: Int? = 9,
    maxImageSizeMB: Int? = 10,
    maxVideoSizeMB: Int? = 200
) {
    val permission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO,
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    requestPermissionX(
        granted = {
            Matisse.from(this)
                .choose(chooseType)
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
                .countable(true)
                .addFilter(ImageSizeFilter(maxImageSizeMB!! * 1024 * 1024))
                .addFilter(VideoSizeFilter(maxVideoSizeMB!! * 1024 * 1024))
                .maxSelectable(maxSelectable!!)
                .originalEnable(true)
                .showSingleMediaType(true)
                .maxOriginalSize(10)
                .imageEngine(GlideEngine())
                .forResult(requestCode)
        },
        denied = {}, perms = *permission
    )
}
