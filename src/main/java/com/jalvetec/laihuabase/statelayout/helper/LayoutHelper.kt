/*
 * Turns StateLayout XML attributes into one item object per state, then builds the tip views that
 * a StateLayout shows for error, no-network, loading, time-out, empty and login states. parseAttr
 * stores those items and the darkMode flag on the StateLayout, and each view builder takes such an
 * item as an argument. Each builder inflates a fixed layout (or a custom one for loading),
 * attaches a view holder as the view's tag, and sets the tip text colour from darkMode. Click
 * handlers call the layout's refresh or login callback at the moment of the click, so callbacks
 * set after the view is built still take effect.
 */
package com.jalvetec.laihuabase.statelayout.helper

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.laihuabase.statelayout.bean.EmptyItem
import com.jalvetec.laihuabase.statelayout.bean.ErrorItem
import com.jalvetec.laihuabase.statelayout.bean.LoadingItem
import com.jalvetec.laihuabase.statelayout.bean.LoginItem
import com.jalvetec.laihuabase.statelayout.bean.NoNetworkItem
import com.jalvetec.laihuabase.statelayout.bean.TimeOutItem
import com.jalvetec.laihuabase.statelayout.holder.EmptyViewHolder
import com.jalvetec.laihuabase.statelayout.holder.ErrorViewHolder
import com.jalvetec.laihuabase.statelayout.holder.LoadingViewHolder
import com.jalvetec.laihuabase.statelayout.holder.LoginViewHolder
import com.jalvetec.laihuabase.statelayout.holder.NoNetworkViewHolder
import com.jalvetec.laihuabase.statelayout.holder.TimeOutViewHolder

object LayoutHelper {
    /**
     * Attributes are resolved through the theme with no default style attribute or style. Error,
     * empty, no-network and login fall back to a bundled drawable and a built-in text. Time-out
     * and loading have no fallback, which leaves -1 ids and null texts for the view builders to
     * skip.
     */
    fun parseAttr(context: Context, attrs: AttributeSet?, stateLayout: StateLayout) {
        val typedArray: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.StateLayout, 0, 0)
        try {
            val errorImg = typedArray.getResourceId(
                R.styleable.StateLayout_errorImg,
                R.drawable.load_failed
            )
            val errorText = getDefAttrString(
                typedArray,
                R.styleable.StateLayout_errorText,
                "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
            )
            stateLayout.errorItem = ErrorItem(errorImg, errorText)
            // -1 and a null text are kept as they are, and getTimeOutView then leaves the image
            // and text from its layout file in place.
            val timeOutImg = typedArray.getResourceId(R.styleable.StateLayout_timeOutImg, -1)
            val timeOutText = typedArray.getString(R.styleable.StateLayout_timeOutText)
            stateLayout.timeOutItem = TimeOutItem(timeOutImg, timeOutText)
            val emptyImg = typedArray.getResourceId(
                R.styleable.StateLayout_emptyImg,
                R.drawable.empty_page
            )
            val emptyText = getDefAttrString(
                typedArray,
                R.styleable.StateLayout_emptyText,
                "\u4ec0\u4e48\u90fd\u6ca1\u6709\uff0c\u6b64\u9875\u9762\u4e00\u7247\u7a7a\u767d"
            )
            stateLayout.emptyItem = EmptyItem(emptyImg, emptyText)
            val noNetworkImg = typedArray.getResourceId(
                R.styleable.StateLayout_noNetworkImg,
                R.drawable.net_error
            )
            val noNetworkText = getDefAttrString(
                typedArray,
                R.styleable.StateLayout_noNetworkText,
                "\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"
            )
            stateLayout.noNetworkItem = NoNetworkItem(noNetworkImg, noNetworkText)
            // With no loginImg set, the login state shows the same drawable as the no-network
            // state.
            val loginImg = typedArray.getResourceId(
                R.styleable.StateLayout_loginImg,
                R.drawable.net_error
            )
            val loginText = getDefAttrString(
                typedArray,
                R.styleable.StateLayout_loginText,
                "\u672a\u767b\u5f55"
            )
            stateLayout.loginItem = LoginItem(loginImg, loginText)
            // May be null, and getLoadingView only replaces the layout's tip when this is
            // non-empty.
            val loadingText = typedArray.getString(R.styleable.StateLayout_loadingText)
            // Read as a resource id (-1 when absent) so it can be compared with -1 in getLoadingView,
            // which inflates it as a layout id.
            val loadingLayout = typedArray.getResourceId(R.styleable.StateLayout_loadingLayout, -1)
            stateLayout.loadingItem = LoadingItem(loadingText, loadingLayout)
            // Defaults to false, which gives the colorHomeTitle tip colour in every builder.
            stateLayout.darkMode = typedArray.getBoolean(R.styleable.StateLayout_darkMode, false)
        } finally {
            // Recycling sits in finally, so the TypedArray is released even if a lookup above
            // throws.
            typedArray.recycle()
        }
    }


    /**
     * Returns defString whenever LhStringUtils.isEmpty reports the attribute value as empty.
     * Otherwise the !! relies on a non-empty value also being non-null.
     */
    private fun getDefAttrString(
        typedArray: TypedArray,
        attrsId: Int,
        defString: String
    ): String {
        val tmpStr = typedArray.getString(attrsId)
        return if (LhStringUtils.isEmpty(tmpStr)) {
            defString
        } else {
            tmpStr!!
        }
    }


    fun getErrorView(
        layoutInflater: LayoutInflater,
        item: ErrorItem?,
        layout: StateLayout,
        darkMode: Boolean
    ): View {
        // Inflating with a null parent means the root's layout_* attributes are not applied; the
        // caller decides how to attach the view.
        val view: View = layoutInflater.inflate(R.layout.layout_tips_error, null)
        // With a null item the bare inflated view is returned, with no holder tag, colour or click
        // listener.
        if (item != null) {
            val viewHolder = ErrorViewHolder(view)
            view.setTag(viewHolder)
            viewHolder.tvTip?.setTextColor(
                if (darkMode) Color.WHITE
                else ContextCompat.getColor(Utils.getApplication(), R.color.colorHomeTitle)
            )
            // layout.onRefreshClick is read inside the lambda, so a null callback makes the click
            // do nothing rather than fail.
            viewHolder.btn.setOnClickListener(View.OnClickListener {
                layout.onRefreshClick?.invoke()
            })
        }
        return view
    }


    fun getNoNetworkView(
        layoutInflater: LayoutInflater,
        item: NoNetworkItem?,
        layout: StateLayout,
        darkMode: Boolean
    ): View {
        val view: View = layoutInflater.inflate(R.layout.layout_tips_no_network, null)
        if (item != null) {
            val viewHolder = NoNetworkViewHolder(view)
            view.tag = viewHolder
            viewHolder.tvTip?.setTextColor(
                if (darkMode) Color.WHITE
                else ContextCompat.getColor(Utils.getApplication(), R.color.colorHomeTitle)
            )
            // Same refresh wiring as the error view: the button, not the whole view, triggers the
            // refresh.
            viewHolder.btn.setOnClickListener(View.OnClickListener {
                layout.onRefreshClick?.invoke()
            })
        }
        return view
    }


    fun getLoadingView(
        layoutInflater: LayoutInflater,
        item: LoadingItem?,
        darkMode: Boolean
    ): View {
        // item must be non-null here, because the !! throws NullPointerException otherwise, unlike
        // the other builders, which tolerate null.
        val loadingItem = item!!
        // Example: with no loadingLayout attribute, parseAttr stores -1, so layout_tips_loading is
        // used. A custom layout must still contain the views that LoadingViewHolder looks up.
        val view: View = if (loadingItem.layoutId != -1) {
            layoutInflater.inflate(loadingItem.layoutId, null)
        } else {
            layoutInflater.inflate(R.layout.layout_tips_loading, null)
        }
        val viewHolder = LoadingViewHolder(view)
        view.tag = viewHolder
        viewHolder.tvTip?.setTextColor(
            if (darkMode) Color.WHITE
            else ContextCompat.getColor(Utils.getApplication(), R.color.colorHomeTitle)
        )
        // tvTip!! assumes the inflated layout has a tip view whenever a non-empty tip is given.
        if (!TextUtils.isEmpty(loadingItem.tip)) {
            viewHolder.tvTip!!.text = loadingItem.tip
        }
        return view
    }


    fun getTimeOutView(
        layoutInflater: LayoutInflater,
        item: TimeOutItem?,
        layout: StateLayout,
        darkMode: Boolean
    ): View {
        val view: View = layoutInflater.inflate(R.layout.layout_tips_time_out, null)
        if (item != null) {
            val viewHolder = TimeOutViewHolder(view)
            view.tag = viewHolder
            viewHolder.tvTip?.setTextColor(
                if (darkMode) Color.WHITE
                else ContextCompat.getColor(Utils.getApplication(), R.color.colorHomeTitle)
            )
            if (!TextUtils.isEmpty(item.tip)) {
                viewHolder.tvTip!!.text = item.tip
            }
            // parseAttr stores -1 when timeOutImg is absent, and in that case the layout's own
            // image stays.
            if (item.resId != -1) {
                viewHolder.ivImg.setImageResource(item.resId)
            }
            // Here the whole view is the click target for refresh, not a button.
            view.setOnClickListener(View.OnClickListener {
                layout.onRefreshClick?.invoke()
            })
        }
        return view
    }


    /**
     * Takes no StateLayout, so the empty view has no click handling; only the tip colour and the
     * holder tag are set.
     */
    fun getEmptyView(
        layoutInflater: LayoutInflater,
        item: EmptyItem?,
        darkMode: Boolean
    ): View {
        val view: View = layoutInflater.inflate(R.layout.layout_tips_empty, null)
        if (item != null) {
            val viewHolder = EmptyViewHolder(view)
            viewHolder.tvTip?.setTextColor(
                if (darkMode) Color.WHITE
                else ContextCompat.getColor(Utils.getApplication(), R.color.colorHomeTitle)
            )
            view.tag = viewHolder
        }
        return view
    }


    fun getLoginView(
        layoutInflater: LayoutInflater,
        item: LoginItem?,
        layout: StateLayout,
        darkMode: Boolean
    ): View {
        val view: View = layoutInflater.inflate(R.layout.layout_tips_no_login, null)
        if (item != null) {
            val viewHolder = LoginViewHolder(view)
            view.tag = viewHolder
            // dark mode uses a light grey tip colour
            viewHolder.tvTip?.setTextColor(
                if (darkMode) 0xFFAAAAAA.toInt()
                else ContextCompat.getColor(Utils.getApplication(), R.color.colorHomeTitle)
            )
            if (!TextUtils.isEmpty(item.tip)) {
                viewHolder.tvTip!!.text = item.tip
            }
            if (item.resId != -1) {
                viewHolder.ivImg.setImageResource(item.resId)
            }
            // The button is found by R.id.btn directly rather than through the holder, and its
            // label is always replaced with R.string.login.
            val button = view
                .findViewById<Button>(R.id.btn)
            button.setText(R.string.login)
            button.setOnClickListener(View.OnClickListener {
                // onLoginClick is read at click time, so a null callback makes the click a no-op.
                layout.onLoginClick?.invoke()
            })
        }
        return view
    }
}
