/*
 * Feeds a horizontal, drag-reorderable strip of thumbnails, one per element of the current scene,
 * from the data held by `SceneEntitySetMgr`. Each bind picks a renderer by element type. SVG and
 * image thumbnails load on the io scheduler, are cached in `LhBitmapManager` under prefixed keys,
 * and are applied on the main thread only if the holder still expects that key. Drags swap the
 * elements in `SceneEntitySetMgr` before moving the row. Clicks, moves and the end of a drag are
 * forwarded to an `IMaterialOrderListener`.
 */
package com.jalvetec.standard.ui.creative.material;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.hardware.VibratorUtils;
import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.creative.widght.AutoFullTextView;
import com.jalvetec.laihuabase.creative.widght.CreativeSvgView;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.standard.R;
import com.jalvetec.framework.inject.Injection;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.jalvetec.standard.ui.creative.sceneManger.ItemTouchHelperListener;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The adapter is its own drag target (`ItemTouchHelperListener`) and its own click and long-click
 * handler for every row it inflates.
 */
public class MaterialOrderAdapter extends RecyclerView.Adapter<MaterialOrderAdapter.BaseViewHolder>
        implements ItemTouchHelperListener,View.OnLongClickListener,View.OnClickListener{

    private int mFromPostion;
    private int mToPosition;
    /**
     * Prefixed to cache-file paths so that thumbnail-sized bitmaps do not share keys with the full
     * bitmaps that other code caches under the bare path.
     */
    private final String KEY_PREFIX = "ORDER_PREFIX";
    private IMaterialOrderListener mListener;
    /**
     * Thumbnail bounds in pixels, fixed once in the constructor from 81×45 dp.
     */
    private int width;
    private int height;
    private VibratorUtils mVibratorUtils;

    public MaterialOrderAdapter(IMaterialOrderListener listener){
        mListener = listener;
        mVibratorUtils = new VibratorUtils(Injection.getAppInject().getApplication());
        width = ViewUtils.INSTANCE.dip2px(81);
        height = ViewUtils.INSTANCE.dip2px(45);
    }

    @Override
    public MaterialOrderAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.t("MaterialOrderAdapter").d("onCreateViewHolder --- >> viewType = %d",viewType);
        // The same layout is inflated for every element type; the bind step decides which child
        // view is visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_order_svg_layout,parent,false);
        MaterialOrderAdapter.BaseViewHolder holder = new MaterialOrderAdapter.BaseViewHolder(view);
        if (view != null) {
            view.setOnLongClickListener(this);
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The backing data is swapped before `notifyItemMoved`, so rows rebound during the move
        // already read the new order.
        SceneEntitySetMgr.getInstance().swapElement(fromPosition,toPosition);
        notifyItemMoved(fromPosition, toPosition);
        mFromPostion = fromPosition;
        mToPosition = toPosition;
        if (mListener != null) {

            mListener.onMaterialMoved(fromPosition,toPosition);
        }
    }

    /**
     * Redraws every row.
     */
    public void refreshDataset(boolean isDeleated){
        notifyDataSetChanged();
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemMoveEnd() {
        Logger.d("Order onItemMoveEnd");
        if (mListener != null) {
            mListener.onMaterialMovedEnd();
        }
    }

    @Override
    public void onBindViewHolder(MaterialOrderAdapter.BaseViewHolder holder, final int position) {
        // The element at `position` is fetched twice from `SceneEntitySetMgr`, once as the model
        // and once for its type.
        TElementModel curentSceneElement = SceneEntitySetMgr.getInstance().getCurrentSceneElement(position);
        int viewType = SceneEntitySetMgr.getInstance()
                .getCurrentSceneElement(position).getType();
        // Cleared first so that a recycled holder bound next to text or video does not accept a
        // late image or SVG result for its previous element.
        holder.boundKey = null;
        // 1 = svg, 2 = image, 3 = text, 4 = video
        switch (viewType){
            case 1: {
                setSvgData(curentSceneElement,holder);
                break;
            }
            case 2:{
                setImageData(curentSceneElement,holder);
                break;
            }
            case 3:{
                setTextData(curentSceneElement,holder);
                break;
            }
            case 4:{
                setVideoData(curentSceneElement,holder);
                break;
            }
        }
        // The label is one-based, taken from the adapter position: the first row shows "1".
        holder.mTvNumber.setText(String.valueOf(holder.getAdapterPosition() + 1));
        // Only the row at the manager's real current element index shows the selection background.
        if (SceneEntitySetMgr.getInstance().getRealCurElementIndex() == position) {
            holder.mSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mSelected.setVisibility(View.GONE);
        }
    }

    /**
     * Video thumbnails are cached under the unprefixed source path and created synchronously on
     * the calling thread when missing. A null thumbnail is still passed to `putBitmap` and then
     * shown.
     */
    private void setVideoData(TElementModel curentSceneElement, BaseViewHolder holder) {
        String url = curentSceneElement.getSourcePath();
        Bitmap bitmap = LhBitmapManager.getInstance().getBitmap(url);
        if(bitmap == null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
            LhBitmapManager.getInstance().putBitmap(url,bitmap);
        }
        setBitmapData(holder, bitmap);
    }

    /**
     * Text rows show the element's source path as the label, coloured with its font colour parsed
     * by `LhStringUtils`.
     */
    private void setTextData(TElementModel curentSceneElement, BaseViewHolder holder) {
        ViewUtils.INSTANCE.setViewVisible(holder.svgView,false);
        ViewUtils.INSTANCE.setViewVisible(holder.autoFullTextView,true);
        ViewUtils.INSTANCE.setViewVisible(holder.image,false);
        AutoFullTextView textView = holder.autoFullTextView;
        if (textView != null) {
            textView.setTextColor(LhStringUtils.parseColor(curentSceneElement.getFontColor()));
            textView.setText(curentSceneElement.getSourcePath());
        }
    }

    /**
     * The cache key is the prefix plus the cached file path, so it does not clash with the
     * unprefixed keys used elsewhere. A holder may be recycled before the load finishes, so the
     * result is shown only if the row is still bound to the same key.
     */
    private void setImageData(TElementModel currentSceneElement, BaseViewHolder holder) {
        String url = currentSceneElement.getSourcePath();
        final String imageCacheFile = TemplateTools.getImageCacheFile(url);
        final String key = KEY_PREFIX + imageCacheFile;
        holder.boundKey = key;
        Bitmap bitmap = LhBitmapManager.getInstance().getBitmap(key,false);
        if(bitmap == null) {
            // Cache miss: the bitmap is decoded off the main thread and delivered back to it.
            // Errors are only logged, so the row keeps whatever it showed before.
            Single.just(currentSceneElement).map(new Function<TElementModel, Bitmap>() {
                @Override
                public Bitmap apply(TElementModel tSceneModel) throws Exception {
                    // The image is scaled to fit inside width×height while keeping its aspect
                    // ratio. For example, with bounds of 243×135 px and a 1000×500 image, the
                    // scales are 0.243 and 0.27, the smaller one (0.243) wins, and the result is
                    // 243×122 px (ceil of 121.5).
                    int[] size = ImageUtils.getBitmapSize(imageCacheFile);
                    float widthScale = width * 1.0f / size[0];
                    float heightScale = height * 1.0f/ size[1];
                    float ratio = Math.min(widthScale,heightScale);
                    int resultWidth = (int)Math.ceil(size[0] * ratio);
                    int resultHeight = (int)Math.ceil(size[1] * ratio);
                    return ImageUtils.getImageFromPath(imageCacheFile,resultWidth,resultHeight);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    // Invalid bitmaps are neither cached nor shown, so the next bind retries the
                    // load.
                    if (ImageUtils.isValidateBitmap(bitmap)) {
                        LhBitmapManager.getInstance().putBitmap(key, bitmap);
                        if (key.equals(holder.boundKey)) {
                            setBitmapData(holder, bitmap);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Logger.d(throwable.toString());
                }
            });
        }else {
            setBitmapData(holder,bitmap);
        }
    }

    /**
     * Same flow as `setImageData`, but the bitmap is rendered from the element's SVG by
     * `TemplateTools` at the raw thumbnail bounds, with no aspect computation here.
     */
    private void setSvgData(final TElementModel currentSceneElement, final BaseViewHolder holder) {
        final String filePath = currentSceneElement.getSourcePath();
        String fileCacheDir = TemplateTools.getSvgCacheFile(filePath);
        final String key = KEY_PREFIX + fileCacheDir;
        holder.boundKey = key;
        Bitmap bitmap = LhBitmapManager.getInstance().getBitmap(key,false);
        if(bitmap != null){
            setBitmapData(holder,bitmap);
        }else{
            Single.just(currentSceneElement).map(new Function<TElementModel, Bitmap>() {
                @Override
                public Bitmap apply(TElementModel tSceneModel) throws Exception {
                    return TemplateTools.createSVGElementBitmap(currentSceneElement, width, height);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    if (ImageUtils.isValidateBitmap(bitmap)) {
                        LhBitmapManager.getInstance().putBitmap(key, bitmap);
                        if (key.equals(holder.boundKey)) {
                            setBitmapData(holder, bitmap);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Logger.d(throwable.toString());
                }
            });
        }
    }

    /**
     * Every bitmap result (SVG, image or video) ends up in the `ImageView`, with the SVG and text
     * views hidden.
     */
    private void setBitmapData(BaseViewHolder holder,Bitmap bitmap){
        ImageView imageView = holder.image;
        ViewUtils.INSTANCE.setViewVisible(holder.svgView,false);
        ViewUtils.INSTANCE.setViewVisible(holder.autoFullTextView,false);
        ViewUtils.INSTANCE.setViewVisible(holder.image,true);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current scene's element count, read each time it is asked for.
        return SceneEntitySetMgr.getInstance().getCurrentSceneElementSize();
    }

    @Override
    public boolean onLongClick(View v) {
        // Only gives haptic feedback. Returning false leaves the long press unconsumed.
        mVibratorUtils.vibratorShort();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onMaterialClick(v);
        }
    }

    /**
     * The five view fields are filled by the generated binding in the constructor.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_material_order_item)
        ImageView image;
        @BindView(R.id.tv_material_order_item)
        AutoFullTextView autoFullTextView;
        @BindView(R.id.svg_material_order_item)
        CreativeSvgView svgView;
        @BindView(R.id.tv_position)
        TextView mTvNumber;
        @BindView(R.id.iv_material_order_selected_bg)
        View mSelected;
        // Cache key of the thumbnail this row currently expects, or null for text and video rows.
        String boundKey;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Same full refresh as `refreshDataset`, exposed for the manager.
     */
    public void updateDataset(){
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owner of the adapter to hear row clicks, each swap step during a drag,
     * and the end of the drag.
     */
    public interface IMaterialOrderListener{
        void onMaterialMoved(int from , int to);
        void onMaterialClick(View view);
        void onMaterialMovedEnd();
    }
}
