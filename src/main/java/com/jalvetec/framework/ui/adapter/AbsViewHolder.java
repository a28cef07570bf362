package com.jalvetec.framework.ui.adapter;

/**
 * Base of the helpers that run one part of a screen (a list and its views) for the screen.
 */
public abstract class AbsViewHolder {

    protected final String TAG = getClass().getSimpleName();
}
