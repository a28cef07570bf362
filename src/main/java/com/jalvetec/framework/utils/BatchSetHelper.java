/*
 * For each source element, scans the parameter list for the first element the setter accepts and
 * applies it, stopping that scan at the first match.
 */
package com.jalvetec.framework.utils;

import java.util.List;

public class BatchSetHelper {

    public interface ISetter<S, P> {
        /**
         * 是否能匹配
         */
        boolean isMatch(S src, P param);

        /**
         * 设置
         */
        void setToSrc(S src, P param);
    }

    /**
     * 如果source集合数量大于param集合数量，那么param集合依次去匹配source元素
     */
    public static void batchSetToSrc(List src, List param, ISetter setter) {

        // Null or empty lists, or a missing setter, return without calling the setter at all.
        if (isListEmpty(src) || isListEmpty(param) || setter == null) {
            return;
        }

        int bigLen = src.size();
        int smallLen = param.size();

        for (int i = 0; i < bigLen; i++) {

            Object srcItem = src.get(i);

            for (int j = 0; j < smallLen; j++) {

                int index = j;
                // For the first smallLen source items the scan starts at the same index and wraps
                // around; with three params, source item 1 checks params 1, 2, 0. Later source
                // items scan from 0.
                if (i < smallLen) {
                    index = i + j;
                    if (index >= smallLen) {
                        index = index - smallLen;
                    }
                }

                Object paramItem = param.get(index);

                // Null elements on either side are skipped rather than passed to the setter.
                if (srcItem != null && paramItem != null && setter.isMatch(srcItem, paramItem)) {
                    setter.setToSrc(srcItem, paramItem);
                    break;
                }
            }
        }

    }

    private static boolean isListEmpty(List list) {
        return list == null ? true : list.isEmpty();
    }
}
