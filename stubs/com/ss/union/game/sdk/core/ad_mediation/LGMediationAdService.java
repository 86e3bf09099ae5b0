/*
 * Stand-in for the game SDK's ad mediation service (the ad network is not rebuilt here). A load
 * answers later on the main looper: onRewardVideoAdLoad, then onRewardVideoCached, with an ad that
 * is ready until it has been shown once. Without an activity the load fails.
 */
package com.ss.union.game.sdk.core.ad_mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ss.union.game.sdk.core.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.core.ad_mediation.type.LGMediationAdRewardVideoAd;

public class LGMediationAdService {
    public static final String TAG = "LGMediationAdService";
    public static final int ERROR_NO_ACTIVITY = 40001;

    public interface MediationRewardVideoAdListener {
        void onError(int errCode, String errMessage);

        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadRewardVideoAd(Activity activity, final LGMediationAdRewardVideoAdDTO dto,
                                  final MediationRewardVideoAdListener listener) {
        Log.d(TAG, "loadRewardVideoAd " + dto.codeID);
        if (activity == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_ACTIVITY, "activity is null");
                }
            });
            return;
        }
        final RewardVideoAd ad = new RewardVideoAd(dto);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /** A loaded video that plays through when shown: shown, complete, reward verified, closed. */
    private class RewardVideoAd implements LGMediationAdRewardVideoAd {
        private final LGMediationAdRewardVideoAdDTO dto;
        private InteractionCallback callback;
        private boolean shown;

        RewardVideoAd(LGMediationAdRewardVideoAdDTO dto) {
            this.dto = dto;
        }

        @Override
        public boolean isReady() {
            return !shown;
        }

        @Override
        public void setInteractionCallback(InteractionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (shown) {
                return;
            }
            shown = true;
            Log.d(TAG, "showRewardVideoAd " + dto.codeID);
            // Nothing is displayed here: one main-looper task fires all four callbacks back to
            // back, with reward verification always true, while the real service plays a video and
            // reports these events as the viewer watches it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardedAdShow();
                    callback.onVideoComplete();
                    callback.onRewardVerify(true, dto.rewardAmount, dto.rewardName);
                    callback.onRewardedAdClosed();
                }
            });
        }
    }
}
