/*
 * Shows the user's cloud music as a MUSIC-type list by paging through the element API's getMyMusic
 * with media type 0.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.model.Page

import io.reactivex.Observable

class CloudMusicFragment : BaseMusicFragment() {
    /**
     * The Retrofit service is created on first use and then reused for every later page.
     */
    private val elementApi by lazy {
        RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
    }

    companion object {
        fun newInstance() = CloudMusicFragment()
    }

    override fun getType() = MusicType.MUSIC

    override fun fetchData(pageIndex: Int, pageNum: Int): Observable<Page<MediaMaterial>> {
        return elementApi.getMyMusic(pageIndex, mediaType = 0)
    }
}
