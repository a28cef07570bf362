/*
 * Works out where template resources are cached, downloads the missing ones, rescales a creative
 * model to a render size, computes each element's view box and Matrix, and rasterizes scenes into
 * bitmaps. Cached files are named by an MD5 digest of their URL and grouped by media type.
 * downElementFiles fills the cache, conversionCreativeModel rescales geometry, and prepareTemplate
 * reads the cached SVG, image and video files to set each element's viewBox, paths, svg and
 * matrix. createSceneBitmap then draws a background and every element with those prepared values.
 * All state lives in the model objects passed in, which are changed in place, so these calls need
 * that order.
 */
package com.jalvetec.laihuabase.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGAndroidRenderer;
import com.jalvetec.framework.inject.Injection;
import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools;
import com.jalvetec.framework.utils.file.FileTools;
import com.jalvetec.framework.utils.security.MD5Tools;
import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.base.UrlHelper;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.laihuabase.music.MusicCacheHelper;
import com.jalvetec.laihuabase.svg.PathUtils;
import com.jalvetec.laihuabase.svg.SVGPath;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.jalvetec.laihuabase.template.model.TElementLocalModel;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.template.model.THandStyleModel;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TemplateTools {

    private static final String TAG = "TemplateTools";

    /**
     * Builds the cache file name as the convert16 digest of the whole URL, a dot, and the text
     * after the last dot. For example "a/b.png" gives "<digest>.png". A URL with no dot gives a
     * one-element split, so the whole URL becomes the extension. A query after the extension stays
     * in it, as in "png?v=1".
     */
    public static String getLocalFileNameFromUrl(String url) {
        if (FormatValidationTools.isEmpty(url)) {
            return "";
        }
        String[] names = url.split("\\.");
        // split drops trailing empty strings, so only a string made entirely of dots reaches this
        // empty result.
        if (names.length == 0) {
            return "";
        }
        return String.format("%s.%s", MD5Tools.convert16(url), names[names.length - 1]);
    }

    /**
     * Blank input gives null here, while getImageCacheFile gives "" for the same input. A string
     * that already names an existing local file is returned as an absolute path. Anything else is
     * mapped to a file name and path by MusicCacheHelper.
     */
    public static String getAudioCacheFile(String audioUrl) {
        if (LhStringUtils.isBlank(audioUrl)) {
            return null;
        }
        //声音已经被下载好替换过了
        File audioFile = new File(audioUrl);
        if (audioFile.isFile() && audioFile.exists()) {
            return audioFile.getAbsolutePath();
        } else {
            String audioPath = audioUrl;
            String fileName = MusicCacheHelper.parseFileNameByUrl(audioPath);
            return MusicCacheHelper.getFilePath(fileName);
        }
    }

    /**
     * The blank check returns "" before getFullPath runs. It also avoids the "path empty" log that
     * the video and SVG variants emit.
     */
    public static String getImageCacheFile(String imgUrl) {
        if (LhStringUtils.isBlank(imgUrl)) {
            return "";
        }
        String mainPath = StorageConstants.getImageCachePath();
        return getFullPath(mainPath, imgUrl);
    }

    public static String getVideoCacheFile(String videoUrl) {
        String mainPath = StorageConstants.getVideoCachePath();
        return getFullPath(mainPath, videoUrl);
    }

    public static String getSvgCacheFile(String svgFile) {
        String mainPath = StorageConstants.getFileCachePath();
        return getFullPath(mainPath, svgFile);
    }

    /**
     * Has three outcomes. An empty URL gives "". A string that is already an existing file is
     * returned unchanged. A valid URL gives "<mainPath>/<digest>.<ext>". The file check comes
     * before URL validation so that already localized paths pass through; anything else that fails
     * validation gives "".
     */
    private static String getFullPath(String mainPath, String url) {
        if (FormatValidationTools.isEmpty(url)) {
            Logger.t(TAG).d("路径为空");
            return "";
        }
        File urlFile = new File(url);
        if (urlFile.isFile()) {
            return url;
        }
        if (!FormatValidationTools.validateURL(url)) {
            Logger.t(TAG).e("URL不是合法的URL => %s", url);
            return "";
        }
        return String.format("%s/%s", mainPath, getLocalFileNameFromUrl(url));
    }

    /**
     * Returns "" when the path is empty, names no existing file, or cannot be read, so callers
     * never see an exception.
     */
    public static String getSvgStrFromFile(String path) {
        if (FormatValidationTools.isEmpty(path)) {
            return "";
        }
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            return "";
        }
        try {
            return FileTools.Companion.getStringFromFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Walks the model and caches, in order, the background image, the music, the hand image, each
     * scene background, and then each element's hand image and source. getScenes and every
     * getElements must be non-null here, because the loops do not check them.
     */
    public static void downElementFiles(TCreativeModel model) {

        //模版背景图片
        if (!FormatValidationTools.isEmpty(model.getPictureSourcePath())) {
            String path = model.getPictureSourcePath();
            downloadElements(path, getImageCacheFile(path));
        }
        //模版背景音乐
        if (!FormatValidationTools.isEmpty(model.getMusicSourcePath())) {
            String path = model.getMusicSourcePath();
            downloadElements(path, getAudioCacheFile(path));
        }

        //模版手绘图片
        if (model.getHandStyle() != null) {
            //模版手绘图片
            if (!FormatValidationTools.isEmpty(model.getHandStyle().getHandImageSourcePath())) {
                String path = model.getHandStyle().getHandImageSourcePath();
                downloadElements(path, getImageCacheFile(path));
            }
        }

        //下载素材
        List<TSceneModel> scenes = model.getScenes();
        for (TSceneModel scene : scenes) {

            if (!FormatValidationTools.isEmpty(scene.getPictureSourcePath())) {
                String path = scene.getPictureSourcePath();
                downloadElements(path, getImageCacheFile(path));
            }

            List<TElementModel> elements = scene.getElements();
            for (TElementModel element : elements) {

                if (!FormatValidationTools.isEmpty(element.getHandPath())) {
                    String path = element.getHandPath();
                    downloadElements(path, getImageCacheFile(path));
                }

                if (!FormatValidationTools.isEmpty(element.getSourcePath())) {
                    String url = element.getSourcePath();

                    // Only types 2 (image), 1 (SVG) and 4 (video) map to a cache directory. Any
                    // other type with a non-empty source keeps null and is logged as a failure.
                    String fileOutPath = null;
                    if (element.getType() == 2) {
                        fileOutPath = getImageCacheFile(url);
                    } else if (element.getType() == 1) {
                        fileOutPath = getSvgCacheFile(url);
                    } else if (element.getType() == 4) {
                        fileOutPath = getVideoCacheFile(url);
                    }

                    // This is also empty when getFullPath rejected the URL as invalid, so nothing
                    // is fetched for it.
                    if (FormatValidationTools.isEmpty(fileOutPath)) {
                        Logger.t(TAG)
                                .e("获取资源路径失败,Type => %d Path => %s", element.getType(), element.getSourcePath());
                    } else {
                        downloadElements(url, fileOutPath);
                    }
                }
            }
        }

    }

    /**
     * 转换creativemodel数据中的值坐标
     */
    public static void conversionCreativeModel(TCreativeModel model, int renderWidth, int renderHeight) {
        if (model == null) {
            return;
        }

        // getWidth and getHeight are floats, so this is float division. For a 1080-wide render of
        // a 540-wide template the ratio is 2.0. The X and Y ratios are independent, so a different
        // aspect ratio stretches the elements unevenly. A zero template size gives an infinite
        // ratio.
        float templateXRadio = renderWidth / model.getWidth();
        float templateYRadio = renderHeight / model.getHeight();

        Logger.t(TAG).d("缩放元素，画布的宽度为%d，高度为%d，模版的宽度为%f，模版的高度为%f，缩放比例X => %f Y => %f",
                renderWidth, renderHeight, model.getWidth(),model.getHeight(), templateXRadio, templateYRadio);

        // After this the model size equals the render size, and prepareItem later builds its SVG
        // paths at that size.
        model.setWidth(model.getWidth() * templateXRadio);
        model.setHeight(model.getHeight() * templateYRadio);

        //再将中心点和坐标放大缩放渲染一次；
        List<TSceneModel> scenes = model.getScenes();
        if (scenes != null) {
            for (TSceneModel scene : scenes) {
                ArrayList<TElementModel> elements = scene.getElements();
                if (elements != null) {
                    for (TElementModel element : elements) {
                        // For regsource 6, the element takes its hand image and offsets from its
                        // own hand style. The offsets are truncated to int.
                        if (model.getRegsource() == 6) {
                            THandStyleModel handStyle = element.getHandStyle();
                            if(handStyle != null){
                                if (!TextUtils.isEmpty(handStyle.getHandImageSourcePath())) {
                                    element.setHandPath(handStyle.getHandImageSourcePath());
                                    element.setHandOffsetX((int) handStyle.getOffsetX());
                                    element.setHandOffsetY((int) handStyle.getOffsetY());
                                }
                            }
                        }

                        float angle = (float) ((element.getAngle() * Math.PI) / 180);
                        // Size, centre, location and the local-model bounds are all multiplied per
                        // axis. Each call therefore scales again, so the method is meant to run
                        // once per model.
                        element.setWidth(element.getWidth() * templateXRadio);
                        element.setHeight(element.getHeight() * templateYRadio);
                        element.setCenterX(element.getCenterX() * templateXRadio);
                        element.setCenterY(element.getCenterY() * templateYRadio);
                        element.setLocationX(element.getLocationX() * templateXRadio);
                        element.setLocationY(element.getLocationY() * templateYRadio);

                        // getLocalMode must not be null, because it is dereferenced without a
                        // check.
                        TElementLocalModel localModel = element.getLocalMode();
                        localModel.setMinX(localModel.getMinX() * templateXRadio);
                        localModel.setMinY(localModel.getMinY() * templateYRadio);
                        localModel.setMaxX(localModel.getMaxX() * templateXRadio);
                        localModel.setMaxY(localModel.getMaxY() * templateYRadio);
                        element.setLocalMode(localModel);

                        element.setFirst(false);
                    }
                }
            }
        }
    }

    /**
     * Action：下载文件
     *
     * @param url      资源
     * @param filePath 本地路径
     */
    private static boolean downloadElements(String url, String filePath) {
        // Returns false only when validateURL rejects the URL. Otherwise it returns true, whether
        // the file was already there or a fetch through the app injection was just started. An
        // existing file is never fetched again.
        Logger.t(TAG).d("下载资源URL => %s Path => %s", url, filePath);
        boolean downloadSuccess = false;

        if (FormatValidationTools.validateURL(url)) {
            File file = new File(filePath);
            if (!file.exists()) {
                String path = getFullResourcePath(url);
                Injection.getAppInject().getFile(path, new File(filePath));
                downloadSuccess = true;
            } else {
                downloadSuccess = true;
            }
        }
        return downloadSuccess;
    }

    /**
     * Action：获取完整路径
     *
     * @param url 链接
     * @return 路径
     */
    private static String getFullResourcePath(String url) {
        // Prefixes UrlHelper.getResourceUrl() only when the URL lacks an http or https scheme,
        // checked case-insensitively. No separator is added, so "img/a.png" becomes the resource
        // URL followed directly by "img/a.png".
        if (LhStringUtils.isBlank(url)) {
            return "";
        }

        String realUrl = "";
        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
            realUrl = TextUtils
                    .concat(UrlHelper.getResourceUrl(), url)
                    .toString();
        } else {
            realUrl = url;
        }
        return realUrl;
    }


    /**
     * 计算元素的路径等信息
     */
    public static boolean prepareTemplate(TCreativeModel tCreativeModel) {
        // Keeps preparing the remaining elements after a failure. The result is false if any
        // single element failed.
        boolean res = true;

        for (TSceneModel scene : tCreativeModel.getScenes()) {
            ArrayList<TElementModel> elements = scene.getElements();

            // 商笔的元素需要根据时间排序
            if (tCreativeModel.getRegsource() == 6) {
                sortElementList(elements);
            }
            for (TElementModel element : elements) {
                if (!prepareItem(tCreativeModel, element)) {
                    res = false;
                }
            }
        }
        return res;
    }

    /**
     * Converts the stored angle from radians to degrees before building the matrix, so calling it
     * twice on an element converts twice. It returns true for types 1 to 4 when they are prepared.
     * An SVG that cannot be loaded, or an unknown type, returns false.
     */
    private static boolean prepareItem(TCreativeModel tCreativeModel, TElementModel element) {
        boolean res = false;
        float rotate = element.getAngle();
        rotate = (float) (rotate * 180 / Math.PI);
        element.setAngle(rotate);

        int type = element.getType();
        switch (type) {
            case 1:
                SVG svg = null;
                try {
                    String sourcePath = element.getSourcePath();
                    String filepath = getSvgCacheFile(sourcePath);
                    String content = FileTools.Companion.getStringFromFile(filepath);
                    svg = PathUtils.Companion.load(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (svg != null) {
                    // Paths are generated at the model's current size, so conversionCreativeModel
                    // must run first for them to match the render size.
                    List<SVGPath> paths = PathUtils.Companion.getPathsFormSvgRes((int) tCreativeModel.getWidth(), (int) tCreativeModel.getHeight(), svg);
                    PathMeasure pathMeasure = new PathMeasure();
                    for (SVGPath svgPath : paths) {
                        // Only stroked paths get a measured length. Fill-only paths keep whatever
                        // length SVGPath starts with.
                        if (svgPath.strokePaint != null) {
                            pathMeasure.setPath(svgPath.path, false);
                            svgPath.setLength(pathMeasure.getLength());
                        }
                    }

                    RectF viewBox = PathUtils.Companion.getViewBox(svg);
                    element.setViewBox(viewBox);
                    element.setPaths(paths);
                    element.setSvg(svg);
                    Matrix matrix = getMatrix(element, viewBox);
                    element.setMatrix(matrix);
                    res = true;
                }
                break;
            case 2:
                // The view box is the pixel size of the cached image, so getMatrix scales those
                // pixels onto the element's box.
                String filepath = getImageCacheFile(element.getSourcePath());
                int[] size = ImageUtils.getBitmapSize(filepath);
                RectF viewBox = new RectF(0, 0, size[0], size[1]);
                element.setViewBox(viewBox);
                Matrix matrix = getMatrix(element, viewBox);
                element.setMatrix(matrix);
                res = true;
                break;
            case 3:
                // Text uses the element's own size as its view box, so getMatrix gives a scale of
                // 1 and only translation and rotation remain.
                viewBox = new RectF(0, 0, element.getWidth(), element.getHeight());
                element.setViewBox(viewBox);
                matrix = getMatrix(element, viewBox);
                element.setMatrix(matrix);
                res = true;
                break;
            case 4:
                prepareVideoItem(element);
                res = true;
                break;
        }
        return res;
    }

    /**
     * Convenience overload that also sets the matrix.
     */
    public static void prepareVideoItem(TElementModel element) {
        prepareVideoItem(element, true);
    }

    public static void prepareVideoItem(TElementModel element, boolean isSetMatrix) {
        // A remote video is read from the copy that downElementFiles cached; an unreadable one
        // gives no thumbnail and keeps the element's own box.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(getVideoCacheFile(element.getSourcePath()), MediaStore.Video.Thumbnails.MINI_KIND);
        RectF viewBox = bitmap == null ? element.getViewBox() : new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        element.setViewBox(viewBox);
        if (isSetMatrix) {
            Matrix matrix = getMatrix(element, viewBox);
            element.setMatrix(matrix);
        }
        // The thumbnail is only needed for its dimensions, so it is released right away.
        ImageUtils.recycle(bitmap);
    }

    /**
     * Maps view-box coordinates onto the element. It scales the box to the element's size, moves
     * it to the element location, then rotates by the angle in degrees around the element centre.
     * For example, a 100x50 box for a 200x100 element at (10,20) with angle 90 scales by 2,2,
     * shifts by (10,20), and rotates 90 degrees about (110,70). Only the box's width and height
     * are used, not its origin. A null box gives the identity matrix.
     */
    public static Matrix getMatrix(TElementModel element, RectF viewBox) {

        Matrix matrix = new Matrix();
        if (viewBox == null) {
            return matrix;
        }
        float originalWidth = viewBox.width();
        float originalHeight = viewBox.height();

        float sx = element.getWidth() / originalWidth;
        float sy = element.getHeight() / originalHeight;

        matrix.postScale(sx, sy);
        matrix.postTranslate(element.getLocationX(), element.getLocationY());
        matrix.postRotate(element.getAngle(), element.getLocationX() + element.getWidth() / 2, element.getLocationY() + element.getHeight() / 2);
        return matrix;
    }

    /**
     * Sorts only when at least one element has a non-zero appear time; otherwise the list is left
     * untouched. Collections.sort is stable, so elements with equal times keep their original
     * order. The list is sorted in place and returned as the same object.
     */
    private static ArrayList<TElementModel> sortElementList(ArrayList<TElementModel> list) {
        boolean needSort = false;
        for (TElementModel elementModel : list) {
            if (elementModel.getAppearTime() != 0) {
                needSort = true;
                break;
            }
        }
        if (needSort) {
            Collections.sort(list, new Comparator<TElementModel>() {
                @Override
                public int compare(TElementModel elementModel, TElementModel xElementModel) {
                    return Float.compare(elementModel.getAppearTime(), xElementModel.getAppearTime());
                }
            });
        }
        return list;
    }

    /**
     * 解析手的偏移
     *
     * @param nibCoord 偏移字符串
     * @return 偏移值
     */
    public static int[] parseHandFooset(String nibCoord) {
        // Parses "x,y" into two ints, so "12,-5" gives {12,-5}. Input with other than two parts
        // gives {0,0}. A parse failure on the second part keeps the first, so "12,a" gives {12,0}.
        // Spaces make Integer.valueOf fail.
        int[] handOffset = new int[]{0, 0};
        try {
            if (!TextUtils.isEmpty(nibCoord)) {
                String[] split = nibCoord.split(",");
                if (split.length == 2) {
                    handOffset[0] = Integer.valueOf(split[0]);
                    handOffset[1] = Integer.valueOf(split[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handOffset;
    }

    /**
     * Draws the background first, then the elements in list order, so later elements cover earlier
     * ones. It reads the viewBox, matrix, svg and paths that prepareTemplate stored, and type 3
     * dereferences them without a null check.
     */
    public static Bitmap createSceneBitmap(TCreativeModel mModel, TSceneModel scene) {
        Bitmap bitmap = Bitmap.createBitmap((int) mModel.getWidth(), (int) mModel.getHeight(), Bitmap.Config.ARGB_8888);
        //初始化Canvas
        Canvas canvas = new Canvas(bitmap);
        Bitmap backgroundBitmap = createSceneBackgroundBitmap(mModel, scene);
        canvas.drawBitmap(backgroundBitmap,0,0,null);
        ImageUtils.recycle(backgroundBitmap);
        List<TElementModel> elements = scene.getElements();
        for (TElementModel element : elements) {
            int type = element.getType();
            RectF viewBox = element.getViewBox();
            Matrix matrix = element.getMatrix();
            switch (type) {
                case 1:
                    SvgBitmap svgBitmap = null;
                    // An SVG that embeds a raster image is drawn as that bitmap. Otherwise its
                    // vector paths are rasterized.
                    svgBitmap = loadSvgBitmap(element.getSvg());
                    if (svgBitmap != null && ImageUtils.isValidateBitmap(svgBitmap.getBitmap())) {
                        //把图片画到canvas上
                        if (svgBitmap.getMatrix() != null) {
                            // Combines the embedded image's own transform with the element matrix,
                            // leaving the element's matrix itself unchanged.
                            canvas.drawBitmap(svgBitmap.getBitmap(), svgBitmap.getViewMatrix(svgBitmap.getMatrix(), matrix), null);
                        } else {
                            canvas.drawBitmap(svgBitmap.getBitmap(), matrix, null);
                        }
                        ImageUtils.recycle(svgBitmap.getBitmap());
                    } else {
                        renderBitmapBySvgPaths(viewBox, canvas, element);
                    }
                    break;
                case 2:
                    String url = element.getSourcePath();
                    String imageCacheFile = getImageCacheFile(url);
                    // This bitmap comes from the shared LhBitmapManager cache and is not recycled
                    // here, unlike the locally created SVG and background bitmaps.
                    Bitmap imageBitmap = LhBitmapManager.getInstance().getBitmap(imageCacheFile);
                    if (imageBitmap != null) {
                        canvas.drawBitmap(imageBitmap, matrix, null);

                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(element.getSourcePath())) {
                        //加载文本，对元素中的缩放进行解析：tx,ty是x,y缩放的同时的偏移量，所以将其去除
                        float[] learValue = new float[9];
                        matrix.getValues(learValue);
                        float tx = learValue[2];
                        float ty = learValue[5];
                        //计算出x，y缩放的大小
                        float scalex = learValue[0];
                        float skewy = learValue[3];
                        float rScale = (float) Math.sqrt(scalex * scalex + skewy * skewy);
                        int bitmapMinWidth = (int) (viewBox.width() * rScale);
                        int bitmapMinHeight = (int) (viewBox.height() * rScale);
                        //去除缩放后的matrix
                        Matrix newMatrix = new Matrix();
                        // Rotating about the origin and then translating to (tx,ty) places the
                        // unscaled text bitmap's corner exactly where the original matrix put the
                        // view-box origin. The glyphs are therefore sized by the font size rather
                        // than stretched.
                        newMatrix.postRotate(element.getAngle());
                        newMatrix.postTranslate(tx, ty);
                        // 根据最小宽要求调整文字大小
                        float textSize = ViewUtils.INSTANCE.computeTextSize(element.getSourcePath(), bitmapMinHeight);
                        textSize = ViewUtils.INSTANCE.adjustTextSize(element.getSourcePath(), textSize, bitmapMinWidth, bitmapMinHeight);
                        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                        textPaint.setColor(LhStringUtils.parseColor(element.getFontColor()));
                        textPaint.setTextSize(textSize);
                        Bitmap textBitmap = ImageUtils.createTransparentBitmap(bitmapMinWidth, bitmapMinHeight);
                        Canvas tempCanvas = new Canvas(textBitmap);
                        // Wraps the text at the bitmap width with normal alignment, a line-spacing
                        // multiplier of 1 and no extra spacing.
                        StaticLayout staticLayout = new StaticLayout(element.getSourcePath(), textPaint, bitmapMinWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                        staticLayout.draw(tempCanvas);
                        canvas.drawBitmap(textBitmap, newMatrix, null);
                    }
                    break;
                case 4:
                    // The thumbnail is taken from the source path as given and cached under that
                    // path, so later scenes reuse it instead of decoding the video again.
                    String filePath = element.getSourcePath();
                    Bitmap videoBitmap = LhBitmapManager.getInstance().getBitmap(filePath);
                    if (videoBitmap == null) {
                        videoBitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                        LhBitmapManager.getInstance().putBitmap(filePath, videoBitmap);
                    }
                    if (videoBitmap != null) {
                        canvas.drawBitmap(videoBitmap, matrix, null);

                    }
                    break;
            }
        }
        return bitmap;
    }

    public static Bitmap createSceneBackgroundBitmap(TCreativeModel model, TSceneModel scene) {
        // The canvas is filled with white first, so a scene with no background of its own and no
        // global one stays white.
        Bitmap bitmap = ImageUtils.createTransparentBitmap((int) model.getWidth(), (int) model.getHeight());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // 两者都存在就都画 Background[image & color]
        // 只有图片没有颜色 就画图片 Background[image]
        // 只有颜色没有图片 就画颜色 Background[color]
        // 两者都没有 就使用全局的背景 Background[global]
        if (scene.hasImageBackground() && scene.hasColorBackground()) {
            drawColorBitmap(scene.getColor(), canvas);
            drawImageBitmap(model, scene.getPictureSourcePath(), canvas);
        } else if (scene.hasImageBackground() && !scene.hasColorBackground()) {
            drawImageBitmap(model, scene.getPictureSourcePath(), canvas);
        } else if (!scene.hasImageBackground() && scene.hasColorBackground()) {
            drawColorBitmap(scene.getColor(), canvas);
        } else if (model.hasGlobalImageBackground() && model.hasGlobalColorBackground()) {
            drawColorBitmap(model.getColor(), canvas);
            drawImageBitmap(model, model.getPictureSourcePath(), canvas);
        } else if (model.hasGlobalImageBackground() && !model.hasGlobalColorBackground()) {
            drawImageBitmap(model, model.getPictureSourcePath(), canvas);
        } else if (!model.hasGlobalImageBackground() && model.hasGlobalColorBackground()) {
            drawColorBitmap(model.getColor(), canvas);
        }

        return bitmap;
    }

    public static void drawColorBitmap(String colorStr, Canvas canvas) {
        // Color.WHITE is passed as the fallback colour to parseColor.
        int color = LhStringUtils.parseColor(colorStr, Color.WHITE);
        canvas.drawColor(color);
    }

    public static void drawImageBitmap(TCreativeModel model, String filepath, Canvas canvas) {
        // The cached background image is requested at the model size and drawn at the origin.
        Bitmap sceneBitmap = ImageUtils.getImageFromPath(getImageCacheFile(filepath), (int) model.getWidth(), (int) model.getHeight());
        if (sceneBitmap != null) {
            canvas.drawBitmap(sceneBitmap, 0, 0, null);
        }
        ImageUtils.recycle(sceneBitmap);
    }

    /**
     * 使用Svg总的path数据绘制bitmap
     *
     * @param rectF        path对用的位置区域
     */

    public static void renderBitmapBySvgPaths(RectF rectF, Canvas canvas, TElementModel elementModel) {
        // Rasterizes the element's paths into a bitmap the size of the rect, with its integer
        // width and height truncated. A zero width or height makes Bitmap.createBitmap throw.
        if (rectF == null || canvas == null || elementModel == null) {
            return;
        }
        //新建一个与区域同大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        List<SVGPath> paths = elementModel.getPaths();

        // Shifting by the rect's top-left corner puts the view box at the bitmap origin, which is
        // the coordinate space the element matrix expects.
        tempCanvas.translate(-rectF.left, -rectF.top);

        for (SVGPath mPath : paths) {
            if (mPath.isTransparent()) {
                continue;
            }

            // The stroke is drawn before the fill, so the fill covers the inner half of each
            // stroke.
            if (mPath.strokePaint != null) {
                tempCanvas.drawPath(mPath.path, mPath.strokePaint);
            }
            if (mPath.fillPaint != null) {
                tempCanvas.drawPath(mPath.path, mPath.fillPaint);
            }
        }
        Matrix matrix = elementModel.getMatrix();
        canvas.drawBitmap(bitmap, matrix, null);
        ImageUtils.recycle(bitmap);
    }

    /**
     * 获取适应viewBox的matrix
     *
     * @param curMatrix 原始的matrix
     * @param viewMtx   生成的新的matrix
     */
    public static void getViewMatrix(Matrix curMatrix, Matrix viewMtx) {
        // Works in place on viewMtx. It post-applies the translation, then the uniform scale
        // magnitude taken from curMatrix, so the scale also multiplies the translation. Unlike
        // SvgBitmap.getViewMatrix, it neither copies nor returns a matrix.
        if (curMatrix == null || viewMtx == null) {
            return;
        }
        //计算出x，y缩放的大小
        float[] matrixValue = new float[9];
        curMatrix.getValues(matrixValue);
        float tx = matrixValue[2];
        float ty = matrixValue[5];
        float scalex = matrixValue[0];
        float skewy = matrixValue[3];
        float rScale = (float) Math.sqrt(scalex * scalex + skewy * skewy);

        viewMtx.postTranslate(tx, ty);
        viewMtx.postScale(rScale, rScale);
    }

    /**
     * 根据svg中的图片资源加载bitmap
     */
    public static SvgBitmap loadSvgBitmap(SVG svg) {
        // Scans the root's children, plus the children of top-level groups, for image elements,
        // and asks the renderer for a bitmap from each one's href. Every image found overwrites
        // the previous one, so the last image decides the result, even when it yields no bitmap.
        // It returns null when no valid bitmap remains.
        if (svg != null) {
            Bitmap resultBitmap = null;
            SVG.Image svgImage = null;
            SVG.Svg rootObj = svg.getRootElement();
            List<SVG.SvgObject> children = rootObj.getChildren();

            for (SVG.SvgObject svgChild : children) {
                if (svgChild instanceof SVG.Group) {
                    // 兼容部分需要特殊处理的素材，部分组合在一块的
                    List<SVG.SvgObject> groupChildren = ((SVG.Group) svgChild).getChildren();
                    for (SVG.SvgObject child : groupChildren) {
                        if (child instanceof SVG.Image) {
                            svgImage = (SVG.Image) child;
                            resultBitmap = SVGAndroidRenderer.checkForImageDataURL(svgImage.href);
                        }
                    }
                }

                if (svgChild instanceof SVG.Image) {
                    svgImage = (SVG.Image) svgChild;
                    resultBitmap = SVGAndroidRenderer.checkForImageDataURL(svgImage.href);
                }
            }

            if (ImageUtils.isValidateBitmap(resultBitmap)) {
                if (svgImage.transform != null) {
                    return new SvgBitmap(resultBitmap, svgImage.transform);
                }
                return new SvgBitmap(resultBitmap, null);
            }
        }
        return null;
    }

    /**
     * 去掉matrix中的scale，并且取原始view的width和height，这个时候view是没有被拉伸的
     *
     * @param matrix    动画渲染的matrix
     * @param oldRectF  原始rectf
     */
    public static Matrix removeScaleInMatrix(Matrix matrix, RectF oldRectF, RectF newRectf) {
        // Keeps the rotation and position but with a unit scale.
        return removeScaleInMatrix(matrix, oldRectF, newRectf, 1);
    }

    /**
     * Finds where the matrix maps the corners of the old rect, taking only its width and height.
     * The centre (x0,y0) is the midpoint of the mapped (0,0) and (w,h). The new matrix centres the
     * new rect on that point, rotates it by the whole-degree rotation of the old matrix, and
     * scales it uniformly about the centre. For example, with a 100x50 old rect under scale 2 and
     * offset (10,10), the centre is (110,60). An 80x40 new rect then moves by (70,40) with angle
     * 0.
     */
    public static Matrix removeScaleInMatrix(Matrix matrix, RectF oldRectF, RectF newRectf, float scale) {
        Matrix newMatrix = new Matrix();
        float[] learValues = new float[9];
        matrix.getValues(learValues);
        // 对单个角度分析，分别保证一致
        // 假设 matrix
        // cos -sin tx
        // sin cos  ty
        // 0    0   1
        // 原始view的边框 width,height
        // 0,0 -> center 的偏移 delta1 width/2,height/2
        float[] learPoint = new float[]{
                0 * learValues[0] + 0 * learValues[1] + learValues[2],
                0 * learValues[3] + 0 * learValues[4] + learValues[5],
                oldRectF.width() * learValues[0] + 0 * learValues[1] + learValues[2],
                oldRectF.width() * learValues[3] + 0 * learValues[4] + learValues[5],
                0 * learValues[0] + oldRectF.height() * learValues[1] + learValues[2],
                0 * learValues[3] + oldRectF.height() * learValues[4] + learValues[5],
                oldRectF.width() * learValues[0] + oldRectF.height() * learValues[1] + learValues[2],
                oldRectF.width() * learValues[3] + oldRectF.height() * learValues[4] + learValues[5]
        };
        // 原始中心点的坐标 (x0,y0)
        float x0 = (learPoint[0] + learPoint[6]) / 2;
        float y0 = (learPoint[1] + learPoint[7]) / 2;
        // 旋转角度
        double atan = Math.atan2(learValues[1], learValues[0]);
        // values[1] is -s·sin t and values[0] is s·cos t, so atan2 gives -t. Negating it and
        // rounding yields the rotation in whole degrees.
        float angle = -(float) Math.round(atan * 180 / Math.PI);
        float centerx = x0 - newRectf.width() / 2;
        float centery = y0 - newRectf.height() / 2;
        // 先平移再旋转再缩放
        newMatrix.postTranslate(centerx, centery);
        newMatrix.postRotate(angle, x0, y0);
        newMatrix.postScale(scale, scale, x0, y0);

        return newMatrix;
    }


    /**
     * 根据一个svg模板元素生成一个Bitmap
     */
    public static Bitmap createSVGElementBitmap(TElementModel element, int width, int height) {
        // Returns null for a null or non-SVG element, a missing view box, or a non-positive target
        // size. The result fits inside width x height while keeping the view box's aspect ratio.
        if (element == null || width <= 0 || height <= 0 || element.getType() != 1 || element.getViewBox() == null) {
            return null;
        }
        Bitmap bitmap = null;
        RectF viewBox = element.getViewBox();
        SvgBitmap svgBitmap = loadSvgBitmap(element.getSvg());
        if (svgBitmap != null && ImageUtils.isValidateBitmap(svgBitmap.getBitmap())) {
            // The factor comes from the view box, not from the embedded image's pixel size. A
            // 200x100 box into 100x100 gives 0.5.
            float scale = Math.min(width / viewBox.width(), height / viewBox.height());
            bitmap = ImageUtils.scale(svgBitmap.bitmap, scale, scale, true);
        } else {
            List<SVGPath> pathList = element.getPaths();
            Bitmap pathBitmap = ImageUtils.createTransparentBitmap((int) viewBox.width(), (int) viewBox.height());
            Canvas canvas = new Canvas(pathBitmap);
            // Unlike renderBitmapBySvgPaths, this path does not skip transparent paths.
            canvas.translate(-viewBox.left, -viewBox.top);

            for (SVGPath mPath : pathList) {
                if (mPath.strokePaint != null) {
                    canvas.drawPath(mPath.path, mPath.strokePaint);
                }
                if (mPath.fillPaint != null) {
                    canvas.drawPath(mPath.path, mPath.fillPaint);
                }
            }
            float scale = Math.min(width / viewBox.width(), height / viewBox.height());
            bitmap = ImageUtils.scale(pathBitmap, scale, scale, true);
        }

        return bitmap;
    }

    /**
     * 简单的对svg中的bitmap的封装
     */
    public static class SvgBitmap {
        /**
         * bitmap is the decoded embedded image. matrix is that image's own SVG transform, or null
         * when it has none.
         */
        private Bitmap bitmap;//图片资源
        private Matrix matrix;//图片对用的matrix

        public SvgBitmap(Bitmap bitmap, Matrix matrix) {
            this.bitmap = bitmap;
            this.matrix = matrix;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Matrix getMatrix() {
            return matrix;
        }

        public void setMatrix(Matrix matrix) {
            this.matrix = matrix;
        }

        /**
         * Returns curMatrix unchanged when either argument is null. Otherwise it returns a copy of
         * viewMtx with the translation and scale magnitude of curMatrix pre-applied. A point is
         * first scaled by rScale, then shifted by (tx,ty), then mapped by viewMtx. Any rotation or
         * skew in curMatrix is dropped, and the caller's viewMtx is never modified.
         */
        public Matrix getViewMatrix(Matrix curMatrix, Matrix viewMtx) {
            if (curMatrix == null || viewMtx == null) {
                return curMatrix;
            }
            //计算出x，y缩放的大小
            float[] matrixValue = new float[9];
            curMatrix.getValues(matrixValue);
            float tx = matrixValue[2];
            float ty = matrixValue[5];
            float scalex = matrixValue[0];
            float skewy = matrixValue[3];
            float rScale = (float) Math.sqrt(scalex * scalex + skewy * skewy);

            viewMtx = new Matrix(viewMtx);
            viewMtx.preTranslate(tx, ty);
            viewMtx.preScale(rScale, rScale);
            return viewMtx;
        }
    }

}
