/*
 * Models one scene of the creative editor: its background paths, an optional entrance animation, a
 * thumbnail bitmap and an ordered list of child views. The background setters and the add, remove
 * and swap methods raise a change flag. That flag starts true, and isChildChanged reads it and
 * clears it. The order of the children feeds getTotalDuration, where each child's start offset is
 * the summed animation time of the children before it. The scene recycles its own thumbnail
 * bitmap, and cleanup destroys its children.
 */
package com.jalvetec.standard.data.entity;

import android.graphics.Bitmap;

import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.jalvetec.laihuabase.creative.widght.CreativeVideoView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class CreativeSceneEntity {
    private static final String TAG = "CreativeSceneEntity";

    // 场景背景图路径
    private String mBgPath;

    public SceneEnterAnimEntity mEnterAnimEntity;
    private String mLocalBgPath;

    /* 子view */
    private List<CreativeBaseView> mChildViewList;

    /**
     * Random UUID fixed at construction; no shown method reassigns it.
     */
    private String sceneId;

    /**
     * This bitmap belongs to the scene: setThumbnails and cleanup recycle it, so callers should
     * not keep using a bitmap that has been replaced.
     */
    private Bitmap thumbnails;
    private String thumbnailsPath;
    private int thumbnailsWidth;
    private int thumbnailsHeight;

    // 当前场景上是否有背景音乐
    private boolean hasGlobalMusic = false;
    private boolean isSelect;

    /*子View列表是否发生改变*/
    private boolean mIsChildChanged = true;

    public CreativeSceneEntity() {
        mChildViewList = new ArrayList<>();

        sceneId = UUID.randomUUID().toString();
    }

    /**
     * Returns a copy, so changes to the returned list reach neither the scene nor its change flag;
     * use the add, remove and swap methods instead.
     */
    public List<CreativeBaseView> getChildViewList() {
        List<CreativeBaseView> fakeList = new ArrayList<>();
        fakeList.addAll(mChildViewList);
        return fakeList;
    }

    public void setBackgroundPath(String bgPath) {
        // The path is stored either way, but only a difference as judged by differsExcludeNull
        // marks the scene changed.
        if (LhStringUtils.differsExcludeNull(mBgPath, bgPath)) {
            mIsChildChanged = true;
        }
        mBgPath = bgPath;
    }

    public void setBackgroundLocalPath(String localPath) {
        if (LhStringUtils.differsExcludeNull(mLocalBgPath, localPath)) {
            mIsChildChanged = true;
        }
        mLocalBgPath = localPath;
    }

    public void swapChileView(int from, int to) {
        // Indices at or beyond the list size are ignored and leave the flag untouched.
        if (mChildViewList != null && mChildViewList.size() > from && mChildViewList.size() > to) {
            mIsChildChanged = true;
            Collections.swap(mChildViewList, from, to);
        }
    }

    public void addChildView(CreativeBaseView view) {
        // Duplicates are found with contains, so a view already present is only logged and
        // skipped.
        if (!mChildViewList.contains(view)) {
            mIsChildChanged = true;
            mChildViewList.add(view);
        } else {
            Logger.d("View已存在，不添加");
        }
    }

    public void removeChildView(CreativeBaseView view) {
        // Marks a change even when the view was not in the list.
        mIsChildChanged = true;
        mChildViewList.remove(view);
    }


    /**
     * Children are visited in list order. Each one gets the running sum of the earlier children's
     * animation durations as its offset, and the largest end time wins. With durations 500 and
     * 300, the second child is offset by 500. An empty list returns 0.
     */
    public long getTotalDuration() {
        // 当前场景的总时长
        long currentSceneTotalDuration = 0;

        // 显示所有元素总时间
        long allChildViewFrontShowAnimDuration = 0;
        if (!DataUtils.isEmptyList(mChildViewList)) {
            for (CreativeBaseView childView : mChildViewList) {
                // 计算元素的结束时间
                childView.computeEndTime(allChildViewFrontShowAnimDuration);
                // 找到最长的结束时间
                if (childView.getEndPlayTime() > currentSceneTotalDuration) {
                    currentSceneTotalDuration = childView.getEndPlayTime();
                }
                // 计算显示所有元素总时间
                allChildViewFrontShowAnimDuration += childView.getElementAnimationDuration();
            }
        }

        return currentSceneTotalDuration;
    }

    private long getAllChildEnterTime() {
        long time = 0;
        for (CreativeBaseView baseView : mChildViewList) {
            time += baseView.getElementAnimationDuration();
        }
        return time;
    }

    /**
     * 清空元素列表， 不清元素本身
     */
    public void cleanChildViewList() {
        mChildViewList.clear();
    }

    /**
     * 当前view结构是否发生改变， 调用完会置为false
     *
     * @return 是否发生改变
     */
    private boolean isChildChanged() {
        boolean isChanged = mIsChildChanged;
        mIsChildChanged = false;
        return isChanged;
    }

    /**
     * 此场景是否需要加载音乐
     */
    public boolean hasGlobalMusic() {
        return hasGlobalMusic;
    }

    /**
     * 设置本当前场景上是否有背景音乐
     */
    public void setHasGlobalMusic(boolean hasGlobalMusic) {
        this.hasGlobalMusic = hasGlobalMusic;

        // 同步给场景中的视频元素
        if (mChildViewList != null) {
            // Only children present now are updated; views added later keep their own music
            // setting.
            for (CreativeBaseView view : mChildViewList) {
                if (view instanceof CreativeVideoView) {
                    ((CreativeVideoView) view).setHasMusic(hasGlobalMusic);
                }
            }
        }
    }

    public void setSceneChanged(boolean b) {
        mIsChildChanged = b;
        for (CreativeBaseView view : mChildViewList) {
        }
    }

    public String getSceneId() {
        return sceneId;
    }

    public Bitmap getThumbnails() {

        return thumbnails;
    }

    public void setThumbnails(Bitmap tb) {
        // The old bitmap is recycled only when tb is a valid, different bitmap, so setting the
        // same bitmap again keeps it usable.
        if (ImageUtils.isValidateBitmap(tb) && !tb.equals(thumbnails)) {
            ImageUtils.recycle(thumbnails);
        }
        thumbnails = tb;
    }

    public void setThumbnails(Bitmap tb, String path, int width, int height) {
        setThumbnails(tb);
        // A blank path keeps the previous path and is only logged, but width and height are still
        // overwritten.
        if (!LhStringUtils.isBlank(path)) {
            thumbnailsPath = path;
        } else {
            Logger.t(TAG).d("WTF???路径为空");
        }
        thumbnailsWidth = width;
        thumbnailsHeight = height;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void notifyData() {
        mIsChildChanged = true;
    }

    public void resetBgPath() {
        // Clears both paths to empty strings without raising the change flag.
        mBgPath = "";
        mLocalBgPath = "";
    }

    /**
     * 清除关联资源
     */
    public void cleanup() {
        Logger.t(TAG).d("删除删除%s",sceneId);
        if (thumbnails != null && !thumbnails.isRecycled()) {
            thumbnails.recycle();
        }

        // Children are destroyed but stay in the list; cleanChildViewList empties the list without
        // destroying them.
        for (CreativeBaseView view : mChildViewList) {
            view.onDestroy();
        }
    }

    public boolean hasEnterAnim() {
        // A null animation entity, or one that reports no animation, means no entrance animation.
        return mEnterAnimEntity != null
                && !mEnterAnimEntity.isNoneAnim();
    }

    public String getBgPath() {
        return mBgPath;
    }

    public String getLocalBgPath() {
        return mLocalBgPath;
    }

    public boolean canPreviews() {
        return mChildViewList.size() > 0;
    }

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public int getThumbnailsWidth() {

        return thumbnailsWidth;
    }

    public int getThumbnailsHeight() {

        return thumbnailsHeight;
    }
}
