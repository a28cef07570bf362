/*
 * Shows the user's cloud recordings as a RECORD-type list. It uses the same getMyMusic endpoint as
 * the music list, but with media type 1.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.model.Page

import io.reactivex.Observable

class CloudRecordFragment : BaseMusicFragment() {
    private val elementApi by lazy {
        RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
    }

    companion object {
        fun newInstance() = CloudRecordFragment()
    }

    /**
     * The RECORD type is what sets this list apart from CloudMusicFragment's MUSIC list in the
     * shared base.
     */
    override fun getType() = MusicType.RECORD

    override fun fetchData(pageIndex: Int, pageNum: Int): Observable<Page<MediaMaterial>> {
        return elementApi.getMyMusic(pageIndex, mediaType = 1)
    }

}
