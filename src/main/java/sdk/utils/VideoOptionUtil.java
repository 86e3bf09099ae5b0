/*
 * Builds the video settings for mediated ads. Each method first builds a GDT-specific option set,
 * then wraps it in the mediation option with sound on and full AdMob volume. Each call returns a
 * new object.
 */
package sdk.utils;

import com.bytedance.msdk.api.GDTExtraOption;
import com.ss.union.game.sdk.core.ad_mediation.video.LGMediationAdVideoOption;

public class VideoOptionUtil {
    public static LGMediationAdVideoOption getVideoOption() {
        // The GDT options must be complete first because the outer builder takes the built object,
        // not the builder.
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(false)  //GDT视频自动播放时是否 静音
                .setGDTDetailPageMuted(false)  //GDT点击进入详情页后的视频是否静音
                .setGDTEnableDetailPage(true)  //GDT是否启用详情页播放控制
                .setGDTEnableUserControl(false) //GDT是否启用详情页用户控件
                .setGDTMaxVideoDuration(15) //GDT最大视频时长
                .setGDTMinVideoDuration(5)  //GDT最小视频时长
                .setAutoPlayPolicy(0) //默认在 WIFI 情况下自动播放
                .build();

        // Sound stays on at full AdMob volume, where 1F is the top of the 0 to 1 scale.
        LGMediationAdVideoOption videoOption = new LGMediationAdVideoOption.Builder()
                .setMuted(false)//给第三方使用的视频是否静音，true表示默认静音。穿山甲和优量汇如果没有单独配置则该参数生效。
                .setAdMobAppVolume(1F)//对应admob的声音的流
                .setGDTExtraOption(gdtExtraOption)
                .build();

        return videoOption;
    }
    public static LGMediationAdVideoOption getRewardVideoOption() {
        // Rewarded-video settings use every value from getVideoOption, so a change made to only
        // one method makes the two ad types differ.
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(false)  //GDT视频自动播放时是否 静音
                .setGDTDetailPageMuted(false)  //GDT点击进入详情页后的视频是否静音
                .setGDTEnableDetailPage(true)  //GDT是否启用详情页播放控制
                .setGDTEnableUserControl(false) //GDT是否启用详情页用户控件
                .setGDTMaxVideoDuration(15) //GDT最大视频时长
                .setGDTMinVideoDuration(5)  //GDT最小视频时长
                .setAutoPlayPolicy(0) //默认在 WIFI 情况下自动播放
                .build();

        LGMediationAdVideoOption videoOption = new LGMediationAdVideoOption.Builder()
                .setMuted(false)//给第三方使用的视频是否静音，true表示默认静音。穿山甲和优量汇如果没有单独配置则该参数生效。
                .setAdMobAppVolume(1F)//对应admob的声音的流
                .setGDTExtraOption(gdtExtraOption)
                .build();

        return videoOption;
    }
}
