/*
 * Pairs a paginated music view, which resolves a cache path for an id, with a presenter that loads
 * music files and paged, keyed music lists.
 */
package com.jalvetec.standard.business.creative.music;

import com.jalvetec.standard.base.IPaginationPresenter;
import com.jalvetec.standard.base.IPaginationView;

public interface MusicContract {

    interface View<D> extends IPaginationView<D> {
        String getCachePath(String id);
    }

    interface Presenter extends IPaginationPresenter {
        void loadMusicFile(String url);

        void getMusicList(boolean showLoading, boolean clear, String key);
    }
}
