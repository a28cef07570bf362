/* Stand-in for MagicIndicator (not served): working replacement, written from its callers in this project. */
package net.lucode.hackware.magicindicator;

import java.util.List;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class FragmentContainerHelper {
    /**
     * The tab at index; before the first or after the last tab, a tab of the same size as the end
     * one, shifted by whole tab widths, so that scrolling past the ends can still be drawn.
     */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index < positionDataList.size()) {
            return positionDataList.get(index);
        }
        PositionData ref;
        int steps;
        if (index < 0) {
            ref = positionDataList.get(0);
            steps = index;
        } else {
            ref = positionDataList.get(positionDataList.size() - 1);
            steps = index - positionDataList.size() + 1;
        }
        int shift = ref.width() * steps;
        PositionData result = new PositionData();
        result.mLeft = ref.mLeft + shift;
        result.mTop = ref.mTop;
        result.mRight = ref.mRight + shift;
        result.mBottom = ref.mBottom;
        result.mContentLeft = ref.mContentLeft + shift;
        result.mContentTop = ref.mContentTop;
        result.mContentRight = ref.mContentRight + shift;
        result.mContentBottom = ref.mContentBottom;
        return result;
    }
}
