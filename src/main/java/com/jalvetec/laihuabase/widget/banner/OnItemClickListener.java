/*
 * Single-method callback that receives the position of a clicked item.
 */
package com.jalvetec.laihuabase.widget.banner;

public interface OnItemClickListener
{
    void onItemClick(int position);
}
