/* Stand-in for MagicIndicator (not served): working replacement, written from its callers in this project. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one tab sits in its navigator, and where its content (the title text) sits, in pixels. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
