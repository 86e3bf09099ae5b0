/* Stand-in for the game SDK's loaded rewarded video. */
package com.ss.union.game.sdk.core.ad_mediation.type;

import android.app.Activity;

public interface LGMediationAdRewardVideoAd {
    interface InteractionCallback {
        void onRewardedAdShow();

        void onRewardClick();

        void onRewardedAdClosed();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    boolean isReady();

    void setInteractionCallback(InteractionCallback callback);

    void showRewardVideoAd(Activity activity);
}
