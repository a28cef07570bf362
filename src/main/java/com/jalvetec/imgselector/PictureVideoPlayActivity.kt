/*
 * Plays the video at the path given in the DataKey.VIDEO_PATH extra. On confirm, it returns that
 * same path string unchanged with RESULT_OK. The video view is started in onCreate and receives
 * the activity's pause and destroy callbacks.
 */
package com.jalvetec.imgselector

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.imgselector.databinding.ImgselectorModulePictureActivityVideoPlayBinding
import com.jalvetec.imgselector.tools.DataKey
import java.io.File

/**
 * Plays one video before it is used (route /kt_img_vid_selector/picture_video_play): the video of
 * "video_path"; "sure" returns RESULT_OK with that path, back returns RESULT_CANCELED.
 */
class PictureVideoPlayActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ImgselectorModulePictureActivityVideoPlayBinding
    private var videoPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImgselectorModulePictureActivityVideoPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        videoPath = intent.getStringExtra(DataKey.VIDEO_PATH)
        binding.pictureLeftBack.setOnClickListener(this)
        binding.imgVideoSure.setOnClickListener(this)
        val path = videoPath
        // With a missing or empty path nothing plays, but "sure" still returns that null or empty
        // path.
        if (!path.isNullOrEmpty()) {
            val uri = if (path.startsWith("http") || path.startsWith("content:")) Uri.parse(path) else Uri.fromFile(File(path))
            binding.videoView.setVideoURI(uri)
            binding.videoView.start()
        }
    }

    override fun onClick(v: View) {
        // Clicks are matched by view identity against the two bound views.
        when (v) {
            binding.pictureLeftBack -> onBackPressed()
            binding.imgVideoSure -> {
                // The result carries the path as received, not the uri built for playback.
                setResult(Activity.RESULT_OK, Intent().putExtra(DataKey.VIDEO_PATH, videoPath))
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.onDestroy()
    }
}
