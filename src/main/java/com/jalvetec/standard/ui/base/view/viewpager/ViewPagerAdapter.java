/*
 * Pager adapter that creates each page by reflectively instantiating one BaseFragment class from
 * the given array, so the page count is the array length. Titles come either from a string array
 * or from resource IDs that are resolved once, at construction, through ViewUtils. destroyItem has
 * an empty body, so the superclass handling of removed pages is skipped. getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged makes the ViewPager treat every current page as gone and
 * ask getItem again.
 */
package com.jalvetec.standard.ui.base.view.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.standard.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends AbsFragmentPagerAdapter {
    private Class<? extends BaseFragment>[] mFragmentClasss;
    private String[] titles;

    public ViewPagerAdapter(FragmentManager fm, Class<? extends BaseFragment>[] fragmentClasss){
        super(fm,fragmentClasss.length);
        mFragmentClasss = fragmentClasss;
    }

    public ViewPagerAdapter(FragmentManager fm, Class<? extends BaseFragment>[] fragmentClasss, String[] titles){
        this(fm, fragmentClasss);
        this.titles = titles;
    }

    /**
     * Builds its own titles array of the same length as titlesId; that length is not checked
     * against the number of fragment classes.
     */
    public ViewPagerAdapter(FragmentManager fm, Class<? extends BaseFragment>[] fragmentClasss, int[] titlesId){
        super(fm,fragmentClasss.length);
        mFragmentClasss = fragmentClasss;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < titlesId.length; i++) {
            strings.add(ViewUtils.getString(titlesId[i]));
        }
        titles =  strings.toArray(new String[titlesId.length]);
    }

    @Override
    public int getCount() {
        return mFragmentClasss.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When no titles were supplied, the title is an empty string; otherwise the position is
        // looked up through DataUtils.getValidItem.
        return titles != null ? DataUtils.getValidItem(titles,position) : "";
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance needs an accessible no-argument constructor. If either reflective
            // exception is thrown, the stack trace is printed and the method returns null.
            return mFragmentClasss[position].newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
