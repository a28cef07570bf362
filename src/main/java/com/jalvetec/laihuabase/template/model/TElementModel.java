/*
 * Holds the state of one placed element of a scene: size, position, rotation, scale, text styling,
 * a hand overlay, and a list of animations whose first entry drives its timing. Timing flows from
 * the nested animation model's normalized duration, through getDuration, into computeEndTime,
 * which must run before getEndPlayTime means anything; type 4 elements add their resource duration
 * on top. Rendering state such as the parsed SVG, its paths, the matrix and the view box is
 * transient, so Java serialization skips it. Because field initializers do not run on
 * deserialization, those fields come back as null, 0 or false. The nested animation model can also
 * travel through a Parcel.
 */
package com.jalvetec.laihuabase.template.model;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.caverock.androidsvg.SVG;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.laihuabase.svg.SVGPath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TElementModel implements Serializable {
    /**
     * One animation entry of an element; only the first entry in the owning element's list is read
     * for its type and duration.
     */
    public static class TAnimationModel implements Parcelable {
        int type = 0;
        int repeat = 0;
        float startTime = 0;
        float lastTime = 0;
        // 元素的持续时间默认时1000毫秒
        float duration = 0;
        ArrayList<Float> pathPoints = new ArrayList<>();

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRepeat() {
            return repeat;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public float getStartTime() {
            return startTime;
        }

        public void setStartTime(float startTime) {
            this.startTime = startTime;
        }

        public float getDuration() {
            // Normalizes the duration to milliseconds of at least 1000. An explicit duration wins;
            // otherwise the span lastTime minus startTime is taken as seconds. Values under 100
            // are treated as seconds and scaled by 1000, then anything under 1000 is raised to
            // 1000. For example, duration 2 gives 2000, duration 500 gives 1000, and a zero
            // duration with startTime 1 and lastTime 3.5 gives 2500. Zero on both paths falls back
            // to 1000.
            float lastDuration = duration != 0 ? duration : (lastTime - startTime) * 1000;
            if (lastDuration != 0) {
                if (lastDuration < 100) {
                    lastDuration *= 1000;
                }
                if (lastDuration < 1000) {
                    lastDuration = 1000;
                }
            } else {
                lastDuration = 1000;
            }
            return lastDuration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public ArrayList<Float> getPathPoints() {
            return pathPoints;
        }

        public void setPathPoints(ArrayList<Float> pathPoints) {
            this.pathPoints = pathPoints;
        }

        public TAnimationModel() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; reordering either side
         * shifts every later value.
         */
        protected TAnimationModel(Parcel in) {
            type = in.readInt();
            repeat = in.readInt();
            startTime = in.readFloat();
            lastTime = in.readFloat();
            duration = in.readFloat();
            // The Float class loader is passed so the boxed list entries can be rebuilt.
            pathPoints = in.readArrayList(Float.class.getClassLoader());
        }

        public static final Creator<TAnimationModel> CREATOR = new Creator<TAnimationModel>() {
            @Override
            public TAnimationModel createFromParcel(Parcel in) {
                return new TAnimationModel(in);
            }

            @Override
            public TAnimationModel[] newArray(int size) {
                return new TAnimationModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeInt(repeat);
            dest.writeFloat(startTime);
            dest.writeFloat(lastTime);
            dest.writeFloat(duration);
            dest.writeList(pathPoints);
        }
    }

    float height = 0;
    float width = 0;

    float locationX = 0;
    float locationY = 0;

    float angle = 0;
    float centerX = 0;
    float centerY = 0;
    float scaleX = 1;
    float scaleY = 1;

    int type = 0;
    String sourcePath = "";
    // 元素id
    String elementId = "";
    String fontName = "";
    String fontColor = "";
    String fontSize = "";
    String name = "";

    String handPath = "";
    int handOffsetX = 0;
    int handOffsetY = 0;
    float lastTime = 0;
    // 元素的入场动画
    float appearTime = 0;
    private boolean isSelected = false;

    THandStyleModel handStyle;

    ArrayList<TAnimationModel> animations = new ArrayList<>();
    /**
     * This field and the other transient fields are rebuilt at runtime and are not part of the
     * Java serialized form.
     */
    transient SVG svg;
    transient List<SVGPath> paths = new ArrayList<>();
    transient Matrix matrix = new Matrix();
    /**
     * Not transient, so it is serialized together with the element.
     */
    TElementLocalModel localMode = new TElementLocalModel();

    transient RectF viewBox;
    transient boolean first = true;
    transient String videoFrameDir;
    transient int svgType = 0;
    String mTextSourcePath;
    //书法设计文件或者视频的本身时长
    long mResourceDuration;
    long mEndPlayTime;

    public THandStyleModel getHandStyle() {
        return handStyle;
    }

    public void setHandStyle(THandStyleModel handStyle) {
        this.handStyle = handStyle;
    }

    public int getSvgType() {
        return svgType;
    }

    public void setSvgType(int svgType) {
        this.svgType = svgType;
    }

    public boolean isFirst() {
        return first;
    }

    public SVG getSvg() {
        return svg;
    }

    public void setSvg(SVG svg) {
        this.svg = svg;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public TElementLocalModel getLocalMode() {
        return localMode;
    }

    public void setLocalMode(TElementLocalModel localMode) {
        this.localMode = localMode;
    }

    public List<SVGPath> getPaths() {
        return paths;
    }

    /**
     * Copies the given entries into the existing list rather than keeping the caller's list. It
     * recreates the list first if an earlier call or deserialization left it null.
     */
    public void setPaths(List<SVGPath> pt) {
        if (paths == null) {
            paths = new ArrayList<>(pt == null ? 0 : pt.size());
        }
        paths.clear();
        if (pt != null) {
            paths.addAll(pt);
        } else {
            paths = null;
        }
    }

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(@NonNull Matrix matrix) {
        this.matrix = matrix;
    }

    public RectF getViewBox() {
        // Without an explicit view box, it returns a fresh box spanning the element's size on each
        // call, so edits to that box are not kept.
        return viewBox == null ? new RectF(0, 0, width, height) : viewBox;
    }

    public void setViewBox(RectF viewBox) {
        this.viewBox = viewBox;
    }

    public int getHeight() {
        return (int) height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getWidth() {
        // Truncates the width and clamps zero or negative widths to 1, unlike getHeight, which
        // returns the raw truncated value.
        return (int) width <= 0 ? 1 : (int) width;
    }

    public float getWidthF() {
        return width;
    }

    public float getHeightF() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getLocationX() {
        return locationX;
    }

    public void setLocationX(float locationX) {
        this.locationX = locationX;
    }

    public float getLocationY() {
        return locationY;
    }

    public void setLocationY(float locationY) {
        this.locationY = locationY;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }


    public void setSourcePath(String sourcePath) {
        // Setting the source path also overwrites the name, so a later setName must come after it
        // to stick.
        this.sourcePath = sourcePath;
        this.name = sourcePath;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TAnimationModel> getAnimations() {
        return animations;
    }

    public void setAnimations(ArrayList<TAnimationModel> animations) {
        this.animations = animations;
    }

    public String getHandPath() {
        return handPath;
    }

    public void setHandPath(String handPath) {
        this.handPath = handPath;
    }

    public int getHandOffsetX() {
        return handOffsetX;
    }

    public void setHandOffsetX(int handOffsetX) {
        this.handOffsetX = handOffsetX;
    }

    public int getHandOffsetY() {
        return handOffsetY;
    }

    public void setHandOffsetY(int handOffsetY) {
        this.handOffsetY = handOffsetY;
    }

    public int getAnimType() {
        // With no animations this reports type 5, which differs from the type 0 placeholder that
        // getAnimation builds for the same case.
        return getAnimations().isEmpty() ? 5 : getAnimations().get(0).getType();
    }

    public long getDuration() {
        return getAnimations().isEmpty() ? 1000 : (long) getAnimations().get(0).getDuration();
    }

    /**
     * For an empty list it returns a detached placeholder of type 0 and 1000 ms; changes to it are
     * not stored on the element.
     */
    public TAnimationModel getAnimation() {
        TAnimationModel animation;
        if (getAnimations().isEmpty()) {
            animation = new TAnimationModel();
            animation.setType(0);
            animation.setDuration(1000);
        } else {
            animation = getAnimations().get(0);
        }
        return animation;
    }

    public boolean hasHand() {
        return !TextUtils.isEmpty(getHandPath());
    }


    public String getTextSourcePath() {
        return LhStringUtils.getString(mTextSourcePath);
    }

    public void setTextSourcePath(String textSourcePath) {
        mTextSourcePath = textSourcePath;
    }

    public void setVideoFrameDir(String outPath) {
        videoFrameDir = outPath;
    }

    public String getVideoFrameDir() {
        return videoFrameDir;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getLastTime() {
        return lastTime;
    }

    public void setLastTime(float lastTime) {
        this.lastTime = lastTime;
    }

    public float getAppearTime() {
        return appearTime;
    }

    public void setAppearTime(float appearTime) {
        this.appearTime = appearTime;
    }

    /**
     * Stores the start time plus the first animation's duration. For example, a start of 3000 with
     * a 2000 ms animation ends at 5000.
     */
    public void computeEndTime(long startPlayTime) {
        mEndPlayTime = startPlayTime + getDuration();
    }

    public long getEndPlayTime() {
        // Type 4 elements end after their own resource duration also elapses: an animation end of
        // 5000 plus a 4000 resource gives 9000.
        return type == 4 ? mEndPlayTime + mResourceDuration : mEndPlayTime;
    }

    public long getResourceDuration() {
        return mResourceDuration;
    }

    // 视频和书法
    public void setResourceDuration(long resourceDuration) {
        mResourceDuration = resourceDuration;
    }

    public long getElementAnimationDuration() {
        return getDuration();
    }

    public TElementModel() {
        // Every new element gets a random id and a default animation of type 5 lasting 2000 ms, so
        // a fresh element's duration is 2000, not the 1000 fallback.
        this.elementId = UUID.randomUUID().toString();

        TAnimationModel animationModel = new TAnimationModel();
        animationModel.setType(5);
        animationModel.setDuration(2000);
        getAnimations().add(animationModel);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Clears the shared paths list in place, so any list previously returned by getPaths is
     * emptied too; the local model and animations stay.
     */
    public void cleanup() {
        svg = null;
        if (paths != null) {
            paths.clear();
        }
    }
}
