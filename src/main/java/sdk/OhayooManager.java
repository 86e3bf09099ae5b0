/*
 * Bridges the game's JavaScript layer to the account, rewarded-video ad and event-logging SDKs.
 * The static methods are the entry points JS calls, and results go back through
 * ExportJavaFunction.CallBackToJS under the names login, bindAccount, switchAccount, checkGuest
 * and loadAd. Account actions report through one global callback that initLGAccountSDK registers.
 * An ad request runs loadAd, then doLoadAd, then a load callback that calls showAd; the
 * interaction callbacks finally send "1" or "0" to JS when the ad closes. Ad state lives on a
 * lazily created singleton, and each analytics event goes through doSendPoint, which adds app and
 * channel fields before logging it.
 */
package sdk;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.applog.AppLog;
import com.micogamer.bomberman.android.R;
import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.core.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.core.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.core.base.account.model.User;

import demo.MainActivity;

import layaair.game.browser.ExportJavaFunction;

import sdk.utils.VideoOptionUtil;

public class OhayooManager {
    /**
     * Created on the first getInstance call; the static entry points reach the ad fields through
     * it.
     */
    private static OhayooManager instance;

    public static OhayooManager getInstance(){
        if(instance == null){
            instance = new OhayooManager();
        }
        return instance;
    }

    /**
     * 初始化账号管理器
     */
    public static void initLGAccountSDK() {
        // login, bindAccount and switchAccount pass no callback of their own, so their outcomes
        // reach JS only through this global callback; it must be registered before any of them is
        // called.
        LGAccountManager.getAccountService().setGlobalLoginCallback(new LGGlobalLoginCallback() {
            @Override
            public void onSuccess(User user, int apiLoginType) {
                String msg = "";
                // Only types 1, 2 and 3 are handled, and any other value sends nothing to JS. On
                // success the payload is the User serialized by fastjson, so JS gets a JSON object
                // rather than the error text that onFail sends.
                switch (apiLoginType) {
                    // 1: 登录, 2: 游客绑定, 3: 切换账号
                    case 1:
                        msg = "login success\n" + user + "--apiLoginType = " + apiLoginType;
                        Log.d("onSuccess: ", user + " ddd" + apiLoginType);
                        ExportJavaFunction.CallBackToJS(OhayooManager.class, "login",  JSON.toJSONString(user));
                        break;
                    case 2:
                        msg = "bind success\n" + user + "--apiLoginType = " + apiLoginType;
                        Log.d("onSuccess: ", user + " ttttttt" + apiLoginType);
                        ExportJavaFunction.CallBackToJS(OhayooManager.class, "bindAccount",  JSON.toJSONString(user));
                        break;
                    case 3:
                        msg = "switch success\n" + user + "--apiLoginType = " + apiLoginType;
                        Log.d("onSuccess: ", user + " sssss" + apiLoginType);
                        ExportJavaFunction.CallBackToJS(OhayooManager.class, "switchAccount",  JSON.toJSONString(user));
                        break;
                }

            }

            @Override
            public void onFail(LGSDKResult error, int apiLoginType) {
                String msg = "";
                // A failed login, bind or switch sends the error text to JS under the same name.
                switch (apiLoginType) {
                    case 1:
                        msg = "login onFail:" + error.getCode() + ",error Msg: " + error.getMsg() + "--apiLoginType = " + apiLoginType;
                        ExportJavaFunction.CallBackToJS(OhayooManager.class, "login", msg);
                        break;
                    case 2:
                        msg = "bind onFail:" + error.getCode() + ",error Msg: " + error.getMsg() + "--apiLoginType = " + apiLoginType;
                        ExportJavaFunction.CallBackToJS(OhayooManager.class, "bindAccount", msg);
                        break;
                    case 3:
                        msg = "switch onFail:" + error.getCode() + ",error Msg: " + error.getMsg() + "--apiLoginType = " + apiLoginType;
                        ExportJavaFunction.CallBackToJS(OhayooManager.class, "switchAccount", msg);
                        break;
                }
            }
        });

    }

    public static void login() {
        // The login UI is opened on the activity held in MainActivity.instance, which must already
        // be set.
        LGAccountManager.getAccountService().loginNormal(MainActivity.instance);
    }

    public static void bindAccount() {
        LGAccountManager.getAccountService().visitorBindAccount(MainActivity.instance);
    }

    public static void switchAccount() {
        LGAccountManager.getAccountService().switchAccount(MainActivity.instance);
    }

    public static void checkGuest() {
        // Answers synchronously with the visitor flag as a boolean, unlike the account actions,
        // which answer later through the global callback.
        ExportJavaFunction.CallBackToJS(OhayooManager.class, "checkGuest",  LGAccountManager.getAccountService().isVisitor());
    }

    /**
     * Set by onVideoComplete, then read and reset by onRewardedAdClosed, so it decides the "1" or
     * "0" result of a single showing.
     */
    private boolean rewardVideoComplete = false;
    /**
     * Code position ID used for the load request and as rit_id in every ad event.
     */
    private String adId = "YOUR_AD_CODE_ID";
    /**
     * Placement data from the latest loadAd call, copied into the show and show-end events.
     */
    private String adPosition;
    private String adPositionType;
    private String adPositionIndex;

    public static void loadAd(String position, String positionType, int index) {
        // These fields are overwritten even when doLoadAd then returns early because a load is
        // already running, so the running ad reports the newer placement.
        OhayooManager.getInstance().adPosition = position;
        OhayooManager.getInstance().adPositionType = positionType;
        // The index is reported as text; for example, 3 becomes "3" under rit_scene_describe.
        OhayooManager.getInstance().adPositionIndex = String.valueOf(index);

        getInstance().doLoadAd();
    }

    public static void sendPoint(String eventName, String params) {
        // Parsing happens outside the try, so malformed params are not caught here. A failure
        // while copying keys is caught, and the event is still sent with the keys copied so far.
        JSONObject parse = JSONObject.parseObject(params);
        // The copy into org.json is needed because doSendPoint and AppLog take that type, not the
        // fastjson object.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            for (String key : parse.keySet()) {
                json.put(key, parse.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getInstance().doSendPoint(eventName, json);
    }

    private void doSendPoint(String eventName, org.json.JSONObject params) {
        Log.d("doSendPoint: ", eventName);
        Log.d("doSendPoint: ", String.valueOf(params));
        Log.d("doSendPoint: ", "=============================");
        try {
            // These puts change the caller's object and replace any same-named keys it already
            // held.
            params.put("app_id", MainActivity.instance.getString(R.string.lg_app_id));
            params.put("os", "android");
            params.put("channel", MainActivity.instance.getString(R.string.lg_app_channel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even if adding the app fields failed, in which case the event goes out without
        // them.
        AppLog.onEventV3(eventName, params);
    }


    /**
     * True while a load request is in flight. It blocks both a second doLoadAd and showAd until a
     * load callback clears it.
     */
    private boolean isLoadingAd;
    /**
     * Set by a load callback and cleared by most interaction callbacks; showAd needs it non-null
     * and ready.
     */
    private LGMediationAdRewardVideoAd rewardVideoAd;

    /**
     * 加载激励视频
     */
    public void doLoadAd() {
        // A request already in flight makes this call a no-op, and JS gets no separate answer for
        // it.
        if (isLoadingAd) {
            return;
        }

        LGMediationAdRewardVideoAdDTO rewardVideoAdDTO = new LGMediationAdRewardVideoAdDTO();
        rewardVideoAdDTO.context = MainActivity.instance;//上下文
        rewardVideoAdDTO.codeID = adId;//代码位ID
        rewardVideoAdDTO.userID = "user123";//用户ID
        rewardVideoAdDTO.rewardName = "金币";//返回奖励的名称
        rewardVideoAdDTO.rewardAmount = 1;//返回奖励的数量
        rewardVideoAdDTO.videoPlayOrientation = 2;//视频播放方向
        rewardVideoAdDTO.videoOption = VideoOptionUtil.getRewardVideoOption();
        rewardVideoAdDTO.supDeepLink = true;//支持深度链接
        rewardVideoAdDTO.mediaExtra = "media_extra";

        //调用激励视频的加载广告
        LGSDKCore.getMediationAdService().loadRewardVideoAd(
                MainActivity.instance,
                rewardVideoAdDTO,
                new LGMediationAdService.MediationRewardVideoAdListener() {
                    //onError：请求失败
                    @Override
                    public void onError(int errCode, String errMessage) {
                        // Clearing the flag first lets a later loadAd retry. The failure is logged
                        // as both a request and a send event before JS is told "0".
                        isLoadingAd = false;
                        Log.e("TAG", "RewardVideoAd code:" + errCode + ",message:" + errMessage);

                        org.json.JSONObject jsonObjectRequest = new org.json.JSONObject();
                        try {
                            jsonObjectRequest.put("ad_type", "激励视频");
                            jsonObjectRequest.put("rit_id", rewardVideoAdDTO.codeID);
                            jsonObjectRequest.put("result", "失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        doSendPoint("ohayoo_game_request", jsonObjectRequest);


                        org.json.JSONObject jsonObjectSend = new org.json.JSONObject();
                        try {
                            jsonObjectSend.put("ad_type", "激励视频");
                            jsonObjectSend.put("rit_id", rewardVideoAdDTO.codeID);
                            // On failure ad_code carries the SDK error code; the success branches
                            // send the fixed text "2000" instead.
                            jsonObjectSend.put("ad_code", errCode);
                            jsonObjectSend.put("result", "失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        doSendPoint("ohayoo_game_send", jsonObjectSend);
                        ExportJavaFunction.CallBackToJS(OhayooManager.class, "loadAd", "0");
                    }

                    //onRewardVideoAdLoad：请求成功
                    @Override
                    public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) {
                        // The flag must be cleared before showAd, because showAd returns at once
                        // while it is still set.
                        isLoadingAd = false;
                        Log.e("TAG", "onRewardVideoAdLoad");
                        rewardVideoAd = ad;
                        // The ad is shown as soon as it loads, so a loadAd call from JS both
                        // fetches and plays the video.
                        showAd();

                        org.json.JSONObject jsonObjectRequest = new org.json.JSONObject();
                        try {
                            jsonObjectRequest.put("ad_type", "激励视频");
                            jsonObjectRequest.put("rit_id", rewardVideoAdDTO.codeID);
                            jsonObjectRequest.put("result", "成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        doSendPoint("ohayoo_game_request", jsonObjectRequest);


                        org.json.JSONObject jsonObjectSend = new org.json.JSONObject();
                        try {
                            jsonObjectSend.put("ad_type", "激励视频");
                            jsonObjectSend.put("rit_id", rewardVideoAdDTO.codeID);
                            jsonObjectSend.put("ad_code", "2000");
                            jsonObjectSend.put("result", "成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        doSendPoint("ohayoo_game_send", jsonObjectSend);
                    }

                    //onRewardVideoCached：缓存成功
                    @Override
                    public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) {
                        // The cached callback also stores the ad and tries to show it, and it logs
                        // the same success events as the load callback.
                        isLoadingAd = false;
                        Log.e("TAG", "RewardVideoAd onRewardVideoCached");
                        rewardVideoAd = ad;
                        showAd();

                        org.json.JSONObject jsonObjectRequest = new org.json.JSONObject();
                        try {
                            jsonObjectRequest.put("ad_type", "激励视频");
                            jsonObjectRequest.put("rit_id", rewardVideoAdDTO.codeID);
                            jsonObjectRequest.put("result", "成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        doSendPoint("ohayoo_game_request", jsonObjectRequest);


                        org.json.JSONObject jsonObjectSend = new org.json.JSONObject();
                        try {
                            jsonObjectSend.put("ad_type", "激励视频");
                            jsonObjectSend.put("rit_id", rewardVideoAdDTO.codeID);
                            jsonObjectSend.put("ad_code", "2000");
                            jsonObjectSend.put("result", "成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        doSendPoint("ohayoo_game_send", jsonObjectSend);
                    }
                });

        // Set after the request is issued; the listener callbacks are what reset it.
        isLoadingAd = true;
    }


    /**
     * 展示激励视频
     */
    public void showAd() {
        // Both guards return without any JS callback, so the JS side waits for an answer that this
        // call never sends.
        if (isLoadingAd) {
            return;
        }

        if (rewardVideoAd == null || !rewardVideoAd.isReady()) {
            return;
        }

        // The callbacks below report analytics, and onRewardedAdClosed alone reports the result
        // back to JS.
        rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
            @Override
            public void onRewardedAdShow() {
                Log.e("TAG", "RewardVideoAd show");

                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("ad_type", "激励视频");
                    jsonObject.put("ad_position", adPosition);
                    jsonObject.put("ad_position_type", adPositionType);
                    jsonObject.put("rit_id", adId);
                    // rit_scene is always "0"; the placement index travels in rit_scene_describe
                    // instead.
                    jsonObject.put("rit_scene", "0");
                    jsonObject.put("rit_scene_describe", adPositionIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                doSendPoint("ohayoo_game_show", jsonObject);
            }

            @Override
            public void onRewardClick() {
                Log.e("TAG", "RewardVideoAd bar click");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.e("TAG", "RewardVideoAd close");
                // Dropping the reference means showAd will do nothing until a new load stores
                // another ad.
                rewardVideoAd = null;
                Log.d("onRewardedAdClosed: ", String.valueOf(rewardVideoComplete));
                // Example: if onVideoComplete fired before the close, JS gets "1"; if the user
                // closed early or the video errored, it gets "0".
                if (rewardVideoComplete) {
                    ExportJavaFunction.CallBackToJS(OhayooManager.class, "loadAd", "1");
                } else {
                    ExportJavaFunction.CallBackToJS(OhayooManager.class, "loadAd", "0");
                }

                // Reset here so the next showing starts as not completed.
                rewardVideoComplete = false;


            }

            @Override
            public void onVideoComplete() {
                Log.e("TAG", "RewardVideoAd complete");
                rewardVideoAd = null;
                // This is the only place that marks the reward as earned; onRewardVerify does not
                // change the flag.
                rewardVideoComplete = true;

                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("ad_type", "激励视频");
                    jsonObject.put("ad_position", adPosition);
                    jsonObject.put("ad_position_type", adPositionType);
                    jsonObject.put("rit_id", adId);
                    jsonObject.put("result", "成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                doSendPoint("ohayoo_game_show_end", jsonObject);
            }

            @Override
            public void onVideoError() {
                Log.e("TAG", "RewardVideoAd error");
                // A playback error logs a failed show-end event but sends nothing to JS itself; JS
                // learns the outcome only when the ad closes.
                rewardVideoAd = null;

                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("ad_type", "激励视频");
                    jsonObject.put("ad_position", adPosition);
                    jsonObject.put("ad_position_type", adPositionType);
                    jsonObject.put("rit_id", adId);
                    jsonObject.put("result", "失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                doSendPoint("ohayoo_game_show_end", jsonObject);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                Log.e("TAG", "RewardVideoAd verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                // The verify result is only logged, so the JS reward decision rests on
                // onVideoComplete alone.
                rewardVideoAd = null;
            }

            @Override
            public void onSkippedVideo() {
                Log.e("TAG", "RewardVideoAd onSkippedVideo");
                // A skip logs a show-end event with the result "skipped" and leaves
                // rewardVideoComplete false, so the later close reports "0".
                rewardVideoAd = null;

                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("ad_type", "激励视频");
                    jsonObject.put("ad_position", adPosition);
                    jsonObject.put("ad_position_type", adPositionType);
                    jsonObject.put("rit_id", adId);
                    jsonObject.put("result", "跳过");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                doSendPoint("ohayoo_game_show_end", jsonObject);
            }
        });

        // Showing needs the activity in MainActivity.instance; results then arrive through the
        // callback set just above.
        rewardVideoAd.showRewardVideoAd(MainActivity.instance);
    }
}
