/*
 * The setters write into a LubanBuilder and return this, so options chain before asObservable or
 * asSingle. compressFile runs only when the returned stream is subscribed, on whatever scheduler
 * the caller picks. It decodes the bounds first, then the pixels with a power-of-two sample.
 * Scaling and EXIF rotation happen in one matrix pass, and a downward quality search in memory
 * comes before the single file write.
 */
package com.jalvetec.imgselector.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.jalvetec.laihuabase.constants.StorageConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Compresses one image file: it is decoded no larger than the maximum width and height (when set),
 * turned upright by its EXIF orientation, and written as JPEG with the quality lowered step by step
 * until the file is at most maxSize KB (when set). The result is
 * {@code FILE_CACHE_PATH/ImgCompress<source name>}.
 */
public class Luban {

    private final File mFile;
    private final LubanBuilder mBuilder;

    private Luban(File cacheDir, File file) {
        mBuilder = new LubanBuilder(cacheDir);
        mFile = file;
    }

    public static Luban compress(Context context, File file) {
        // Output goes to the FILE_CACHE_PATH directory from StorageConstants.
        return new Luban(new File(StorageConstants.Companion.getFILE_CACHE_PATH()), file);
    }

    public Luban putGear(int gear) {
        mBuilder.gear = gear;
        return this;
    }

    public Luban setMaxWidth(int maxWidth) {
        mBuilder.maxWidth = maxWidth;
        return this;
    }

    public Luban setMaxHeight(int maxHeight) {
        mBuilder.maxHeight = maxHeight;
        return this;
    }

    /** In KB. */
    public Luban setMaxSize(int maxSize) {
        mBuilder.maxSize = maxSize;
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(this::compressFile);
    }

    public Single<File> asSingle() {
        return Single.fromCallable(this::compressFile);
    }

    private File compressFile() throws IOException {
        String path = mFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file the decoder cannot size ends with an IOException, which the Observable or Single
        // delivers as an error.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        // The sample doubles while halving again would still reach either limit. For a width of
        // 4000 with maxWidth 1000: 4000/2 = 2000 gives 2, 4000/4 = 1000 gives 4, and 4000/8 = 500
        // stops at 4.
        while ((mBuilder.maxWidth > 0 && options.outWidth / (sample * 2) >= mBuilder.maxWidth)
                || (mBuilder.maxHeight > 0 && options.outHeight / (sample * 2) >= mBuilder.maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // Scaling only shrinks. Width sets the scale first, and height replaces it if the result
        // is still too tall. For 1200x1600 with limits 1000x1000: 1000/1200 ≈ 0.833 leaves a
        // height of about 1333, so the scale becomes 0.625 and the result is 750x1000.
        float scale = 1f;
        if (mBuilder.maxWidth > 0 && bitmap.getWidth() > mBuilder.maxWidth) {
            scale = (float) mBuilder.maxWidth / bitmap.getWidth();
        }
        if (mBuilder.maxHeight > 0 && bitmap.getHeight() * scale > mBuilder.maxHeight) {
            scale = (float) mBuilder.maxHeight / bitmap.getHeight();
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(orientation(path));
        // An identity matrix means no scaling and no rotation, so the decoded bitmap is used as
        // is.
        if (!matrix.isIdentity()) {
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same instance, so the source is recycled only when a new
            // bitmap came back.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(mBuilder.compressFormat, quality, stream);
        // Quality drops by 10 from 90 and stops at 10. Integer division means a 200.9 KB stream
        // counts as 200 and passes a maxSize of 200.
        while (mBuilder.maxSize > 0 && stream.size() / 1024 > mBuilder.maxSize && quality > 10) {
            quality -= 10;
            stream.reset();
            bitmap.compress(mBuilder.compressFormat, quality, stream);
        }
        bitmap.recycle();
        mBuilder.cacheDir.mkdirs();
        // The output name depends only on the source name, so compressing the same name again
        // overwrites the earlier result.
        File out = new File(mBuilder.cacheDir, "ImgCompress" + mFile.getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            stream.writeTo(fos);
        }
        mBuilder.mOutputPath = out.getAbsolutePath();
        return out;
    }

    private static int orientation(String path) {
        try {
            // Only the three rotation tags map to degrees. Mirrored orientations, a missing tag
            // and unreadable EXIF all give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
