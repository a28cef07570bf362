/*
 * Provides the material operation bar: it binds its buttons with ButterKnife and turns clicks into
 * OnNavigationClickListener calls. Delete asks for confirmation through an AskDialog shown with
 * the supplied FragmentManager before it calls onDelete. Each click first resets all button icons,
 * then marks the chosen one as pressed, and hiding the bar resets them too.
 */
package com.jalvetec.standard.ui.creative.material;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.widget.AskDialog;

public class MaterialNavigationBar extends AbsMaterialManager {

    private static final String TAG = "MaterialNavigationBar";
    @BindView(R.id.operation_layout)
    ConstraintLayout mOperationLayout;
    @BindView(R.id.btn_detele)
    ImageView mBtnDetele;
    @BindView(R.id.btn_gesture)
    ImageView mBtnGesture;
    @BindView(R.id.btn_anim)
    ImageView mBtnAnim;
    @BindView(R.id.btn_order)
    ImageView mBtnOrder;
    private OnNavigationClickListener mOnNavigationClickListener;

    private FragmentManager supportFragmentManager;

    /**
     * The layout must already contain the bound ids, since binding fails otherwise; the fragment
     * manager may be null when the host is not an AppCompatActivity.
     */
    public MaterialNavigationBar(View view, FragmentManager supportFragmentManager) {
        this.supportFragmentManager = supportFragmentManager;
        ButterKnife.bind(this, view);
        // Consuming every touch keeps it from reaching views under the bar.
        mOperationLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //防止背后操作
                return true;
            }
        });

    }

    @OnClick({R.id.btn_detele, R.id.btn_anim, R.id.btn_order, R.id.btn_gesture, 2131296760, R.id.btn_back})
    public void onViewClicked(View view) {
        // Resetting before the switch leaves at most one pressed icon, the one set by the case
        // below.
        resetView();
        switch (view.getId()) {
            // onDelete runs only on the dialog's positive answer; the negative answer does
            // nothing.
            case R.id.btn_detele:
                AskDialog dialog = AskDialog.newInstance("确定删除?", "取消", "确定");
                dialog.setListener(new AskDialog.IAskDialog() {
                    @Override
                    public void onPositive() {
                        if (mOnNavigationClickListener != null) {
                            mOnNavigationClickListener.onDelete();
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                });
                dialog.show(supportFragmentManager, TAG);
                break;
            // Each setting button logs a statistics event, swaps in its pressed icon and then
            // notifies the listener, which may be null.
            case R.id.btn_gesture:
                StatisHelper.INSTANCE.onEvent("material_gesture");
                mBtnGesture.setImageResource(R.drawable.btn_hand_pressed);
                if (mOnNavigationClickListener != null) {
                    mOnNavigationClickListener.onCheckHandSetting();
                }
                break;
            case R.id.btn_anim:
                StatisHelper.INSTANCE.onEvent("material_animation");
                mBtnAnim.setImageResource(R.drawable.btn_anim_pressed);
                if (mOnNavigationClickListener != null) {
                    mOnNavigationClickListener.onCheckAnimSetting();
                }
                break;
            case R.id.btn_back:
                if (mOnNavigationClickListener != null) {
                    mOnNavigationClickListener.onBack();
                }
                break;
            // The order button and the other listed ids without a case only get the icon reset
            // above.
            default:
                break;
        }
    }

    /**
     * Sets all three toggle buttons back to their normal icons; delete keeps its icon.
     */
    public void resetView() {
        mBtnAnim.setImageResource(R.drawable.btn_anim_normal);
        mBtnGesture.setImageResource(R.drawable.btn_hand_normal);
        mBtnOrder.setImageResource(R.drawable.btn_order_normal);
    }

    public OnNavigationClickListener getOnNavigationClickListener() {
        return mOnNavigationClickListener;
    }

    public void setOnNavigationClickListener(OnNavigationClickListener onNavigationClickListener) {
        this.mOnNavigationClickListener = onNavigationClickListener;
    }

    @Override
    public void refreshStatus(TElementModel element) {
    }

    public interface OnNavigationClickListener {
        void onDelete();

        void onCheckAnimSetting();

        void onCheckHandSetting();

        void onBack();

    }

    @Override
    public View getView() {
        return mOperationLayout;
    }

    @Override
    public void hide() {
        super.hide();
        resetView();
    }

}
