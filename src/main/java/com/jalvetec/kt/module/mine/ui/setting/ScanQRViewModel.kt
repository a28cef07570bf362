/*
 * Scans a QR code with the journeyapps scanner and posts the scanned text to the server.
 * initLauncher registers the scan contract and must run before startScan, because launching an
 * uninitialized lateinit barcodeLauncher throws. Each non-null result starts a viewModelScope
 * coroutine running commitQrCode.
 */
package com.jalvetec.kt.module.mine.ui.setting

import android.util.Log
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.laihuabase.base.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ScanQRViewModel: BaseViewModel() {

    lateinit var barcodeLauncher : ActivityResultLauncher<ScanOptions>


    /**
     * AndroidX requires registerForActivityResult before the caller is started, so call this
     * early, such as in onCreate.
     */
    fun initLauncher(caller: ActivityResultCaller){
        barcodeLauncher = caller.registerForActivityResult(ScanContract()) { result: ScanIntentResult ->
            if (result.contents == null) {
                val originalIntent = result.getOriginalIntent()
                if (originalIntent?.hasExtra("MISSING_CAMERA_PERMISSION") == true) {
                    Log.d("MainActivity", "Cancelled scan due to missing camera permission")
                }
            } else {
                Log.d("MainActivity", "Scanned" + result.contents)
                viewModelScope.launch {
                    commitQrCode(result.contents)
                }
            }
        }
    }

    fun startScan(){
        barcodeLauncher.launch(ScanOptions())
    }


    suspend fun commitQrCode(code:String){
        // The loading state stays shown until the request returns or fails.
        setLoadingState()
        try {
            val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.BoeApi::class.java)
            val data = api.postScanQrResult(code)
            if (!data.isSuccess()) {
                Log.w("ScanQRViewModel", "Scan result was not accepted")
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being logged as a failure
            // by the generic catch.
            throw e
        } catch (e: Exception) {
            Log.e("ScanQRViewModel", "Failed to submit scan result", e)
        } finally {
            setDismissLoadingState()
        }
    }
}
