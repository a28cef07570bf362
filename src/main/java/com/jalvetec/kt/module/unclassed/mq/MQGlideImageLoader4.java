/*
 * Adapts the customer-service SDK's image-loader contract to Glide. displayImage loads a path into
 * an ImageView using the given placeholder, error drawable and size cap, and tells the listener
 * only about success. downloadImage loads the same kind of path without a view and reports either
 * a Bitmap or a failure. Both methods first pass the path through getPath, and that result, not
 * the raw argument, is what listeners receive.
 */
package com.jalvetec.kt.module.unclassed.mq;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;
import com.meiqia.meiqiasdk.util.MQUtils;

public class MQGlideImageLoader4 extends MQImageLoader {

    @Override
    public void displayImage(Activity activity, final ImageView imageView, String path, int loadingResId, int failResId,
                             int maxWidth, int maxHeight, final MQImageLoader.MQDisplayImageListener displayImageListener) {
        final String finalPath= getPath(path);
        // The request is bound to the activity's lifecycle, so Glide cancels it when that activity
        // is destroyed.
        Glide.with(activity)
                .load(finalPath)
                .apply(new RequestOptions().placeholder(loadingResId).error(failResId).override(maxWidth,maxHeight))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to display failResId;
                        // displayImageListener gets no failure callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (displayImageListener != null) {
                            displayImageListener.onSuccess(imageView, finalPath);
                        }
                        // Returning false lets Glide still set the drawable into imageView, so
                        // onSuccess runs just before the image appears rather than replacing that
                        // step.
                        return false;
                    }
                }).into(imageView);

    }

    @Override
    public void downloadImage(Context context, @NonNull final String path, @Nullable final MQImageLoader.MQDownloadImageListener downloadImageListener) {
        final String finalPath= getPath(path);
        // The application context keeps this load independent of any activity's lifecycle, so
        // leaving a screen does not cancel it.
        Glide.with(context.getApplicationContext())
                .load(finalPath)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // With a null listener both callbacks do nothing, but the load still runs.
                        if (downloadImageListener != null) {
                            downloadImageListener.onFailed(finalPath);
                        }
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (downloadImageListener != null) {
                            // The loaded Drawable is turned into a Bitmap by
                            // MQUtils.drawableToBitmap before being passed on, together with the
                            // resolved path.
                            downloadImageListener.onSuccess(finalPath, MQUtils.drawableToBitmap(resource));
                        }
                    }
                });

    }
}
