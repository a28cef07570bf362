/*
 * Keeps pools of reusable `CreativeBaseView`s keyed by an int type, and fills views from
 * `TElementModel` elements. `getViewFromCache` takes a pooled view or creates one. `setData`
 * dispatches on the element's type (1 SVG, 2 image, 3 text, 4 video), then `setBaseData` applies
 * the placement matrix on first use and the edit state.
 */
package com.jalvetec.standard.ui.creative.material;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.creative.widght.CreativeImageView;
import com.jalvetec.laihuabase.creative.widght.CreativeSvgView;
import com.jalvetec.laihuabase.creative.widght.CreativeTextView;
import com.jalvetec.laihuabase.creative.widght.CreativeVideoView;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.svg.SVGPath;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MaterialViewHelper {

    /**
     * For each type key, the set of idle views ready for reuse.
     */
    private SparseArray<Set<CreativeBaseView>> mViewCache = new SparseArray<>();

    /**
     * Returns a view to its type's pool; a view already in the set is not added twice.
     */
    public void addViewCache(CreativeBaseView v,int materialType){
        if(mViewCache != null){
            Set<CreativeBaseView> set = mViewCache.get(materialType);
            if(set == null){
                set = new HashSet<>();
                mViewCache.put(materialType,set);
            }
            set.add(v);
        }
    }

    /**
     * Removes and returns any one pooled view of that type, or builds a new one. For a type
     * outside 1–4, `createBaseView` yields null.
     */
    public CreativeBaseView getViewFromCache(Context context,int materialType){
        CreativeBaseView baseView;
        Set<CreativeBaseView> set = mViewCache.get(materialType);
        if(set == null){
            set = new HashSet<>();
            mViewCache.put(materialType,set);
        }
        Iterator<CreativeBaseView> iterator = set.iterator();
        if(iterator.hasNext()){
            baseView = iterator.next();
            set.remove(baseView);
        }else{
            baseView = createBaseView(context,materialType);
        }
        return baseView;
    }

    /**
     * Drops all pools; later calls start from empty sets.
     */
    public void release(){
        if(mViewCache != null){
            mViewCache.clear();
        }
    }

    // 1 = svg, 2 = image, 3 = text, 4 = video
    public static CreativeBaseView createBaseView(Context context , int materialType){
        CreativeBaseView baseView = null;
        switch (materialType){
            case 1:{
                baseView = new CreativeSvgView(context);
                break;
            }
            case 2:{
                baseView = new CreativeImageView(context);
                break;
            }
            case 3:{
                baseView = new CreativeTextView(context);
                break;
            }
            case 4:{
                baseView = new CreativeVideoView(context);
                break;
            }
        }
        return baseView;
    }

    /**
     * The casts require `baseView` to be of the class that `createBaseView` makes for the same
     * type number; any other pairing throws `ClassCastException`.
     */
    public static void setData(CreativeBaseView baseView,TElementModel element){
        switch (element.getType()){
            case 1:{
                setSvgData((CreativeSvgView) baseView,element);
                break;
            }
            case 2:{
                setImageData((CreativeImageView) baseView,element);
                break;
            }
            case 3:{
                setTextData((CreativeTextView) baseView,element);
                break;
            }
            case 4:{
                setVideoData((CreativeVideoView) baseView,element);
                break;
            }
        }
        // Runs for every type, including unknown ones.
        setBaseData(baseView,element);
    }

    private static void setSvgData(CreativeSvgView svgView,TElementModel data){
        List<SVGPath> paths = data.getPaths();
        svgView.setSvg(data.getViewBox(), paths, data.getSvg(),null);
    }

    /**
     * The image is looked up under the bare cache-file path, not the adapter's prefixed key. If
     * nothing is cached, the view is left unchanged.
     */
    private static void setImageData(CreativeImageView imageView,TElementModel data){
        String url = data.getSourcePath();
        String imageCacheFile = TemplateTools.getImageCacheFile(url);
        Bitmap bitmap = LhBitmapManager.getInstance().getBitmap(imageCacheFile);
        if(bitmap != null) {
            imageView.setImage( bitmap);
        }
    }

    private static void setTextData(CreativeTextView textView,TElementModel data){
        textView.setCreativeText(data.getSourcePath(),data.getFontColor(),data.getFontSize(),data.getViewBox());
    }

    /**
     * The thumbnail is cached under the raw source path, created synchronously when missing, and
     * set only if non-null.
     */
    private static void setVideoData(CreativeVideoView videoView,TElementModel data){
        String filePath = data.getSourcePath();
        videoView.setVideoPath(filePath);
        Bitmap bitmap = LhBitmapManager.getInstance().getBitmap(filePath);
        if(bitmap == null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            LhBitmapManager.getInstance().putBitmap(filePath,bitmap);
        }
        if(bitmap != null) {
            videoView.setImage(bitmap);
        }
    }

    public static void setBaseData(CreativeBaseView baseView, TElementModel data){

        // first placement: centre on screen, except svg of type 1 which keeps its view box position
        if(data.isFirst()) {
            // The flag is cleared at once, so the translation is applied only on the element's
            // first placement.
            data.setFirst(false);
            Matrix matrix = new Matrix();
            float transX = 0,transY = 0;
            if(data.getViewBox() != null) {
                if (baseView instanceof CreativeSvgView && data.getSvgType() == 1) {

                    transX = data.getViewBox().left;
                    transY = data.getViewBox().top;
                } else {
                    // For example, on a 1080 px wide screen with a 400 px wide view box, `transX`
                    // is (1080 − 400) / 2 = 340.
                    transX = (ViewUtils.INSTANCE.getScreenWidth() - data.getViewBox().width()) / 2f;
                    transY = (ViewUtils.INSTANCE.getScreenHeight() - data.getViewBox().height()) / 2f;
                }
            }
            matrix.postTranslate(transX,transY);
            data.setMatrix(matrix);
            baseView.setElementModel(data);
        }else {
            baseView.setElementModel(data);
        }

        // Only the element whose index in the current scene equals the real current element index
        // is made editable; all others are not.
        if(SceneEntitySetMgr.getInstance().getCurSceneEntity().indexOfChild(data)
                != SceneEntitySetMgr.getInstance().getRealCurElementIndex()){
            baseView.setEdit(false);
        }else {
            baseView.setEdit(true);
        }
    }
}
