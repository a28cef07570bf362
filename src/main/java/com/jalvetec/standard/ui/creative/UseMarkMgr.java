/*
 * Stores the user's last choices in shared preferences through SPUtils: background URL, music,
 * hand, and one picture id per category. Each category's picture id sits under its own key. The
 * category id is also kept in a string set, so hasUsedPic tests membership without reading the id.
 */
package com.jalvetec.standard.ui.creative;

import android.text.TextUtils;

import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.SPUtils;

import java.util.HashSet;
import java.util.Set;

public class UseMarkMgr {

    private static final String KEY_MUSIC = "use_mark_music";
    private static final String KEY_HAND = "use_mark_hand";
    private static final String KEY_PIC = "use_mark_pic";
    private static final String KEY_CATEGORY_PIC = "use_mark_category_pic";
    private static final String KEY_BG = "use_mark_bg";
    /**
     * Returned by getUsedCategoryId when no picture id was saved for the category.
     */
    private static final int INVALID_ID = -1;

    public static void saveBg(String url){
        SPUtils.putString(KEY_BG, url);
    }

    public static String getLastUseBg(){
        return SPUtils.getString(KEY_BG, "");
    }

    public static boolean hasUsedBg(){
        // Missing and blank URLs both count as no background used.
        return !LhStringUtils.isBlank(getLastUseBg());
    }

    public static void resetBg(){
        SPUtils.remove(KEY_BG);
    }

    public static void saveCategoryPic(String categoryId,int picId){
        // The key is the category id followed by use_mark_pic; for category "abc" it is
        // "abcuse_mark_pic".
        SPUtils.putInt(TextUtils.concat(categoryId,KEY_PIC).toString(),picId);
        // Reads the whole set, adds the id and writes it back. Adding an id already present leaves
        // the set unchanged.
        Set<String> usedSet = getUsedCategory();
        usedSet.add(categoryId);
        SPUtils.putStringSet(KEY_CATEGORY_PIC,usedSet);
    }

    public static int getUsedCategoryId(String categoryId){
        return SPUtils.getInt(TextUtils.concat(categoryId,KEY_PIC).toString(),INVALID_ID);
    }

    public static boolean hasUsedIdValid(String categoryId){
        return getUsedCategoryId(categoryId)!= INVALID_ID;
    }

    public static boolean hasUsedPic(String categoryId){
        return getUsedCategory().contains(categoryId);
    }

    public static Set<String> getUsedCategory(){
        return SPUtils.getStringSet(KEY_CATEGORY_PIC,new HashSet<String>());
    }


    public static void saveMusic(String music){
        SPUtils.putString(KEY_MUSIC,music);
    }
    public static String getMusic(){
        // A missing value comes back as an empty string rather than null.
        String music = SPUtils.getString(KEY_MUSIC);
        return music == null?"":music;
    }

    public static void saveHand(String hand){
        SPUtils.putString(KEY_HAND,hand);
    }
    public static String getHand(){
        String hand = SPUtils.getString(KEY_HAND);
        return hand == null?"":hand;
    }

}
