/*
 * Three callbacks: an item moved from one position to another, an item at a position dismissed,
 * and a move finished.
 */
package com.jalvetec.standard.ui.creative.sceneManger;

public interface ItemTouchHelperListener {
    void onItemMove(int fromPos,int toPos);
    void onItemDismiss(int pos);
    void onItemMoveEnd();
}
