/*
 * Holds one scene of a template: its id, background as an image path or color, enter animation
 * settings, audio list and ordered elements. Elements play one after another, and getTotalTime
 * walks them in list order. It calls each element's computeEndTime with the running sum of earlier
 * animation durations, then takes the latest end time. That call also writes each element's end
 * time, so the elements' getEndPlayTime values reflect the most recent call. The local model is
 * transient and is expected to be attached at runtime.
 */
package com.jalvetec.laihuabase.template.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.LhStringUtils;

import java.util.ArrayList;
import java.util.UUID;

public class TSceneModel {
    String sceneId = "";
    String pictureName = "";
    String note = "";
    String color = "";

    /**
     * Held in seconds; the Ms accessors convert with a factor of 1000.
     */
    long enterAnimationTime = 0;

    String pictureSourcePath = "";

    int enterAnimationType = 0;

    long totalTime = 0;

    ArrayList<TAudioModel> audios = new ArrayList<>();
    ArrayList<TElementModel> elements = new ArrayList<>();

    transient TSceneLocalModel localModel;
    private Bitmap thumbnails;

    public Bitmap getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Bitmap thumbnails) {
        this.thumbnails = thumbnails;
    }

    public TSceneModel() {
        sceneId = UUID.randomUUID().toString();
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getEnterAnimationTime() {
        return enterAnimationTime;
    }

    public long getEnterAnimationTimeMs() {
        return enterAnimationTime * 1000;
    }

    public void setEnterAnimationTime(long enterAnimationTime) {
        this.enterAnimationTime = enterAnimationTime;
    }

    public void setEnterAnimationTimeMs(long enterAnimationTime) {
        // Integer division truncates, so setting 1500 ms stores 1 and reads back as 1000 ms.
        this.enterAnimationTime = enterAnimationTime / 1000;
    }

    public String getPictureSourcePath() {
        return pictureSourcePath;
    }

    public void setPictureSourcePath(String pictureSourcePath) {
        this.pictureSourcePath = pictureSourcePath;
    }

    public int getEnterAnimationType() {
        return enterAnimationType;
    }

    public void setEnterAnimationType(int enterAnimationType) {
        this.enterAnimationType = enterAnimationType;
    }

    /**
     * Computed from the elements; the stored totalTime field is not consulted. For example,
     * elements with 2000 and 1000 ms animations, the second of type 4 with a 5000 ms resource, end
     * at 2000 and at 3000 + 5000 = 8000, so the result is 8000. An empty list gives 0.
     */
    public long getTotalTime() {
        long allElementEndTime = 0;
        long animTime = 0;
        if (!DataUtils.isEmptyList(getElements())) {
            for (TElementModel model : getElements()) {
                model.computeEndTime(animTime);
                if (model.getEndPlayTime() > allElementEndTime) {
                    allElementEndTime = model.getEndPlayTime();
                }
                animTime += model.getElementAnimationDuration();
            }
        }
        return allElementEndTime;
    }

    /**
     * Sums only the animation durations, without resource durations, so it equals the start time a
     * further element would get.
     */
    public long getAllChildEnterTime() {
        long duration = 0;
        for (TElementModel element : getElements()) {
            duration += element.getElementAnimationDuration();
        }
        return duration;
    }


    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public ArrayList<TAudioModel> getAudios() {
        return audios;
    }

    public void setAudios(ArrayList<TAudioModel> audios) {
        this.audios = audios;
    }

    public ArrayList<TElementModel> getElements() {
        return elements;
    }

    public int getElementsSize() {
        return elements.size();
    }

    public void setElements(ArrayList<TElementModel> elements) {
        this.elements = elements;
    }

    public TSceneLocalModel getLocalModel() {
        return localModel;
    }

    public void setLocalModel(TSceneLocalModel localModel) {
        this.localModel = localModel;
    }


    public String getBgPath() {
        // An image path that is not blank takes precedence; otherwise the color string is returned
        // as the background.
        if (!LhStringUtils.isBlank(pictureSourcePath)) {
            return pictureSourcePath;
        } else {
            return color;
        }
    }

    /**
     * Falls back to a plain white color background.
     */
    public void resetBgPath() {
        pictureSourcePath = "";
        color = "#FFFFFF";
    }

    public boolean hasImageBackground() {
        return !TextUtils.isEmpty(pictureSourcePath);
    }

    public boolean hasColorBackground() {
        return !TextUtils.isEmpty(color);
    }

    public boolean isNoneAnim() {
        // Either a zero time or a zero type counts as no enter animation.
        return enterAnimationTime == 0 || enterAnimationType == 0;
    }

    /**
     * TElementModel does not override equals, so the lookup matches by identity; null gives -1.
     */
    public int indexOfChild(TElementModel child) {
        if (child != null && getElements() != null) {
            return getElements().indexOf(child);
        }
        return -1;
    }

    /**
     * Releases each element's SVG data before emptying the list; audios are left as they are.
     */
    public void cleanup() {
        for (TElementModel model : elements) {
            if (model != null) {
                model.cleanup();
            }
        }
        elements.clear();
    }
}
