/*
 * Centralises screen navigation: each public method builds an Intent for one target screen and
 * fills its extras, and most hand it to a private launcher that applies a shared 500 ms throttle
 * before starting it. The throttle keeps one static timestamp, so when any two throttled launches
 * from any methods come within 500 ms, the second is dropped. Context-based launches add
 * FLAG_ACTIVITY_NEW_TASK so non-Activity contexts can start screens, while the Activity and
 * Fragment launchers skip finishing activities or null fragments. Banner data, parsed from JSON or
 * passed in, is routed by its type code, and system video sharing resolves a content URI through
 * the media store or a file provider.
 */
package com.jalvetec.standard.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.core.content.FileProvider;
import android.text.TextUtils;

import com.jalvetec.framework.utils.AppUtils;
import com.jalvetec.framework.utils.JsonUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ToastUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.file.FileTools;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.standard.R;
import com.jalvetec.business.data.BannerTypeData;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.kt.module.home.ui.guide.GuideActivity;
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity;
import com.jalvetec.kt.module.home.ui.main.MainActivity;
import com.jalvetec.kt.module.mine.ui.AboutUsActivity;
import com.jalvetec.kt.module.account.login.LoginActivity;
import com.jalvetec.standard.ui.mine.MineCollectActivity;
import com.jalvetec.standard.ui.mine.MineDraftActivity;
import com.jalvetec.standard.ui.mine.MsgActivity;
import com.jalvetec.kt.module.account.login.RegisterActivity;
import com.jalvetec.standard.ui.mine.UserShareActivity;
import com.jalvetec.kt.module.creation.ui.creation.AnimWorksActivity;
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean;
import com.jalvetec.kt.module.unclassed.ui.share.ShareActivity;
import com.jalvetec.kt.module.template.ui.template_center.TemplateCenterActivity;
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity;
import com.jalvetec.standard.ui.template.classify.TemplateListActivity;
import com.jalvetec.kt.module.unclassed.ui.web.WebActivity;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 活动跳转
 *
 */
public class ActivityHelper {

    /**
     * Shared by every throttled launch; holds the elapsedRealtime of the last launch that was let
     * through, starting at 0.
     */
    private static long sLastVisitTime = 0;

    // 两次跳转间隔小于500ms视为重复点击
    private static boolean isTimeTooShort() {
        // elapsedRealtime counts from boot and is not moved by wall-clock changes, so the gap
        // cannot jump when the user changes the time.
        long currentTime = SystemClock.elapsedRealtime();
        boolean isFastClick = Math.abs(currentTime - sLastVisitTime) < 500;
        // The stamp moves only when a launch passes, so rejected taps do not extend the window:
        // with the last pass at 1000, a call at 1300 returns true and keeps 1000, and a call at
        // 1600 returns false and stores 1600.
        if (!isFastClick) {
            sLastVisitTime = currentTime;
        }
        return isFastClick;
    }

    /**
     * Passes isFromServer in a Bundle to CreativeActivity; a null context does nothing, and the
     * launch is throttled.
     */
    public static void startCreativeActivity(Context context, boolean isFromServer) {
        if (context != null) {
            Intent it = new Intent();
            Bundle bd = new Bundle();
            bd.putBoolean("isFromServer", isFromServer);
            it.putExtras(bd);
            it.setClass(context, CreativeActivity.class);
            startActivityWithContext(context, it, true);
        }
    }

    /**
     * The throttle check runs only when isCheckTime is set and comes before the flag is added, so
     * a dropped launch leaves the intent untouched. NEW_TASK is needed when the context is not an
     * Activity, such as an application context.
     */
    private static void startActivityWithContext(Context context, Intent intent, boolean isCheckTime) {
        if (context != null) {
            if (isCheckTime && isTimeTooShort()) {
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Skips null or finishing activities, which then start nothing; unlike the context launcher it
     * adds no task flags, so the new screen joins the caller's task.
     */
    public static void startActivity(Activity activity, Intent intent, boolean checkTime) {
        if (activity != null && !activity.isFinishing()) {
            if (checkTime && isTimeTooShort()) {
                return;
            }
            activity.startActivity(intent);
        }
    }

    private static void startActivityForResultWithActivity(Activity activity, Intent intent, int
            requestCode, boolean
                                                                   isCheckTime) {
        if (activity != null && !activity.isFinishing()) {
            if (isCheckTime && isTimeTooShort()) {
                return;
            }
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(com.jalvetec.standard.R.anim.activity_right_enter_anim, R.anim
                    .activity_left_exit_anim);
        }
    }

    /**
     * The result is delivered to the fragment's onActivityResult under requestCode; only a null
     * fragment is rejected, and the throttle applies when isCheckTime is set.
     */
    private static void startActivityForResultWithFragment(Fragment fragment, Intent intent, int requestCode, boolean isCheckTime) {
        if (fragment != null) {
            if (isCheckTime && isTimeTooShort()) {
                return;
            }
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static void gotoMineWorks(Context context) {
        Intent intent = new Intent(context, AnimWorksActivity.class);
        startActivityWithContext(context, intent, true);
    }

    public static void gotoMineWorksNotUpload(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, AnimWorksActivity.class);
            // Index 1 selects the second tab of the older list (not uploaded); the newer works list
            // sorts its tabs by kind of work and has no such tab, so it opens on its first.
            intent.putExtra("mine_wroks_tab_index", 1);
            startActivityWithContext(context, intent, true);
        }
    }

    public static void gotoMineCollect(Context context) {
        Intent intent = new Intent(context, MineCollectActivity.class);
        startActivityWithContext(context, intent, true);
    }

    public static void gotoRegister(Context context, String source) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("source", source);
        startActivityWithContext(context, intent, true);
    }

    public static void gotoLoginPage(Context context, String source) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("source", source);
        startActivityWithContext(context, intent, true);
    }

    /**
     * Builds the same intent as gotoLoginPage: LoginActivity with the source extra, throttled.
     */
    public static void gotoLogin(Context context, String source) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("source", source);
        startActivityWithContext(context, intent, true);
    }

    /**
     * Carries no source extra; the intent is built from the fragment's host activity, and the
     * result comes back to the fragment under requestCode.
     */
    public static void gotoLoginForResultWithFragment(Fragment fragment, int requestCode) {
        if (fragment != null) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            startActivityForResultWithFragment(fragment, intent, requestCode, true);
        }
    }

    /**
     * Parses the JSON into BannerTypeData and delegates to the Context overload; a null activity
     * or a null parse result starts nothing.
     */
    public static void gotoPageWithType(Activity activity, String typeContent) {
        if (activity != null) {
            BannerTypeData type = JsonUtils.INSTANCE.parseJson(typeContent, BannerTypeData.class);
            if (type != null) {
                gotoPageWithType(activity, type);
            }
        }
    }

    /**
     * Type 1 opens a link only when it is non-blank, 3 and 4 use the id as the target id, 6
     * is a deliberate no-op, and any unlisted type falls back to the template classify page.
     */
    public static void gotoPageWithType(Context context, BannerTypeData typeEntity) {
        if (typeEntity != null && context != null) {
            int type = typeEntity.getType();
            // Type 2, and any value other than 1 and 3 to 7, reaches the default branch.
            switch (type) {
                case 1:
                    if (!LhStringUtils.isBlank(typeEntity.getLinkUrl())) {
                        gotoWebActivity(context, typeEntity.getLinkUrl(), "");
                    }
                    break;
                case 3:
                    gotoTemplateList(context, DataUtils.parseInt(typeEntity.getId()));
                    break;
                case 4:
                    gotoTemplateDetail(context, DataUtils.parseInt(typeEntity.getId()), "template_preview_request_number");
                    break;
                case 5:
                    ActivityHelper.startCreativeActivity(context, false);
                    break;
                case 6:
                    break;
                case 7:
                    ActivityHelper.gotoLogin(context, "登录按钮");
                    break;
                default:
                    gotoTemplateClassify(context, 0);
                    break;
            }
        }
    }

    /**
     * setFlags replaces any flags with CLEAR_TASK, and the launcher then adds NEW_TASK; together
     * they wipe the existing task so MainActivity becomes its only activity. CLEAR_TASK has no
     * effect without NEW_TASK.
     */
    public static void gotoMainActivityCleanTop(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityWithContext(context, intent, true);
    }

    public static void gotoMainActivityWithType(Context context, BannerTypeData typeEntity) {
        if (context != null) {
            // When the app process is already running, the banner target opens directly, and a
            // null typeEntity then opens nothing. Otherwise MainActivity starts first and receives
            // the banner data under go_main_page_type.
            if (AppUtils.isAppRunning(context, context.getPackageName())) {
                gotoPageWithType(context, typeEntity);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("go_main_page_type", typeEntity);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started directly, so this path skips the shared throttle and does not update its
                // timestamp.
                context.startActivity(intent);
            }
        }
    }

    public static void gotoMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        startActivityWithContext(context, intent, true);
    }

    /**
     * bd must be non-null. It is changed in place, gaining the source and a ShareBean built from
     * its own videoId and title entries, and is then copied into the intent. The NEW_TASK flag set
     * here is added again by the launcher.
     */
    public static void gotoShareDialogActivity(Context context, String source, Bundle bd) {
        if (context != null) {
            Intent intent = new Intent(context, ShareActivity.class);
            bd.putString("source", source);
            bd.putSerializable("share_bean", new ShareBean.Builder().setId(LhStringUtils.getString(bd.getString("videoId")))
                    .setTitle(bd.getString("title")).setSource(source).creative());
            intent.putExtras(bd);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithContext(context, intent, true);
        }
    }

    /**
     * The id travels as a string under data, with VIEW_FROM fixed at 1 and pageName as the source;
     * banner type 4 passes a fixed page name.
     */
    public static void gotoTemplateDetail(Context context, int id, String pageName) {
        if (context != null) {
            Intent intent = new Intent(context, ComVideoPlayActivity.class);
            intent.putExtra("data", String.valueOf(id));
            intent.putExtra("VIEW_FROM", 1);
            intent.putExtra("source", pageName);
            startActivityWithContext(context, intent, true);
        }
    }

    public static void gotoTemplateList(Context context, String title, int id) {
        if (context != null) {
            Intent intent = new Intent(context, TemplateListActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            startActivityWithContext(context, intent, true);
        }
    }

    /**
     * Same as the titled overload, but with a fixed default title.
     */
    public static void gotoTemplateList(Context context, int id) {
        if (context != null) {
            Intent intent = new Intent(context, TemplateListActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", "模版列表");
            startActivityWithContext(context, intent, true);
        }
    }

    /**
     * Blank links are ignored without any message; other links are logged under the openWeb tag
     * before the throttled launch.
     */
    public static void gotoWebActivity(Context context, String linkUrl, String title) {
        final String key = "openWeb";
        if (!LhStringUtils.isBlank(linkUrl)) {
            Logger.t(key).d("gotoWebActivity : " + linkUrl);
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("web_url", linkUrl);
            intent.putExtra("web_title", title);
            startActivityWithContext(context, intent, true);
        }
    }

    public static void gotoMineDraft(Context context) {
        Intent intent = new Intent(context, MineDraftActivity.class);
        startActivityWithContext(context, intent, true);
    }

    /**
     * Here source is an int extra, unlike the string source that other screens receive, so
     * TemplateCenterActivity has to read it with the int getter.
     */
    public static void gotoTemplateClassify(Context context, String title, int homeAllIconClick) {
        Intent intent = new Intent(context, TemplateCenterActivity.class);
        intent.putExtra("source", homeAllIconClick);
        intent.putExtra("title", title);
        startActivityWithContext(context, intent, true);
    }

    public static void gotoTemplateClassify(Context context, int homeAllIconClick) {
        Intent intent = new Intent(context, TemplateCenterActivity.class);
        intent.putExtra("source", homeAllIconClick);
        intent.putExtra("title", "模版分类");
        startActivityWithContext(context, intent, true);
    }

    /**
     * The ShareBean carries the share data, and the same values are also put as loose extras under
     * their own keys. Id, description, cover and source go through LhStringUtils.getString, while
     * title and the local path are passed as given.
     */
    public static void gotoShare(Context context, String title, String videoId, String imgaeUrl, String description, String content, boolean isTemplate, String source, String videoFilePath) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_bean", new ShareBean.Builder().setId(LhStringUtils.getString(videoId)).setTitle(title)
                .setDes(LhStringUtils.getString(description)).setCover(LhStringUtils.getString(imgaeUrl))
                .setSource(LhStringUtils.getString(source)).setLocalPath(videoFilePath).creative());
        intent.putExtra("title", title);
        intent.putExtra("videoId", videoId);
        intent.putExtra("imgaeUrl", imgaeUrl);
        intent.putExtra("description", description);
        intent.putExtra("content", content);
        intent.putExtra("isTemplate", isTemplate);
        intent.putExtra("share_video_file_path", videoFilePath);
        startActivityWithContext(context, intent, true);
    }

    /**
     * URL shares put the URL into the ShareBean and reuse the videoId and share_video_file_path
     * keys for it, with share_is_url true and isTemplate false.
     */
    public static void gotoShareUrl(Context context, String title, String url, String imgaeUrl, String description, String content) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_bean", new ShareBean.Builder().setUrl(LhStringUtils.getString(url)).setTitle(title)
                .setDes(LhStringUtils.getString(description)).setCover(LhStringUtils.getString(imgaeUrl)).creative());
        intent.putExtra("title", title);
        intent.putExtra("videoId", url);
        intent.putExtra("imgaeUrl", imgaeUrl);
        intent.putExtra("description", description);
        intent.putExtra("content", content);
        intent.putExtra("isTemplate", false);
        intent.putExtra("share_is_url", true);
        intent.putExtra("share_video_file_path", url);
        startActivityWithContext(context, intent, true);
    }

    /**
     * The checks run in order: blank path, missing file, then a name not ending in .mp4. Each
     * failure shows the share-failed toast and returns false. A return of true means only that the
     * chooser was started.
     */
    public static boolean gotoSysShare(Context ctx, String path) {
        if (LhStringUtils.isBlank(path)) {
            handleShareSysFailed();
            return false;
        }
        File fp = new File(path);
        if (!fp.exists()) {
            handleShareSysFailed();
            return false;
        }
        if (!path.endsWith(".mp4")) {
            handleShareSysFailed();
            return false;
        }
        // Files under the app's main storage path are copied to videos/share.mp4 in the external
        // cache, and the copy is shared; because the name is fixed, each such share overwrites the
        // last copy. Without an external cache the share fails.
        if (path.startsWith(StorageConstants.Companion.getMAIN_PATH())) {
            File externalCache = ctx.getExternalCacheDir();
            if (externalCache == null) {
                handleShareSysFailed();
                return false;
            }
            String tempPath = String.format("%s/videos/share.mp4", externalCache.getAbsolutePath());
            FileTools.Companion.copyFile(fp, new File(tempPath));

            fp = new File(tempPath);
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("video/mp4");
        // Grants the receiving app read access to the content URI placed in EXTRA_STREAM.
        sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;
        // From Android N on, file URIs cannot be handed to other apps, so a media store URI is
        // tried first and a FileProvider URI is the fallback. The authority string must match a
        // provider declared in the manifest whose paths include the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = getVideoContentUri(ctx, fp);
            if (fileUri == null) {
                fileUri = FileProvider.getUriForFile(ctx, "com.jalvetec.standard.android7.fileprovider", fp);
            }
        } else {
            fileUri = Uri.fromFile(fp);
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // Bypasses the shared throttle; the chooser is started on ctx as given, without NEW_TASK.
        ctx.startActivity(Intent.createChooser(sharingIntent, "分享视频"));
        return true;
    }

    public static Uri getVideoContentUri(Context context, File videoFile) {
        Uri uri = null;
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/video/media");
            cursor.close();
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                uri = context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
        return uri;
    }

    private static void handleShareSysFailed() {
        ToastUtils.INSTANCE.show(R.string.share_file_failed);
    }

    public static void gotoAboutUs(Context context) {
        startActivityWithContext(context, new Intent(context, AboutUsActivity.class), true);
    }

    /**
     * Opens the URL in an app the user picks, under the choose-browser title; if nothing can
     * handle the VIEW intent, the call silently does nothing. This launch is not throttled.
     */
    public static void gotoWebBrowser(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(intent, ViewUtils.INSTANCE.getString(R.string
                    .please_choose_browser)));
        }
    }

    public static void goGuideActivity(Context ctx) {
        Intent it = new Intent();
        it.setClass(ctx, GuideActivity.class);
        startActivityWithContext(ctx, it, true);
    }

    public static void gotoMineMsg(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        startActivityWithContext(context, intent, true);
    }

    public static void gotoQQGroup(Activity activity, String key) {
        // Requires the client app with this package to be installed, or else shows a limited
        // install toast. The key is appended to a fixed deep link, and the launch happens only
        // when the key is non-blank.
        if (AppUtils.isClientAvailable(activity, "com.tencent.mobileqq")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            if (!LhStringUtils.isBlank(key)) {
                startActivity(activity, intent, true);
            }
        } else {
            ToastUtils.INSTANCE.showLimited(ViewUtils.INSTANCE.getString(R.string.install_qq));
        }
    }

    public static void gotoEmail(Activity activity, String emailText) {
        // emailText must be non-null, since it is trimmed first.
        String email = emailText.trim();
        Uri uri = Uri.parse(TextUtils.concat("mailto:", email).toString());
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        // The catch turns a failed launch, such as no app handling the mailto URI, into the
        // install-email toast; a throttled skip or a finishing activity shows nothing.
        try {
            startActivity(activity, intent, true);
        } catch (Exception e) {
            ToastUtils.INSTANCE.showLimited(R.string.install_email);
        }
    }

    public static void gotoUserShareActivity(Context context) {
        if (context != null) {
            startActivityWithContext(context, new Intent(context, UserShareActivity.class), true);
        }
    }
}
