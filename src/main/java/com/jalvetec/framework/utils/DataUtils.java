package com.jalvetec.framework.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null- and range-safe reads of lists and arrays: an index out of range or a null list gives null
 * (or 0, -1, false) instead of an exception.
 */
public final class DataUtils {

    private DataUtils() {
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** Null, or an empty collection, map, text or array. */
    public static boolean isEmptyData(Object data) {
        if (data == null) return true;
        if (data instanceof Collection) return ((Collection<?>) data).isEmpty();
        if (data instanceof Map) return ((Map<?, ?>) data).isEmpty();
        if (data instanceof CharSequence) return ((CharSequence) data).length() == 0;
        if (data.getClass().isArray()) return Array.getLength(data) == 0;
        return false;
    }

    public static int getCollectionSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** The item at index, or null. */
    public static <T> T getValidItem(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) return null;
        return list.get(index);
    }

    public static <T> T getItem(List<T> list, int index) {
        return getValidItem(list, index);
    }

    public static <T> T getItem(T[] array, int index) {
        if (array == null || index < 0 || index >= array.length) return null;
        return array[index];
    }

    public static <T> int indexOf(List<T> list, T item) {
        return list == null ? -1 : list.indexOf(item);
    }

    /** Appends source to target when both are there; false otherwise. */
    public static <T> boolean addAll(Collection<T> target, Collection<? extends T> source) {
        if (target == null || source == null) return false;
        return target.addAll(source);
    }

    /** Removes and returns the item at index; null when out of range. */
    public static <T> T removeListItem(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) return null;
        return list.remove(index);
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int def) {
        if (text == null) return def;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
