/*
 * Bottom-sheet dialog for typing a text element and picking its color, used either to edit an
 * existing text or to create a new one. init reads the mode flag and the optional original text
 * from the arguments, prefills the field and wires the horizontal color picker. On confirm,
 * makeSureText measures the text with a StaticLayout at mTvHide's width. In edit mode it posts a
 * ChangeCreativeTextEvent; otherwise it adds a TElementModel to SceneEntitySetMgr and posts that
 * model on RxBus. Showing the dialog hides the host editor's left bar. onBack restores the bar
 * according to whether text was entered, hides the keyboard and removes the fragment
 * synchronously.
 */
package com.jalvetec.standard.ui.creative;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.KeyboardUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.laihuabase.rxbus2.event.ChangeCreativeTextEvent;
import com.jalvetec.laihuabase.rxbus2.event.EditTextEvent;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.base.BaseDialogFragment;
import com.jalvetec.standard.ui.creative.draw.ColorPickerHelper;

/**
 * 创建或修改文本的弹窗
 */
public class AddTextFragment extends BaseDialogFragment {


    @BindView(R.id.et_add_text)
    EditText mEtAddText;
    /**
     * Receives the confirmed text only so its laid-out width can serve as the wrap width in
     * makeSureText.
     */
    @BindView(R.id.tv_hide)
    TextView mTvHide;
    @BindView(R.id.layout_color_picker)
    RecyclerView mRecyclerView;
    @BindView(R.id.line)
    View mLine;
    /**
     * Chooses the branch in makeSureText: true posts a change event for an existing text, false
     * creates a new element.
     */
    private boolean mIsChangeText;
    private EditTextEvent mEditTextEvent;
    /**
     * Updated by the color picker, but makeSureText reads the color from the EditText's paint
     * instead.
     */
    private int mCurColor;

    /**
     * The event is stored only when non-null; init then reads it back as null, and nothing is
     * prefilled.
     */
    public static AddTextFragment newInstance(boolean isChangeText, EditTextEvent editTextEvent) {
        AddTextFragment dialog = new AddTextFragment();
        Bundle bd = new Bundle();
        bd.putBoolean("is_change_text", isChangeText);
        if (editTextEvent != null) {
            bd.putSerializable("edit_orign_text", editTextEvent);
        }
        dialog.setArguments(bd);
        return dialog;
    }

    @Override
    protected boolean isHideNavigationBar() {
        return false;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_add_text;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The second setImeOptions call adds to the first, so both IME_FLAG_NO_FULLSCREEN and
        // IME_FLAG_NO_EXTRACT_UI stay in effect.
        mEtAddText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        mEtAddText.setImeOptions(mEtAddText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Hiding the editor bars waits until the dialog is actually shown.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                hideLeftbar();
            }
        });
        mIsChangeText = getArguments().getBoolean("is_change_text", false);
        mEditTextEvent = (EditTextEvent) getArguments().getSerializable("edit_orign_text");
        // Each picked color is applied to the EditText right away, so the paint used later in
        // makeSureText carries it.
        ColorPickerHelper.buildHorizontal(getActivity(), mRecyclerView, new ColorPickerHelper.OnItemColorPickedListener() {
            @Override
            public void onItemColorPicked(int color, int pos) {
                mCurColor = color;
                mEtAddText.setTextColor(mCurColor);
            }
        });
        // Read before the prefill below, so for an edited text this holds the layout's default
        // color rather than mOrignalColor.
        mCurColor = mEtAddText.getCurrentTextColor();
        // Prefill happens only for non-blank original text; a blank original leaves the field
        // empty and the default color in place.
        if (mEditTextEvent != null && !LhStringUtils.isBlank(mEditTextEvent.mOrignalText)) {
            mEtAddText.setText(mEditTextEvent.mOrignalText);
            // Moves the cursor to the end of the prefilled text so typing appends to it.
            mEtAddText.setSelection(mEtAddText.getText().toString().length());
            mEtAddText.setTextColor(mEditTextEvent.mOrignalColor);
        }
    }


    @Override
    protected void onInitDialog(Dialog dialog) {
        super.onInitDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, keeping the input
            // panel visible above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Window.setStatusBarColor exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    protected boolean isRemoveStatusBar() {
        return false;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.transparent;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.bottom_enter;
    }


    @OnClick({R.id.layout_above, R.id.tv_sure, R.id.tv_choose_color})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_above:
                onBack();
                break;
            case R.id.tv_choose_color:
                // The picker and its divider line are toggled together, so they are always shown
                // or hidden as a pair.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    ViewUtils.setViewVisible(mRecyclerView, false);
                    ViewUtils.setViewVisible(mLine, false);
                } else {
                    ViewUtils.setViewVisible(mLine, true);
                    ViewUtils.setViewVisible(mRecyclerView, true);
                }
                StatisHelper.onEvent("create_text_color");
                break;
            case R.id.tv_sure:
                makeSureText();
                StatisHelper.onEvent("create_text_sure");
                break;
            default:
                break;
        }
    }

    /**
     * Blank or whitespace-only input just closes the dialog, as back does, and nothing is posted
     * or added.
     */
    private void makeSureText() {
        if (LhStringUtils.isBlank(getInputText())) {
            onBack();
        } else {
            StatisHelper.onEventValue("create_text_stay_time", null, getInputText().length());
            mTvHide.setText(getInputText());
            // The measurement is posted to run on a later pass of the UI thread, after setText on
            // mTvHide, so the width it reads comes from the view's layout.
            mTvHide.post(new Runnable() {
                @Override
                public void run() {
                    TextPaint paint = mEtAddText.getPaint();
                    paint.setAntiAlias(true);
                    // Wraps the trimmed text to mTvHide's width with the EditText's own paint. The
                    // resulting width and height become the new element's viewBox.
                    StaticLayout staticLayout = new StaticLayout(getInputText(), paint, mTvHide.getWidth(),
                            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    if (mIsChangeText) {
                        ChangeCreativeTextEvent textEvent = new ChangeCreativeTextEvent();
                        textEvent.mNewText = getInputText();
                        textEvent.mNewColor = paint.getColor();
                        RxBus.getDefault().post(textEvent);
                        onBack();
                    } else {
                        TElementModel tTextElementModel = new TElementModel();
                        Integer color = paint.getColor();
                        // The ARGB int is written as hex, for example opaque red 0xFFFF0000
                        // becomes "#ffff0000".
                        String toHexString = Integer.toHexString(color);
                        tTextElementModel.setFontColor("#" + toHexString);
                        // The paint's text size is in pixels and is stored as a string, for
                        // example 48.0f becomes "48.0".
                        tTextElementModel.setFontSize(paint.getTextSize() + "");
                        tTextElementModel.setSourcePath(getInputText());
                        // 3 表示文本元素
                        tTextElementModel.setType(3);
                        RectF beginRectF = new RectF(0.0f, 0.0f, staticLayout.getWidth(), staticLayout.getHeight());
                        tTextElementModel.setViewBox(beginRectF);
                        // The element is registered with the scene manager before the RxBus post,
                        // so subscribers find it already in the scene.
                        SceneEntitySetMgr.getInstance().addElement(tTextElementModel);
                        RxBus.getDefault().post(tTextElementModel);
                        onBack();
                    }
                }
            });
        }
    }

    private String getInputText() {
        return mEtAddText.getText().toString().trim();
    }

    /**
     * Does anything only when the host is a NewCreativeActivity with a creative fragment. The
     * material manager's bars are hidden only if that manager exists.
     */
    private void hideLeftbar() {
        Activity act = getActivity();
        if (act != null && act instanceof NewCreativeActivity) {
            NewCreativeActivity nAct = (NewCreativeActivity) act;
            if (nAct.mCreativeFragment != null) {
                if (nAct.mCreativeFragment.mMaterialManager != null) {
                    nAct.mCreativeFragment.mMaterialManager.hideOperationBar();
                    nAct.mCreativeFragment.mMaterialManager.hideShowSettingView();
                }
                nAct.mCreativeFragment.setLeftBarInvisible(true, true);
            }
        }
    }

    /**
     * With keepSelect, the left bar stays hidden and the operation bar comes back for the current
     * element; without it, the left bar is restored.
     */
    private void showLeftbar(boolean keepSelect) {
        Activity act = getActivity();
        if (act != null && act instanceof NewCreativeActivity) {
            NewCreativeActivity nAct = (NewCreativeActivity) act;
            if (nAct.mCreativeFragment != null) {
                if (keepSelect) {
                    nAct.mCreativeFragment.setLeftBarInvisible(true, true);
                    if (nAct.mCreativeFragment.mMaterialManager != null) {
                        nAct.mCreativeFragment.mMaterialManager.showOperationBar();
                    }
                } else {
                    nAct.mCreativeFragment.setLeftBarInvisible(false, false);
                }
            }
        }
    }

    /**
     * Empty input restores the normal left bar. Otherwise the element selection is kept and its
     * operation bar is shown again. The keyboard is hidden before the fragment is removed.
     */
    @Override
    protected void onBack() {
        if (FormatValidationTools.isEmpty(getInputText())) {
            showLeftbar(false);
        } else {
            showLeftbar(true);
        }
        KeyboardUtils.hideKeyboard(getContext(), mEtAddText);
        dismiss();
    }

    /**
     * Removes the fragment with commitNow, so it is gone synchronously when this returns. The base
     * dismiss is used only when the fragment has no activity.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitNow();
        } else {
            super.dismiss();
        }
    }
}
