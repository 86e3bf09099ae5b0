/* Stand-in for the game SDK's rewarded video request. */
package com.ss.union.game.sdk.core.ad_mediation.dto;

import android.content.Context;

import com.ss.union.game.sdk.core.ad_mediation.video.LGMediationAdVideoOption;

public class LGMediationAdRewardVideoAdDTO {
    public Context context;
    public String codeID;
    public String userID;
    public String rewardName;
    public int rewardAmount;
    public int videoPlayOrientation;
    public LGMediationAdVideoOption videoOption;
    public boolean supDeepLink;
    public String mediaExtra;
}
