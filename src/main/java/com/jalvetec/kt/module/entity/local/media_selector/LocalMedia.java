/*
 * Holds one picked media item as plain fields, moves it between screens as a Parcel, and picks
 * which file to read through getAvailablePath. The Parcel constructor and writeToParcel must
 * handle the fields in the same order, since a Parcel carries no field names. CREATOR rebuilds
 * instances through that constructor. The compressed flag and compressPath are set separately, and
 * a compressed copy counts only when both are present.
 */
package com.jalvetec.kt.module.entity.local.media_selector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A picture or video picked from the device (or a material that stands for one): where it is,
 * what it is (mimeType 1 an image, as PictureMimeType gives it), its size and length, and the
 * compressed copy once one is made. It travels between screens in intents.
 */
public class LocalMedia implements Parcelable {

    private String path;
    private String compressPath;
    /**
     * Set apart from compressPath; getAvailablePath uses the copy only when this flag is true and
     * compressPath is non-empty.
     */
    private boolean compressed;
    private long duration;
    private int mimeType;
    private String pictureType;
    private int width;
    private int height;
    private boolean needUpload;
    private Uri uri;
    private String mCover;

    public LocalMedia() {
    }

    /**
     * Leaves compressPath, compressed, uri and mCover at their defaults (null or false), so
     * getAvailablePath returns path until a compressed copy is recorded.
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType, int width, int height, boolean needUpload) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
        this.width = width;
        this.height = height;
        this.needUpload = needUpload;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added or moved in
     * one method but not the other shifts every later read onto the wrong value.
     */
    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        compressed = in.readByte() != 0;
        duration = in.readLong();
        mimeType = in.readInt();
        pictureType = in.readString();
        width = in.readInt();
        height = in.readInt();
        needUpload = in.readByte() != 0;
        // Uri's class loader is passed so the nested Parcelable can be rebuilt; a null uri written
        // by writeParcelable comes back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        mCover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        // Booleans travel as one byte, 1 or 0, and are read back as true for any non-zero byte.
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeLong(duration);
        dest.writeInt(mimeType);
        dest.writeString(pictureType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (needUpload ? 1 : 0));
        dest.writeParcelable(uri, flags);
        dest.writeString(mCover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    /**
     * The file to use: the compressed copy once there is one, else the original path.
     */
    public String getAvailablePath() {
        // Examples: compressed true with compressPath "/c.jpg" gives "/c.jpg"; compressed true
        // with an empty or null compressPath gives path; compressed false gives path even when
        // compressPath is set.
        return compressed && !TextUtils.isEmpty(compressPath) ? compressPath : path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getMCover() {
        return mCover;
    }

    public void setMCover(String mCover) {
        this.mCover = mCover;
    }
}
