package com.jalvetec.laihuacommon.cache.manager

import com.jalvetec.downloader.FileDownloader
import com.jalvetec.downloader.FileDownloaderDelegate

/**
 * All FileDownloaderDelegate calls forward to one FileDownloader built with this adapter.
 */
object DesignFileCacheMgr: FileDownloaderDelegate by FileDownloader(DesignFileCacheMgrAdapter())
