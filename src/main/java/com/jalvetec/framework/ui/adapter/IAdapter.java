/*
 * Package-private adapter contract: item count, data refresh, tag lookup by view id, and the
 * backing data list.
 */
package com.jalvetec.framework.ui.adapter;

import android.support.annotation.IdRes;

import java.util.List;

interface IAdapter {

    int getItemCount();

    void notifyDataSetChanged();

    Object getTag(@IdRes int id);

    List<Object> getDataList();
}
