/*
 * Static helpers that load images into ImageViews through Glide. Each public entry point picks the
 * scope for the RequestManager (a Context, Activity, Fragment or View, or the target ImageView
 * itself) and hands it to a private doLoad variant. That variant resolves the url, applies
 * placeholder RequestOptions and starts the request into the view. A non-local url that does not
 * start with "http" (in any case) is prefixed with UrlHelper.getResourceUrl(), while a local url
 * passes through as given.
 */
package com.jalvetec.laihuabase.img;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.base.UrlHelper;
import com.orhanobut.logger.Logger;

public class LhImgLoader {
    private static final String TAG = "LhImgLoader";

    public static void load(Context context, String url, ImageView imgView,
                            @DrawableRes int defDraw, boolean isLocal) {
        // The RequestManager chosen here sets which lifecycle Glide ties the request to; the other
        // overloads differ mainly in that scope.
        RequestManager manager = Glide.with(context);
        doLoad(manager, url, imgView, defDraw, isLocal);
    }

    public static void load(Context context, String url, ImageView imgView,
                            int width, int height,
                            @DrawableRes int defDraw, boolean isLocal) {
        RequestManager manager = Glide.with(context);
        // The width and height go to RequestOptions.override, so Glide loads the image at that
        // size rather than the view's size.
        doLoad(manager, url, imgView, width, height, defDraw, isLocal);
    }

    public static void load(Activity activity, String url, ImageView imgView,
                            @DrawableRes int defDraw, boolean isLocal) {
        RequestManager manager = Glide.with(activity);
        doLoad(manager, url, imgView, defDraw, isLocal);
    }

    public static void load(Fragment fragment, String url, ImageView imgView,
                            @DrawableRes int defDraw, boolean isLocal) {
        RequestManager manager = Glide.with(fragment);
        doLoad(manager, url, imgView, defDraw, isLocal);
    }

    public static void load(View view, String url, ImageView imgView,
                            @DrawableRes int defDraw, boolean isLocal) {
        RequestManager manager = Glide.with(view);
        doLoad(manager, url, imgView, defDraw, isLocal);
    }

    public static void load(String url, ImageView imgView,
                            @DrawableRes int defDraw, final boolean isLocal) {
        // With no separate scope argument, the target ImageView itself supplies the Glide scope.
        RequestManager manager = Glide.with(imgView);
        doLoad(manager, url,imgView, defDraw,isLocal);
    }

    public static void loadNoCache(String url, ImageView imgView,
                            @DrawableRes int defDraw, final boolean isLocal) {
        RequestManager manager = Glide.with(imgView);
        // The only difference from load is the options: getSingureRequestionOption gives each call
        // a new cache signature.
        doLoadNoCache(manager, url,imgView, defDraw,isLocal);
    }

    public static void load(String url, ImageView imgView,
                            int width, int height,
                            @DrawableRes int defDraw, boolean isLocal) {
        RequestManager manager = Glide.with(imgView);
        doLoad(manager, url, imgView, width, height, defDraw, isLocal);
    }

    public static void loadFitXY(String url, ImageView imgView, @DrawableRes int defDraw, boolean isLocal) {
        // Posting defers the request until after layout, when getWidth and getHeight hold measured
        // sizes rather than 0 on a view not yet laid out.
        imgView.post(new Runnable() {
            @Override
            public void run() {
                // The url is resolved through the two-argument getFullImgUrl, which gives the same
                // result as the ternary in doLoad.
                Glide.with(imgView)
                        .load(getFullImgUrl(url, isLocal))
                        .apply(getDefRequestionOption(defDraw).override(imgView.getWidth(), imgView.getHeight()))
                        .into(imgView);
            }
        });
    }



    private static void doLoad(RequestManager manager, String url,
                               final ImageView imgView,
                               @DrawableRes int defDraw,
                               final boolean isLocal) {
        Logger.t(TAG).d("doLoad url : " + url);
        manager.load(!isLocal ? getFullImgUrl(url) : url)
                .apply(getDefRequestionOption(defDraw))
                .into(imgView);
    }

    private static void doLoadNoCache(RequestManager manager, String url,
                               final ImageView imgView,
                               @DrawableRes int defDraw,
                               final boolean isLocal) {
        Logger.t(TAG).d("doLoad url :", url);
        manager.load(!isLocal ? getFullImgUrl(url) : url)
                .apply(getSingureRequestionOption(defDraw))
                .into(imgView);
    }

    private static void doLoad(final RequestManager manager, String url, ImageView imgView,
                               int width, int height,
                               final @DrawableRes int defDraw, final boolean isLocal) {
        // This has the same url handling as the placeholder-only doLoad, plus a fixed decode size.
        manager.load(!isLocal ? getFullImgUrl(url) : url)
                .apply(getDefRequestionOption(defDraw).override(width, height))
                .into(imgView);
    }

    public static RequestOptions getDefRequestionOption(@DrawableRes int defDraw) {
        // The placeholder drawable shows while the request is pending.
        RequestOptions options = new RequestOptions()
                .placeholder(defDraw);
        return options;
    }

    public static RequestOptions getSingureRequestionOption(@DrawableRes int defDraw) {
        RequestOptions options = new RequestOptions()
                .placeholder(defDraw)
                .signature(new ObjectKey(System.currentTimeMillis()));
        return options;
    }


    public static RequestOptions getDefRoundRequestionOption(@DrawableRes int defDraw) {
        RequestOptions options = new RequestOptions()
                .placeholder(defDraw)
                .transform(new RoundedCorners(ViewUtils.INSTANCE.dip2px(10)));
        return options;
    }

    public static String getFullImgUrl(String url) {
        // A blank url is returned untouched. The prefix test lowercases first, so both "http" and
        // "https" urls count as absolute.
        if (!LhStringUtils.isBlank(url) && !url.toLowerCase().startsWith("http")) {
            url = TextUtils.concat(UrlHelper.getResourceUrl(), url).toString();
            Logger.t(TAG).d("getFullImgUrl : " + url);
        }
        return url;
    }

    /**
     * Like the one-argument form, but a local url is returned unchanged.
     */
    public static String getFullImgUrl(String url, boolean isLocal) {
        // The blank check comes first so that toLowerCase is never called on a null url.
        if (!LhStringUtils.isBlank(url) && !isLocal) {
            String tempUrl = url.toLowerCase();
            if(!tempUrl.startsWith("http")) {
                url = TextUtils.concat(UrlHelper.getResourceUrl(), url).toString();
                Logger.t(TAG).d("getFullImgUrl : " + url);
            }
        }
        return url;
    }

    /**
     * This is an instance method, unlike the rest of the class. It matches only a lowercase or
     * uppercase "gif" suffix, so "a.Gif" and "a.gif?v=1" both give false.
     */
    public boolean isGif(String url){
        if(!TextUtils.isEmpty(url)){
            return url.endsWith("gif")||url.endsWith("GIF");
        }
        return false;
    }
}
