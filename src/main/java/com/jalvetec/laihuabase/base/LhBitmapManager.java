/*
 * Process-wide in-memory LRU cache of bitmaps, sized in kilobytes to a sixth of the maximum heap.
 * Entries are keyed by file path, by path plus target size, or by resource id plus size. Each
 * getter looks up its key first, then decodes and stores the bitmap on a miss. removeBitmap both
 * evicts and recycles, so a bitmap must not be used after its key is removed.
 */
package com.jalvetec.laihuabase.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.jalvetec.framework.utils.ImageUtils;

import java.io.File;
import java.util.Locale;

public class LhBitmapManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile LhBitmapManager instance;

    private LruCache<String, Bitmap> mMemoryCache;

    public static LhBitmapManager getInstance() {
        if (instance == null) {
            synchronized (LhBitmapManager.class) {
                if (instance == null) {
                    instance = new LhBitmapManager();
                }
            }
        }
        return instance;
    }

    private LhBitmapManager() {
        init();
    }

    private void init() {
        // Both the capacity and sizeOf use kilobytes; a 192 MB heap gives 196608 KB and so a 32768
        // KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 6;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // A 1000×1000 ARGB_8888 bitmap has 4000 row bytes and counts as 3906 KB; bitmaps
                // under 1 KB count as 0.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    public Bitmap getBitmap(String key) {
        return getBitmap(key, true);
    }

    /**
     * 从资源文件中获取bitmap，优先获取缓存中的
     * @param context 上下文
     * @param resId 资源id
     * @param outWidth bitmap目标宽
     * @param outHeight bitmap目标高
     * @return 如果获取到返回bitmap，如果没有返回null
     */
    public Bitmap getBitmap(Context context, int resId, int outWidth, int outHeight) {
        String key = getResKey(resId, outWidth, outHeight);
        Bitmap bitmap = mMemoryCache.get(key);
        if (bitmap == null) {
            Bitmap origin = BitmapFactory.decodeResource(context.getResources(), resId);
            // The decoded resource is kept as it is when it already has the requested size;
            // otherwise a filtered scaled copy is cached under the size-specific key.
            if (origin.getWidth() == outWidth && origin.getHeight() == outHeight) {
                bitmap = origin;
            }else {
               bitmap = Bitmap.createScaledBitmap(origin, outWidth, outHeight, true);
            }
            mMemoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    private String getResKey(int resId, int width, int height) {
        return String.format(Locale.getDefault(),"res%d_w%d_h%d",resId, width, height);
    }

    public Bitmap getBitmap(String key, boolean createBitmap) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(key)) {
            bitmap = mMemoryCache.get(key);
            // On a miss, only paths ending in png, jpg or jpeg, in any case, are decoded, and only
            // when createBitmap is true; otherwise a miss returns null.
            if (bitmap == null && (key.toLowerCase().endsWith("png") || key.toLowerCase().endsWith("jpg") || key.toLowerCase().endsWith("jpeg")) && createBitmap) {
                bitmap = createBitmap(key);
                if (bitmap != null) {
                    putBitmap(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    public Bitmap getBitmap(String key, int width, int height) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(key)) {
            // For example "a.png" at 100×200 is stored under "a.png_w100_h200".
            String sizedKey = key + String.format(Locale.getDefault(), "_w%d_h%d", width, height);
            bitmap = mMemoryCache.get(sizedKey);
            if (bitmap == null && (key.toLowerCase().endsWith("png") || key.toLowerCase().endsWith("jpg") || key.toLowerCase().endsWith("jpeg"))) {
                // The requested size is part of the cache key, so each size is cached separately.
                bitmap = ImageUtils.getImageFromPath(key, width, height);
                if (bitmap != null) {
                    putBitmap(sizedKey, bitmap);
                }
            }
        }
        return bitmap;
    }

    public void removeBitmap(String key) {
        if (!TextUtils.isEmpty(key)) {
            Bitmap bitmap = mMemoryCache.remove(key);
            ImageUtils.recycle(bitmap);
        }
    }

    public void putBitmap(String key, Bitmap bitmap) {
        try {
            if (!TextUtils.isEmpty(key) && bitmap != null) {
                // Empty keys and null bitmaps are ignored; an IllegalStateException from the cache
                // is printed, and the bitmap is then simply not cached.
                mMemoryCache.put(key, bitmap);
            }
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private Bitmap createBitmap(String key) {
        return createBitmapFromFile(key);
    }

    private Bitmap createBitmapFromFile(String filepath) {
        File fp = new File(filepath);
        // Missing paths and directories yield null instead of a decode attempt.
        if (fp.exists() && fp.isFile()) {
            return BitmapFactory.decodeFile(filepath);
        } else {
            return null;
        }
    }

    public boolean checkSize(int rowBytes) {
        // Integer division: 103424 row bytes gives 101 and true, while 103423 gives 100 and false.
        return rowBytes / 1024 > 100;
    }
}
