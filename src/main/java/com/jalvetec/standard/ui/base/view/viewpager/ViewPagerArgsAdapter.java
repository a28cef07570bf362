/*
 * Pager adapter like ViewPagerAdapter, but each reflectively created fragment can also get a
 * per-position Bundle from argList. Page count and position indexing follow the fragment class
 * array. Titles are optional, and the class name is used when they are absent. destroyItem does
 * nothing, and getItemPosition always returns POSITION_NONE, so every page is rebuilt through
 * getItem after a data change.
 */
package com.jalvetec.standard.ui.base.view.viewpager;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.jalvetec.standard.ui.base.BaseFragment;

import java.util.List;

public class ViewPagerArgsAdapter extends AbsFragmentPagerAdapter{
    private Class<? extends BaseFragment>[] mFragmentClasss;
    /**
     * Indexed by page position in parallel with mFragmentClasss; a null entry means that page gets
     * no arguments.
     */
    private List<Bundle> mArgList;
    private String[] titles;

    /**
     * The titles passed here are returned by getPageTitle.
     */
    public ViewPagerArgsAdapter(FragmentManager fm, Class<? extends BaseFragment>[] fragmentClasss, String[] titles, List<Bundle> argList){
        super(fm, fragmentClasss.length);
        mFragmentClasss = fragmentClasss;
        this.titles = titles;
        mArgList = argList;
    }

    /**
     * Leaves titles null, so getPageTitle returns class names for this constructor.
     */
    public ViewPagerArgsAdapter(FragmentManager fm, Class<? extends BaseFragment>[] fragmentClasss, List<Bundle> argList){
        super(fm,fragmentClasss.length);
        mFragmentClasss = fragmentClasss;
        mArgList = argList;
    }

    @Override
    public int getCount() {
        return mFragmentClasss.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the entry from titles, or the fragment class's fully qualified name when no titles were given.
        return titles != null ? titles[position] : mFragmentClasss[position].getName();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            Fragment fragment = mFragmentClasss[position].newInstance();
            // argList must hold at least getCount() entries, because List.get throws
            // IndexOutOfBoundsException for a missing position.
            Bundle args = mArgList.get(position);
            if(args != null){
                fragment.setArguments(args);
            }
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty override: the superclass page-removal logic is not run.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * 当调用notifyDataSetChanged()时，重置所有子View，更新页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
