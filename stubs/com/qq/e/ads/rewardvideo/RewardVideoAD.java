/* Stand-in for the Tencent GDT ads SDK (not served): plain stand-in; no ad is ever loaded, so every request ends in "no ad". */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    /** The code the listener gets: no ad to show. */
    static final int NO_AD = 5004;

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) listener.onError(new AdError(NO_AD, "no ad"));
    }

    public void showAD() {
        if (listener != null) listener.onError(new AdError(NO_AD, "no ad"));
    }

    public boolean hasShown() {
        return false;
    }

    /** Already expired: nothing was loaded. */
    public long getExpireTimestamp() {
        return 0L;
    }

    public boolean isValid() {
        return false;
    }
}
