package com.jalvetec.design.matting.ui.aicrop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.design.matting.databinding.DCropImageActivityBinding
import java.io.File

/**
 * The crop screen: it asks for a picture from the gallery (and closes when none is picked), shows it in
 * the [CropImageView], and [cropImage] saves the window's part as a PNG in the cache and hands its uri
 * to [setResult].
 */
open class CropImageActivity : AppCompatActivity() {

    lateinit var binding: DCropImageActivityBinding

    private var pickedUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DCropImageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra(CropImage.EXTRA_GUIDELINES)?.let { binding.cropImageView.guidelines = CropImageView.Guidelines.valueOf(it) }
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE)
        } else {
            pickedUri = savedInstanceState.getString(KEY_PICKED_URI)?.let { Uri.parse(it) }
            pickedUri?.let { decode(it) }?.let { binding.cropImageView.setImageBitmap(it) }
        }
    }

    @Deprecated("the picker answers here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return
        val bitmap = data?.data?.takeIf { resultCode == RESULT_OK }?.let { decode(it) }
        if (bitmap == null) {
            finish()
            return
        }
        pickedUri = data?.data
        binding.cropImageView.setImageBitmap(bitmap)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pickedUri?.let { outState.putString(KEY_PICKED_URI, it.toString()) }
    }

    /** Decodes a picture at most [MAX_SIDE] px on its longer side. */
    private fun decode(uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    /** Saves the cropped part and hands it to [setResult]; returns its path, or null when there is no picture. */
    open fun cropImage(): String? {
        val cropped = binding.cropImageView.getCroppedImage() ?: return null
        val file = File(cacheDir, "crop_${System.currentTimeMillis()}.png")
        try {
            file.outputStream().use { cropped.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            setResult(null, e, 1)
            return null
        }
        setResult(Uri.fromFile(file), null, 1)
        return file.path
    }

    /** Hands the crop's uri (or its error) back to the screen that opened this one. */
    open fun setResult(uri: Uri?, error: Exception?, sampleSize: Int) {
        setResult(if (error == null) RESULT_OK else RESULT_ERROR, Intent().putExtra(EXTRA_RESULT_URI, uri))
    }

    companion object {
        private const val PICK_IMAGE_REQUEST_CODE = 200
        private const val MAX_SIDE = 2048
        private const val KEY_PICKED_URI = "picked_uri"
        const val RESULT_ERROR = 204
        const val EXTRA_RESULT_URI = "crop_result_uri"
    }
}
