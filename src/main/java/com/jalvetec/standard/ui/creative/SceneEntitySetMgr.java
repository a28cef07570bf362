/*
 * Holds the scenes of one creative work in a lazily created, process-wide singleton, and tracks
 * which scene and which element inside it are selected. The constructor passes its list to the
 * TCreativeModel with setScenes. setTCreativeModel adopts the list returned by the model's
 * getScenes. Scene-list methods use mEntities, while counts and element access go through the
 * model's getScenes, so both views must hold the same scenes. Every current-scene method resolves
 * the scene through getCurEntityIndex, so it acts on scene 0 until an index is set. clearUp
 * empties everything and drops the singleton, so the next getInstance builds a fresh manager.
 */
package com.jalvetec.standard.ui.creative;

import android.graphics.Bitmap;

import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 数据管理模型，用作场景数据的管理
 */

public class SceneEntitySetMgr {
    private static final String TAG = "SceneEntitySetMgr";

    /**
     * volatile so that the double-checked lock in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile SceneEntitySetMgr sSingleton = null;

    private List<TSceneModel> mEntities = null;

    private String mTitle;              //作品标题

    /**
     * Starts at -1; getCurEntityIndex maps any value at or below 0 to 0, and getCurSceneEntity
     * reads through it.
     */
    private int mCurEntityIndex = -1;                   //当前场景

    /**
     * -1 means no element selected. getRealCurElementIndex returns it raw, while
     * getCurrentElementIndex turns anything at or below 0 into 0.
     */
    private int mCurrentElementIndex = -1;                //当前角色

    /**
     * Starts true and is set back to true by notifyScenesChange after each add, remove or swap of
     * scenes.
     */
    private boolean mIsScenesChanged = true;

    /**
     * Defaults to a random UUID. It is replaced by setWorkID or by the work id of a model passed
     * to setTCreativeModel.
     */
    public String mWorkID = UUID.randomUUID().toString();

    private TCreativeModel mTCreativeModel;
    //全局手势
    private String mGlobalGesturePath;
    /**
     * Stored and returned as the same array reference, so callers share it.
     */
    private float[] mGlobalGestureOffset;
    private Bitmap mGlobalGesture;

    /**
     * Order matters: the list must exist before it is handed to the model. Adding one empty scene
     * last means scene 0 always exists for getCurSceneEntity on a new manager.
     */
    private SceneEntitySetMgr() {
        mEntities = new ArrayList<>();
        mTCreativeModel = new TCreativeModel(mWorkID);
        mTCreativeModel.setScenes(mEntities);
        addSceneEntity();
    }

    /**
     * Updates the field and the model together; getWorkID reads only from the model.
     */
    public void setWorkID(String _workID){
        mWorkID = _workID;
        mTCreativeModel.setWorkId(mWorkID);
    }

    /**
     * Unlike removeSceneEntity, this leaves the list empty and does not call notifyScenesChange.
     */
    public void clearScene(){
        mEntities.clear();
    }

    public static SceneEntitySetMgr getInstance() {
        // First check skips locking once created; the second, inside the lock, stops two threads
        // from both constructing.
        if (sSingleton == null) {
            synchronized (SceneEntitySetMgr.class) {
                if (sSingleton == null) {
                    sSingleton = new SceneEntitySetMgr();
                }
            }
        }
        return sSingleton;
    }

    public String getWorkID() {
        return mTCreativeModel.getWorkId();
    }

    public int getCurEntityIndex() {
        return mCurEntityIndex <= 0 ? 0 : mCurEntityIndex;
    }

    public void setCurEntityIndex(int _index) {
        // Rejects out-of-range indexes with IllegalArgumentException instead of clamping them.
        if (_index < 0 || _index > mEntities.size()) {
            throw new IllegalArgumentException(String.format("当前场景的Index范围错误，必须为[%d,%d]，当前为%d", 0, mEntities.size() - 1, _index));
        }
        this.mCurEntityIndex = _index;
    }

    public void addSceneEntity() {
        mEntities.add(new TSceneModel());
        notifyScenesChange();
    }

    /**
     * 增加一个场景数据实体
     *
     * @param _entity 等待添加的数据实体
     */
    public void addSceneEntity(TSceneModel _entity) {
        mEntities.add(_entity);
        notifyScenesChange();
    }

    /**
     * 当Scenes发生变化的时候执行调用
     */
    public void notifyScenesChange() {
        mIsScenesChanged = true;
    }

    public TCreativeModel getTCreativeModel() {
        return mTCreativeModel;
    }

    /**
     * Replaces model, work id and list together, but leaves the current scene and element indexes
     * and the change flag untouched.
     */
    public void setTCreativeModel(TCreativeModel _creative) {
        mTCreativeModel = _creative;
        mWorkID = mTCreativeModel.getWorkId();
        mEntities = mTCreativeModel.getScenes();
    }

    /**
     * 删除场景
     */
    public void removeSceneEntity(int _index) {
        // An out-of-range index is ignored silently.
        if (_index < 0 || _index >= mEntities.size()) {
            return;
        }
        mEntities.remove(_index);
        notifyScenesChange();

        // Keeps at least one scene. For example, removing the only scene leaves a fresh empty
        // scene, and the current index is set to 0.
        if (mEntities.isEmpty()) {
            addSceneEntity();
            setCurEntityIndex(0);
        }
    }


    /**
     * 交换场景
     */
    public void swapScene(int fromPos, int toPos) {
        // Does nothing if either position is outside 0 to size-1. With 3 scenes, swapScene(0, 3)
        // is ignored.
        if (mEntities != null && mEntities.size() > fromPos && fromPos >= 0 && mEntities.size() > toPos && toPos >= 0) {
            Collections.swap(mEntities, fromPos, toPos);
            notifyScenesChange();
        }
    }

    /**
     * 通过索引获得数据实体
     */
    public TSceneModel getSceneEntity(int _index) {
        // Out-of-range handling is left to DataUtils.getValidItem.
        return DataUtils.getValidItem(mEntities, _index);
    }

    public List<TSceneModel> getEntities() {
        // Returns a new list holding the same scene objects, so adding or removing items in the
        // result does not change the manager's scenes.
        List<TSceneModel> entityList = new ArrayList<>();
        entityList.addAll(mEntities);
        return entityList;
    }

    public int getCurrentElementIndex() {
        return mCurrentElementIndex <= 0 ? 0 : mCurrentElementIndex;
    }

    public int getRealCurElementIndex() {
        return mCurrentElementIndex;
    }

    public void setCurrentElementIndex(int mCurrentElementIndex) {
        this.mCurrentElementIndex = mCurrentElementIndex;
    }

    public TSceneModel getCurSceneEntity() {
        // Passes the clamped index, so index 0 is used before any selection.
        return getSceneEntity(getCurEntityIndex());
    }

    /**
     * Counts through the model rather than mEntities.
     */
    public int getTotalSceneCount() {
        return mTCreativeModel.getScenes().size();
    }

    public long getGlobalPreviewsTime() {
        return mTCreativeModel.getTotalTime();
    }

    /**
     * 销毁的时候释放资源
     */
    public void clearUp() {
        // Releases each scene's resources and recycles the global gesture bitmap before the list
        // is cleared. setCurEntityIndex(0) then passes its check on the empty list, because 0 is
        // not greater than size 0.
        for (TSceneModel entity : mEntities) {
            entity.cleanup();
        }
        ImageUtils.recycle(mGlobalGesture);
        mEntities.clear();
        setCurEntityIndex(0);
        setCurrentElementIndex(-1);
        // The next getInstance builds a new manager with a new UUID and one empty scene. Callers
        // still holding this instance keep the cleared one.
        sSingleton = null;
    }

    public String getGlobalMusic() {
        return getTCreativeModel().getMusicSourcePath();
    }

    public void setGlobalMusic(String music){
        mTCreativeModel.setMusicSourcePath(music);
    }

    public boolean canGlobalPreview() {
        // Preview is allowed once the model reports a non-zero total scene duration.
        return mTCreativeModel.getTotalSceneDuration() != 0;
    }

    public Bitmap getCurrSceneThumbnails() {
        return getCurSceneEntity().getThumbnails();
    }

    public void setCurrSceneThumbnails(Bitmap _thumbnails) {
        getCurSceneEntity().setThumbnails(_thumbnails);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public Bitmap getGlobalGesture() {
        return mGlobalGesture;
    }

    public void setGlobalGesture(Bitmap mGlobalGesture) {
        this.mGlobalGesture = mGlobalGesture;
    }

    public float[] getGlobalGestureOffset() {
        return mGlobalGestureOffset;
    }

    public void setGlobalGestureOffset(float[] mGlobalGestureOffset) {
        this.mGlobalGestureOffset = mGlobalGestureOffset;
    }

    public String getGlobalGesturePath() {
        return mGlobalGesturePath;
    }

    public void setGlobalGesturePath(String mGlobalPath) {
        this.mGlobalGesturePath = mGlobalPath;
    }

    public int getCurrentSceneElementSize() {
        // Uses List.get on the model's scenes, so a current index past the end throws
        // IndexOutOfBoundsException. getSceneElementSize returns 0 in that case instead.
        return getTCreativeModel().getScenes().get(getCurEntityIndex()).getElements().size();
    }

    public int getSceneElementSize(int pos) {
        return pos >= 0 && pos < getTCreativeModel().getScenes().size() ? getTCreativeModel().getScenes().get(pos).getElements().size() : 0;
    }

    public void addElement(TElementModel element) {
        getTCreativeModel().getScenes().get(getCurEntityIndex()).getElements().add(element);
    }

    public TElementModel getCurrentSceneElement(int position) {
        // A negative position is logged and treated as 0. Any position at or past the element
        // count returns null. For example, -3 logs and reads element 0 if the scene has one.
        if (position < 0) {
            Logger.t(TAG).e("getCurrentSceneElement的Pos小于0 => %d", position);
            position = 0;
        }
        return position >= 0 && position < getTCreativeModel().getScenes().get(getCurEntityIndex()).getElements().size() ? getTCreativeModel().getScenes().get(getCurEntityIndex()).getElements().get(position) : null;
    }

    public void removeElementAtIndex(int mCurrentPosition) {
        ArrayList<TElementModel> models = getCurrentElements();
        // Indexes outside 0 to size-1 are ignored.
        if (mCurrentPosition > -1 && mCurrentPosition < models.size()) {
            models.remove(mCurrentPosition);
        }
    }

    public ArrayList<TElementModel> getCurrentElements() {
        return getCurSceneEntity().getElements();
    }

    public void swapElement(int fromPos, int toPos) {
        ArrayList<TElementModel> models = getCurrentElements();
        if (fromPos >= 0 && toPos >= 0 && fromPos < models.size() && toPos < models.size()) {
            Collections.swap(models, fromPos, toPos);
        }
    }

    public boolean canCurrScenePreviews() {
        return getCurrentSceneElementSize() > 0;
    }

    public boolean canScenePreviews(int pos) {
        return getSceneElementSize(pos) > 0;
    }

    public TElementModel getCurrentElement(){
        // Because the element index is clamped, an unselected index of -1 reads element 0.
        return getCurrentSceneElement(getCurrentElementIndex());
    }

    public void removeElement(TElementModel model){
        // List.remove(Object) drops only the first element equal to the model.
        List<TElementModel> elements = getCurSceneEntity().getElements();
        if(elements!=null)
            elements.remove(model);
    }

    public long getTotalSceneDuration(){
        return mTCreativeModel.getTotalSceneDuration();
    }

    /**
     * Same as clearUp, including resetting the singleton.
     */
    public void release(){
        clearUp();
    }
}
