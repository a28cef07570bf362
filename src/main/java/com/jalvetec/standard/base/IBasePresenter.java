package com.jalvetec.standard.base;

/**
 * Presenter side of the older standard screens: the laihuabase presenter.
 */
public interface IBasePresenter extends com.jalvetec.laihuabase.mvp.IBasePresenter {
}
