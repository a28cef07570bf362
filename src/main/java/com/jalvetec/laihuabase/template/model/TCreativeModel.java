/*
 * Describes a whole creative work: its id, canvas size, background color or picture, music, global
 * hand style and an ordered list of scenes. Durations are not stored but derived from the scenes.
 * getTotalTime adds each scene's own time to the enter animations of every scene after the first.
 * The width and height getters round odd values up to even, and getRenderVideoPath creates the
 * per-work output folder before it names the video file. getTestCreateModel builds randomized
 * instances, including malformed colors and empty or missing scene lists.
 */
package com.jalvetec.laihuabase.template.model;

import android.text.TextUtils;

import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class TCreativeModel {
    /**
     * 作品id
     */
    String workId = "";
    /**
     * 作品颜色
     */
    String color = "";
    /**
     * 作品图片地址
     */
    String pictureName = "";
    /**
     * 作品高度
     */
    float height = 0F;
    /**
     * 作品宽度
     */
    float width = 0F;
    /**
     * 作品音乐原地址
     */
    String musicSourcePath = "";
    /**
     * 作品版本
     */
    String version = "";
    /**
     * 底图图片
     */
    String pictureSourcePath = "";

    /**
     * 总时长
     */
    long totalTime = 0L;

    /**
     * 全局手势信息
     */
    THandStyleModel handStyle;
    /**
     * 场景列表
     */
    List<TSceneModel> scenes = new ArrayList<>();
    int regsource;

    public TCreativeModel() {
        // A fresh random UUID identifies the work; width and height stay 0 until they are set.
        workId = UUID.randomUUID().toString();
    }

    public TCreativeModel(String id) {
        workId = id;
        // The canvas size defaults to the screen size reported by ViewUtils.
        width = ViewUtils.INSTANCE.getScreenWidth();
        height = ViewUtils.INSTANCE.getScreenHeight();
        Logger.d("TCreativeModel width => %f height => %f", width, height);
    }


    /**
     * Builds the output folder for this work and the given video name through StorageConstants,
     * creating it and any parent folders if absent. It returns that folder plus "/out.mp4"; the
     * video file itself is not created here.
     */
    public String getRenderVideoPath(String videoName) {
        String videoPath = StorageConstants.getWorksGenerateVideoFolder(getWorkId(), videoName);
        File fp = new File(videoPath);
        if (!fp.exists()) {
            fp.mkdirs();
        }
        return String.format("%s/out.mp4", videoPath);
    }

    /**
     * 是否有全局 图片背景
     */
    public boolean hasGlobalImageBackground() {
        return !TextUtils.isEmpty(pictureSourcePath);
    }

    /***
     * 是否有全局 色值背景
     */
    public boolean hasGlobalColorBackground() {
        return !TextUtils.isEmpty(color);
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public float getHeight() {
        // Odd whole values are bumped to the next even value: 1081 returns 1082, while 1080 stays.
        // A fractional value such as 1080.5 is not a multiple of 2, so it just gains 1 and gives
        // 1081.5.
        return height % 2 == 0 ? height : height + 1;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        // Uses the same even rounding as getHeight, so a width of 719 returns 720.
        return width % 2 == 0 ? width : width + 1;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public String getMusicSourcePath() {
        return musicSourcePath;
    }

    public void setMusicSourcePath(String musicSourcePath) {
        this.musicSourcePath = musicSourcePath;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPictureSourcePath() {
        return pictureSourcePath;
    }

    public void setPictureSourcePath(String pictureSourcePath) {
        this.pictureSourcePath = pictureSourcePath;
    }

    public long getTotalTime() {
        // Ignores the stored totalTime field and recomputes the value from the current scenes each
        // time, so setTotalTime does not change what this returns.
        return getTotalSceneDuration() + getAllSceneEnterAnimTime();
    }

    /**
     * 所有场景时长之和
     */
    public long getTotalSceneDuration() {
        long total = 0L;
        for (TSceneModel entity : getScenes()) {
            total = total + entity.getTotalTime();
        }
        return total;
    }

    /**
     * 场景间动画时长
     */
    public long getAllSceneEnterAnimTime() {
        long total = 0L;
        for (int i = 0; i < getScenes().size(); i++) {
            TSceneModel scene = getScenes().get(i);
            // The first scene's enter animation is not counted. Three scenes with 500 ms each add
            // up to 1000, and an empty or one-scene list gives 0.
            if (i != 0) {
                total += scene.getEnterAnimationTimeMs();
            }
        }
        return total;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public List<TSceneModel> getScenes() {
        return scenes;
    }

    //场景列表浅复制
    public List<TSceneModel> getScenesCopy() {
        // Only the list is new. Adding or removing entries in the copy leaves scenes untouched,
        // but changes made to a TSceneModel show through both lists.
        ArrayList<TSceneModel> list = new ArrayList<>(scenes.size());
        list.addAll(scenes);
        return list;
    }

    public void setScenes(List<TSceneModel> scenes) {
        // Keeps the caller's list itself, so later edits to that list change this work's scenes.
        this.scenes = scenes;
    }

    public THandStyleModel getHandStyle() {
        return handStyle;
    }

    public void setHandStyle(THandStyleModel handStyle) {
        this.handStyle = handStyle;
    }


    /**
     * 获得底图颜色或者地址。
     * 底图地址有值且不以"/"结尾时取地址，否则取颜色
     */
    public String getBgPath() {
        // For example, "/a/bg.png" is returned as it is. A folder-like "/a/" or a blank path falls
        // back to color, which may itself be empty.
        if (!LhStringUtils.isBlank(pictureSourcePath)
                && !LhStringUtils.endWiths(pictureSourcePath, "/")) {
            return pictureSourcePath;
        }

        return color;
    }

    /**
     * 是否有全局手势
     */
    public boolean hasGlobalHand() {
        // Needs both a hand style object and a non-empty source path for its hand image.
        return getHandStyle() != null
                && !TextUtils.isEmpty(getHandStyle().getHandImageSourcePath());
    }

    public int getRegsource() {
        return regsource;
    }

    public void setRegsource(int regsource) {
        this.regsource = regsource;
    }

    /**
     * Builds a randomized fixture. Colors are picked from valid and malformed strings, and width
     * and height can be any int, including negatives. The music path is null about one time in
     * three, and the picture name about one time in four.
     */
    public static TCreativeModel getTestCreateModel() {
        Random random = new Random();
        String[] colors = {
                "#FFFFFF",
                "#584691",
                "#",
                "####",
                "#cbecfb",
                "0x111111",
                String.format("#%d", random.nextInt()),
                String.format("0x%d", random.nextInt())
        };
        TCreativeModel fakeModel = new TCreativeModel();
        fakeModel.setColor(colors[random.nextInt(colors.length)]);
        fakeModel.setHeight(random.nextInt());
        fakeModel.setWidth(random.nextInt());
        fakeModel.setMusicSourcePath(random.nextInt() % 3 == 0 ? null : StorageConstants.getMusicCachePath());
        fakeModel.setPictureName(random.nextInt() % 4 == 0 ? null : StorageConstants.getImageCachePath());
        fakeModel.setRegsource(random.nextInt(10));
        fakeModel.setVersion("1.0.0");
        // About half the fixtures get scenes. nextInt(60) allows 0 to 59 of them, so an empty list
        // is possible.
        boolean isSube = random.nextInt(10) % 2 == 0;
        if (isSube) {
            int sceneSize = random.nextInt(60);
            ArrayList<TSceneModel> sceneModels = new ArrayList<>(sceneSize);
            for (int i = 0; i < sceneSize; i++) {
                TSceneModel model = new TSceneModel();
                model.setColor(colors[random.nextInt(colors.length)]);
                model.setSceneId(UUID.randomUUID().toString());
                int time = random.nextInt();
                // Seconds and milliseconds are both set from the same random value.
                model.setEnterAnimationTime(time);
                model.setEnterAnimationTimeMs(time * 1000);
                int[] types = {
                        2, 3, 4, 1, 5, 6, -1, 99
                };
                // The type pool includes -1 and 99 beside 1 to 6.
                model.setEnterAnimationType(types[random.nextInt(types.length)]);
                model.setPictureName(random.nextInt() % 2 == 0 ? null : StorageConstants.getImageCachePath());
                model.setPictureSourcePath(random.nextInt() % 2 == 0 ? null : StorageConstants.getImageCachePath());
                isSube = random.nextInt(10) % 2 == 0;
                // Each scene independently has about even odds of receiving 0 to 99 elements.
                // Otherwise its element list is left at the TSceneModel default.
                if (isSube) {
                    int elementSize = random.nextInt(100);
                    int[] tt = {
                            2, 1, 3, 4, 99
                    };
                    ArrayList<TElementModel> elementModels = new ArrayList<>(elementSize);
                    for (int i1 = 0; i1 < elementSize; i1++) {
                        TElementModel elementModel = new TElementModel();
                        elementModel.setAngle(random.nextFloat());
                        elementModel.setCenterX(random.nextFloat());
                        elementModel.setCenterY(random.nextFloat());
                        elementModel.setElementId(UUID.randomUUID().toString());
                        elementModel.setHandOffsetX(random.nextInt());
                        elementModel.setHandOffsetY(random.nextInt());
                        elementModel.setHeight(random.nextFloat());
                        elementModel.setWidth(random.nextFloat());
                        elementModel.setLocationX(random.nextFloat());
                        elementModel.setLocationY(random.nextFloat());
                        elementModel.setScaleX(random.nextFloat());
                        elementModel.setScaleY(random.nextFloat());
                        int index = random.nextInt(tt.length);
                        elementModel.setType(tt[index]);
                        elementModels.add(elementModel);
                    }
                    model.setElements(elementModels);
                }
                sceneModels.add(model);
            }
            fakeModel.setScenes(sceneModels);
        }
        return fakeModel;
    }

}
