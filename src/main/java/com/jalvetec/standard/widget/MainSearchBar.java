/*
 * Builds a search bar row from a left label, a left image button and a search field, set up from
 * XML attributes. The constructor chain reads the attributes into fields first and then inflates
 * and configures the views, so initView can use those fields. The field is not focusable, so a tap
 * on it does not start editing. Instead it is reported through the listener, as are taps on the
 * left label and button, and only when a listener is set.
 */
package com.jalvetec.standard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvetec.framework.utils.dataValidation.FormatValidationTools;
import com.jalvetec.standard.R;

/**
 * 主页搜索栏
 */
public class MainSearchBar extends LinearLayout implements View.OnClickListener {

    private final String TAG = MainSearchBar.class.getSimpleName();
    private String mHintText;
    private int mHintTextColor;
    private int mLeftIconSrc;
    private String mLeftText;
    private int mLeftTextColor;
    private TextView mTvLeft;
    private ImageButton mImgBtnLeft;
    private EditText mSearchEdittext;
    private IMainSearchListener mListener;
    private float mEditTextSize;
    private float mLeftTextSize;

    public MainSearchBar(Context context) {
        this(context, null);
    }

    public MainSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
        initView();
    }


    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // With no attribute set, as from the one-argument constructor, nothing is read and every
        // field keeps its zero or null default.
        if (attrs != null) {
            TypedArray a = getContext()
                    .getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.MainSearchBar, defStyleAttr, 0);
            // getIndexCount covers only the attributes that were actually given, so fields for
            // unset attributes are never visited and stay at zero or null.
            int len = a.getIndexCount();
            int keyId;
            for (int i = 0; i < len; i++) {
                keyId = a.getIndex(i);
                // indices into R.styleable.MainSearchBar
                switch (keyId) {
                    case 0:
                        mHintText = a.getString(keyId);
                        break;
                    case 1:
                        mHintTextColor = a.getColor(keyId, Color.parseColor("#DCDCDC"));
                        break;
                    case 2:
                        mLeftIconSrc = a.getResourceId(keyId, 0);
                        break;
                    case 3:
                        mLeftText = a.getString(keyId);
                        break;
                    case 4:
                        mLeftTextColor = a.getColor(keyId, Color.BLACK);
                        break;
                    case 5:
                        mLeftTextSize = a.getDimension(keyId, 0);
                        break;
                    case 6:
                        mEditTextSize = a.getDimension(keyId, 0);
                        break;
                }
            }
            // The TypedArray is recycled once every value has been copied out, so it must not be
            // used after this.
            a.recycle();
        }
    }

    private void initView() {
        View view = LayoutInflater
                .from(getContext())
                .inflate(R.layout.widget_search_bar_layout, null, false);
        mTvLeft = view.findViewById(R.id.tv_left);
        mImgBtnLeft = view.findViewById(R.id.btn_left);
        mSearchEdittext = view.findViewById(R.id.edit_search);
        // The inflated root has no params from a parent, so a match-parent width and wrap-content
        // height are given here.
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTvLeft.setOnClickListener(this);
        mImgBtnLeft.setOnClickListener(this);
        mSearchEdittext.setOnClickListener(this);
        // Because the field is not focusable, touching it sends a click to onClick instead of
        // focusing it for typing. The search itself is left to the listener.
        mSearchEdittext.setFocusable(false);
        mSearchEdittext.setCursorVisible(true);
        // A zero size means unset. The value from getDimension is in pixels, so it is applied
        // as pixels.
        if (mEditTextSize != 0) {
            mSearchEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEditTextSize);
        }

        // Only text that FormatValidationTools.isEmpty does not report as empty replaces the
        // layout's label or hint; otherwise the inflated values stay.
        if (!FormatValidationTools.isEmpty(mLeftText)){
            mTvLeft.setText(mLeftText);
        }
        if (!FormatValidationTools.isEmpty(mHintText)){
            // The hint attribute is set as a hint, like setHintText.
            mSearchEdittext.setHint(mHintText);
        }
    }

    @Override
    public void onClick(View v) {
        // The label and the image button share one branch, so both trigger onLeftClick. Ids not
        // listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.tv_left:
                if (mListener != null) {
                    mListener.onLeftClick();
                }
                break;
            case R.id.edit_search:
                if (mListener != null) {
                    mListener.onSearchClick();
                }
                break;
            default:
        }
    }

    /**
     * Overrides any label set from XML. It works only after construction, once mTvLeft is bound.
     */
    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    public void setHintText(String text) {
        mSearchEdittext.setHint(text);
    }

    /**
     * Passing null stops callbacks, and clicks then do nothing.
     */
    public void setListener(IMainSearchListener listener) {
        mListener = listener;
    }

    public interface IMainSearchListener {
        void onLeftClick();

        void onSearchClick();
    }
}
