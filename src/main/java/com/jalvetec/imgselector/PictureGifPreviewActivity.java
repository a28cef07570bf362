/*
 * Plays, as an animated GIF, the first LocalMedia of the list passed in the launching Intent under
 * "selectList". Tapping the title returns that same list as an OK result when the file is under 3
 * MB; otherwise an alert is shown. The back button and system back both close the screen with the
 * same exit animation. The GifDrawable is created in onCreate, started after layout via post, and
 * recycled in onDestroy.
 */
package com.jalvetec.imgselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvetec.framework.utils.StatusBarUtil;
import com.jalvetec.framework.utils.permissions.RxPermissions;
import com.jalvetec.gifDrawable.GifDrawable;
import com.jalvetec.imgselector.widget.GifImageView;
import com.jalvetec.imgselector.widget.PreviewViewPager;
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * gif预览界面
 */

public class PictureGifPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton left_back;
    private TextView tv_title;

    private GifImageView gifImageView;
    private LayoutInflater inflater;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages;

    private String directory_path;

    private PreviewViewPager viewPager;

    private RxPermissions rxPermissions;


    private GifDrawable gifDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgselector_module_picture_activity_gif_preview);
        inflater = LayoutInflater.from(this);
        tv_title = (TextView) findViewById(R.id.picture_title);
        left_back = (ImageButton) findViewById(R.id.left_back);
        gifImageView = (GifImageView) findViewById(R.id.gif_picture);

        Intent intent = getIntent();
        // Unchecked cast. The extra must hold a non-empty list, since get(0) is called without a
        // size check here and again in onClick.
        selectImages = (List<LocalMedia>) intent.getSerializableExtra("selectList");
        left_back.setOnClickListener(this);

        try {
            // If decoding throws IOException, the trace is printed and gifDrawable stays null,
            // leaving the view empty.
            gifDrawable = new GifDrawable(selectImages.get(0).getAvailablePath());
            gifImageView.setImageDrawable(gifDrawable);

            // Starting through post runs the animation on the UI thread after the view has been
            // attached and laid out.
            gifImageView.post(new Runnable() {
                @Override
                public void run() {
                    gifDrawable.start();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
        tv_title.setOnClickListener(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.imgselector_module_bar_grey), 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_back) {
            finish();
            overridePendingTransition(0, R.anim.imgselector_module_a3);
        } else if (v.getId() == R.id.picture_title) {
            Intent data = new Intent();
            data.putExtra("selectList", (Serializable) selectImages);
            LocalMedia localMedia = selectImages.get(0);
            if (localMedia != null) {
                // The limit is 1024 * 1024 * 3 = 3,145,728 bytes, measured on getPath rather than
                // the available path used for display. File.length() returns 0 for a file that
                // doesn't exist, so such an entry passes this check.
                if (new File(localMedia.getPath()).length() < 1024 * 1024 * 3) {
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }
            }

            // Reached when the first entry is null or at least 3 MB. The confirm button has a null
            // listener, so it only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton(R.string.imgselector_module_confirm, null);
            builder.setMessage(R.string.imgselector_module_gif_size_bigger);
            builder.create().show();


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a failed decode, and isRecycled avoids recycling twice.
        if (gifDrawable != null && !gifDrawable.isRecycled()) {
            gifDrawable.recycle();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the same exit animation as the back button in onClick.
        overridePendingTransition(0, R.anim.imgselector_module_a3);
    }


}
