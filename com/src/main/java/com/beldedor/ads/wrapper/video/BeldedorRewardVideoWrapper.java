/*
 * Gives the app one rewarded video entry point built on a request strategy created from online ad
 * config. isReady resolves the config, rebuilds the strategy, peeks an adapter, attaches the
 * shared listener to it and stores it in mRewardVideoAdapter. show relies on that field: it
 * re-runs isReady, copies the adapter's request id and aff info into temp fields, and then plays
 * the ad. The listener reads those temp fields for tracking and, on close, decides whether to
 * reward. load polls isReady on the main looper until an ad is ready or the retries run out.
 */
package com.beldedor.ads.wrapper.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.AdAdapter;
import com.beldedor.ads.adapter.BaseAdListener;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.adapter.model.AdType;
import com.beldedor.ads.adapter.model.AffInfo;
import com.beldedor.ads.manager.rules.AdShowRules;
import com.beldedor.ads.manager.rules.TriggerConfig;
import com.beldedor.ads.manager.config.AdConfig;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.settings.SettingsManager;
import com.beldedor.ads.manager.strategy.RequestStrategy;
import com.beldedor.ads.manager.strategy.RequestStrategyFactory;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;
import com.beldedor.ads.tool.TrackingHelper;

import java.net.URLEncoder;
import java.util.HashMap;

public class BeldedorRewardVideoWrapper {
  
  /**
   * Holds the adapter from the latest peek in isReady, replaced on each call that gets that far;
   * show plays it and destroy releases it.
   */
  private AdAdapter mRewardVideoAdapter;
  
  /**
   * Re-resolved by initConfig on every isReady and show call; the constructor fills it from the
   * rewarded_video key only.
   */
  private AdConfig mConfig;
  
  /**
   * Holds "local_default" or "rewarded_video" as chosen by initConfig, sent in tracking as
   * __ad_id.
   */
  private String mPlacement;
  
  /**
   * The app's placement from the last show call, sent as __cp_ad_id.
   */
  private String mCpPlacement;
  
  private BeldedorRewardVideoAdListener mAdListener;

  /**
   * Callback of the most recent load call; a pending poll reports to whichever callback is set
   * when it fires.
   */
  protected BeldedorRewardVideoLoadCallback mAdsCallback;
  
  /**
   * Rebuilt from config on each isReady call past the show_ad check; onAdClosed reloads through
   * whichever instance is current.
   */
  private RequestStrategy<AdAdapter> mRequest;
  
  /**
   * Snapshot taken in show, so tracking during playback refers to the shown ad even if a later
   * isReady replaces mRewardVideoAdapter.
   */
  private String mTempRequestId;
  
  private AffInfo mTempAffInfo;
  
  /**
   * Non-null only while a load poll is pending, which keeps load from starting a second poll.
   */
  private Handler mHandler;
  
  /**
   * Set just before show and cleared on the first open, so _NEW_RDA_SHOWOK is logged at most once
   * per show call.
   */
  private boolean mLogShowOk;
  
  /**
   * Times of the last logged false and true isReady results, used to throttle each kind to one log
   * per 3 seconds.
   */
  private long mReadyFalseMills, mReadyTrueMills;
  
  private BaseAdListener mBaseAdListener = new BaseAdListener() {
    
    // Zero means no open was seen, so the watch time counts as 0 seconds on close.
    private long watchStartMillis = 0;
    
    // Reset on each open; only decides the reward for the networks listed in onAdClosed.
    private boolean rewarded = false;
    
    @Override
    public void onAdRewarded() {
      Logger.debug("BeldedorRewardVideoWrapper onAdRewarded");
      rewarded = true;
    }
    
    @Override
    public void onAdOpened() {
      Logger.debug("BeldedorRewardVideoWrapper onAdOpened");
      
      watchStartMillis = System.currentTimeMillis();
      
      rewarded = false;
      
      if (mAdListener!=null) {
        mAdListener.onVideoAdDisplayed();
      }
      
      try {
        // Requires both the snapshot from show and the one-shot flag, so an open without a show
        // call logs nothing.
        if (mTempAffInfo!=null && mLogShowOk) {

          mLogShowOk = false;
          
          HashMap<String, String> params = new HashMap<String, String>();
          if (mTempAffInfo!=null && mTempAffInfo.logInfo!=null) params.put("__aff_info", URLEncoder.encode(mTempAffInfo.logInfo, "UTF-8"));
          params.put("__ad_id", mPlacement);
          params.put("__cp_ad_id", mCpPlacement);
          params.put("__req_id", mTempRequestId);

          TrackingHelper.build().setKey("_NEW_RDA_SHOWOK").addParams(params).log();
        }
      } catch (Throwable t) {
        Logger.debugError(t.getMessage());
        TrackingHelper.build().error("BeldedorRewardVideoWrapper onAdOpened: " + t.getMessage());
      }
    }
    
    @Override
    public void onAdClosed() {
      Logger.debug("BeldedorRewardVideoWrapper onAdClosed");
      
      try {
        // The shown adapter is released before the strategy is asked to load a replacement.
        if (mRewardVideoAdapter!=null) mRewardVideoAdapter.destroy();
      } catch (Throwable t) { }
      
      if (mRequest!=null) {
        Context context = BeldedorAdsSdk.getContext();
        mRequest.load(context);
      }
      
      // The reward decision and the app callbacks run on the main thread, after the destroy and
      // reload above.
      Helper.runOnMainThread(new Runnable() {
        
        @Override
        public void run() {
          try {
            long watchSeconds = 0;
            if (watchStartMillis>0) {
              // Elapsed milliseconds are truncated to whole seconds; for example, opened at 1000
              // and closed at 16500 gives 15500 * 0.001 = 15.5, so 15.
              watchSeconds = (long) ((System.currentTimeMillis()-watchStartMillis)*0.001);
              watchStartMillis = 0;
            }

            // Because && binds tighter than ||, watch time decides when aff info is missing or the
            // network is none of the five listed; for those five, the onAdRewarded flag decides.
            boolean rewardUser = false;

            // 以下联盟按onAdRewarded回调决定是否发奖励，其余联盟按观看时长决定
            if (mTempAffInfo == null || !mTempAffInfo.network.equals(AdNetwork.ADMOB.getName())
                && !mTempAffInfo.network.equals(AdNetwork.MAIO.getName())
                && !mTempAffInfo.network.equals(AdNetwork.NEND.getName())
                && !mTempAffInfo.network.equals(AdNetwork.PLAYABLEADS.getName())
                && !mTempAffInfo.network.equals(AdNetwork.PLAYABLEADS_INNER.getName())) {
              Logger.debug("BeldedorRewardVideoWrapper 观看时间：" + watchSeconds + ", 发奖励的最小观看时间：" + mConfig.getMinRewardWatchSeconds());
              // Example: with a minimum of 15 seconds, a 14-second view gives no reward and a
              // 15-second view does.
              rewardUser = watchSeconds >= mConfig.getMinRewardWatchSeconds();
            } else {
              rewardUser = rewarded;
            }

            // The reward or no-reward callback always comes before onVideoAdClosed, and each
            // outcome logs its own tracking key.
            if (rewardUser) {
              Logger.debug("BeldedorRewardVideoWrapper 发奖励");
              if (mAdListener != null) mAdListener.onVideoAdReward();

              if (mTempAffInfo != null) {

                HashMap<String, String> params = new HashMap<String, String>();
                if (mTempAffInfo != null && mTempAffInfo.logInfo != null) params.put("__aff_info",
                    URLEncoder.encode(mTempAffInfo.logInfo, "UTF-8"));
                params.put("__ad_id", mPlacement);
                params.put("__cp_ad_id", mCpPlacement);
                params.put("__req_id", mTempRequestId);

                TrackingHelper.build().setKey("_NEW_RDA_REWARDOK").addParams(params)
                    .log();
              }
            } else {
              Logger.debug("BeldedorRewardVideoWrapper 不发奖励");
              // This reason text is also sent when a listed network simply never called
              // onAdRewarded.
              if (mAdListener != null) mAdListener.onVideoAdDontReward("Video watched time too short");

              if (mTempAffInfo != null) {

                HashMap<String, String> params = new HashMap<String, String>();
                if (mTempAffInfo != null && mTempAffInfo.logInfo != null) params.put("__aff_info",
                    URLEncoder.encode(mTempAffInfo.logInfo, "UTF-8"));
                params.put("__ad_id", mPlacement);
                params.put("__cp_ad_id", mCpPlacement);
                params.put("__req_id", mTempRequestId);

                TrackingHelper.build().setKey("_NEW_RDA_REWARDNOK").addParams(params)
                    .log();
              }
            }

            // Close is reported after the reward decision, whichever way it went.
            if (mAdListener != null) mAdListener.onVideoAdClosed();

            if (mTempAffInfo != null) {

              HashMap<String, String> params = new HashMap<String, String>();
              if (mTempAffInfo != null && mTempAffInfo.logInfo != null)
                params.put("__aff_info", URLEncoder.encode(mTempAffInfo.logInfo, "UTF-8"));
              params.put("__ad_id", mPlacement);
              params.put("__cp_ad_id", mCpPlacement);
              params.put("__req_id", mTempRequestId);

              TrackingHelper.build().setKey("_NEW_RDA_CLOSE").addParams(params).log();
            }
          } catch (Throwable t) {
            Logger.debugError(t.getMessage());
            TrackingHelper.build().error("BeldedorRewardVideoWrapper onAdClosed: " + t.getMessage());
          }
        }
      });
    }
    
    @Override
    public void onAdClicked() {
      Logger.debug("BeldedorRewardVideoWrapper onAdClicked");
      if (mAdListener!=null) mAdListener.onVideoAdClicked();
      
      try {
        // Click tracking needs the show snapshot; the app listener is told about the click
        // regardless.
        if (mTempAffInfo!=null) {

          HashMap<String,String> params = new HashMap<String,String>();
          if (mTempAffInfo!=null && mTempAffInfo.logInfo!=null) params.put("__aff_info", URLEncoder.encode(mTempAffInfo.logInfo, "UTF-8"));
          params.put("__ad_id", mPlacement);
          params.put("__cp_ad_id", mCpPlacement);
          params.put("__req_id", mTempRequestId);

          TrackingHelper.build().setKey("_NEW_RDA_CLICK").addParams(params).log();
        }
      } catch (Throwable t) {
        Logger.debugError(t.getMessage());
        TrackingHelper.build().error("BeldedorRewardVideoWrapper onAdClicked: " + t.getMessage());
      }
    }
  };
  
  /**
   * Lazily created by getInstance and never cleared; destroy does not reset it.
   */
  private static BeldedorRewardVideoWrapper sInstance;
  
  /**
   * The app's way in: one rewarded video wrapper for the app, preloading when it is made.
   */
  public static synchronized BeldedorRewardVideoWrapper getInstance(Activity activity) {
    // The activity is only checked for null in the constructor, so later calls ignore their
    // argument.
    if (sInstance==null) {
      sInstance = new BeldedorRewardVideoWrapper(activity);
      // Preloading happens once, when the instance is created, and only if config and strategy are
      // already available.
      sInstance.preloadAd();
    }
    return sInstance;
  }
  
  protected BeldedorRewardVideoWrapper(Activity activity) {
    if (activity==null) throw new IllegalArgumentException("activity is null");
    
    try {
      // The constructor always reads the rewarded_video key, even when initConfig would later pick
      // the local default.
      mConfig = OnlineConfig.getInstance().getAdConfig(AdType.REWARDVIDEO+"_rewarded_video");
      
      if (mConfig!=null) {
        // mRequest stays null when no config exists or the lookup throws; preloadAd then does
        // nothing until isReady builds a strategy.
        mRequest = RequestStrategyFactory.create(mConfig);
      }
    } catch (Throwable t) {
      Logger.debugError(t.getMessage());
      TrackingHelper.build().error("BeldedorRewardVideoWrapper construct: " + t.getMessage());
    }
  }
  
  /**
   * Re-reads config on each call, so online changes take effect; mPlacement is set even when
   * config is missing, so the failure log can carry it.
   */
  private boolean initConfig() {
    if (OnlineConfig.useLocalDefault) {
      mConfig = OnlineConfig.getInstance().getAdConfig(AdType.REWARDVIDEO+"_local_default");
      mPlacement = "local_default";
    } else {
      mConfig = OnlineConfig.getInstance().getAdConfig(AdType.REWARDVIDEO+"_rewarded_video");
      mPlacement = "rewarded_video";
    }

    boolean result = true;
    
    if (mConfig==null) {
      HashMap<String,String> params = new HashMap<String,String>();
      params.put("__ad_type", "rewarded_video");
      params.put("__ad_id", mPlacement);
      TrackingHelper.build().setKey("_NEW_NT_FOUND_ADID").addParams(params).log();
      Logger.error("视频广告位" + mPlacement + "没有查询到有效配置，请稍后重试");
      result = false;
    }
    return result;
  }
  
  /**
   * 视频广告是否Ready
   */
  public boolean isReady() {
    // External callers get ready-state logging and show rule checks, with Admob preferred when
    // peeking.
    return isReady(false, true);
  }
  
  private void logIsReadyResult(boolean innerUse, boolean ready, String info) {
    // Inner calls never log; otherwise a false result is logged only if 3 s have passed since the
    // last logged false, and a true one only if 3 s have passed since the last logged true.
    // Example: false at 0 ms is logged, false at 2000 is skipped, true at 2500 is logged.
    if (!innerUse && SettingsManager.getInstance().isReadyLogEnabled() && (ready || (System.currentTimeMillis()-mReadyFalseMills>=3000)) && (!ready || (System.currentTimeMillis()-mReadyTrueMills>=3000))) {
      if (!ready) {
        mReadyFalseMills = System.currentTimeMillis();
      } else {
        mReadyTrueMills = System.currentTimeMillis();
      }
      
      try {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("__ad_status", ready?"1":"0");
        // Request id and aff info are attached only to a true result backed by an adapter.
        if (ready && mRewardVideoAdapter!=null) {
          if (mRewardVideoAdapter!=null && mRewardVideoAdapter.getAffInfo()!=null && mRewardVideoAdapter.getAffInfo().logInfo != null) {
            params.put("__aff_info", URLEncoder.encode(mRewardVideoAdapter.getAffInfo().logInfo, "UTF-8"));
          }
          params.put("__req_id", mRewardVideoAdapter.getRequestId());
        }
        params.put("__msg", info);
        TrackingHelper.build().setKey("_NEW_RDA_ISREADY").addParams(params).log();
      } catch (Throwable t) {}
    }
  }
  
  /**
   * @param fromLoad 为true时是内部调用，不记录isReady日志，也不检查展示规则
   */
  public boolean isReady(boolean fromLoad, boolean preferAdmob) {
    // Returns false on config failure, show delay or exception, and true without peeking when
    // show_ad is off.
    boolean result = false;
    try{
      Context context = BeldedorAdsSdk.getContext();

      if (!initConfig()) {
        logIsReadyResult(fromLoad, false, "config init failed");
        return result;
      }
      
      // Reporting ready when ads are switched off lets the app call show, which then grants the
      // reward without playing.
      if (!mConfig.isShowAd()) {
        Logger.debug("BeldedorRewardVideoWrapper: show_ad is false, isReady return true");
        Logger.info("视频广告 isReady return true");
        logIsReadyResult(fromLoad, true, "config show_ad is false");
        return true;
      }
      
      Logger.debug("BeldedorRewardVideoWrapper: show_ad is true");
      
      // A fresh strategy is built on every call past this point, replacing the one from the
      // constructor.
      mRequest = RequestStrategyFactory.create(mConfig);
      
      // Auto-load only runs within the configured period after SDK init; for example, with a 60000
      // ms period a call 30 s after init loads and one 90 s after does not.
      if ((System.currentTimeMillis()-BeldedorAdsSdk.getInitTimestamp())<SettingsManager.getInstance().getAutoLoadPeriod(AdType.REWARDVIDEO)) {
        mRequest.load(context);
      }
      
      TriggerConfig tc = mConfig.getTriggerConfig();
      // Until the trigger's show delay has passed since SDK init, no peek happens and the previous
      // adapter is kept.
      if (tc!=null && (System.currentTimeMillis()-BeldedorAdsSdk.getInitTimestamp())<tc.getShowDelayMillis()) {
        Logger.debugWarn("BeldedorRewardVideoWrapper is not time to show, isReady return false");
        Logger.info("视频广告 isReady return false");
        logIsReadyResult(fromLoad, false, "trigger not time to show");
        return false;
      }
      
      String order = null;
      if (tc!=null) {
        order = tc.getShowOrder();
        Logger.debug("BeldedorRewardVideoWrapper show_order配置的展示联盟："+order);
      }
      
      Logger.debug("BeldedorRewardVideoWrapper peek");
      // The show order from the trigger config, or null, together with the Admob preference,
      // decides which cached adapter is returned.
      mRewardVideoAdapter = mRequest.peek(context, order, preferAdmob);
      if (mRewardVideoAdapter!=null) {
        Logger.debug("BeldedorRewardVideoWrapper peek成功，"+" 联盟: "+mRewardVideoAdapter.getType());
        // Attaching here is what routes the adapter's open, close, click and reward events into
        // the wrapper.
        mRewardVideoAdapter.setAdListener(mBaseAdListener);
      } else {
        Logger.debug("BeldedorRewardVideoWrapper peek失败");
      }
      
      boolean isReady = (mRewardVideoAdapter!=null && mRewardVideoAdapter.isAvailable() && mRewardVideoAdapter.isReady());
      
      // Show rules apply only to external calls; load and show pass true, so they skip them.
      if (!fromLoad) {
        result = isReady && AdShowRules.canShow(mConfig);
      } else {
        result = isReady;
      }
      
      Logger.info("视频广告 isReady return " + result);
      logIsReadyResult(fromLoad, result, "load result");
    } catch (Throwable t) {
      Logger.debugError(t.getMessage());
      TrackingHelper.build().error("BeldedorRewardVideoWrapper isReady: " + t.getMessage());
      Logger.info("视频广告 isReady return " + false);
      logIsReadyResult(fromLoad, false, "exception happened");
    }
    
    return result;
  }
  
  /**
   * load 视频广告，主要用来请求SDK内缓存策略里面需要的这个流量类型的广告信息，并轮询isReady状态
   */
  public void load(BeldedorRewardVideoLoadCallback adsCallback) {
    // The callback is stored before the null check, so passing null clears the previous one and a
    // pending poll then reports nothing.
    mAdsCallback = adsCallback;
    
    if (mAdsCallback == null) {
      Logger.error("请传入正确的BeldedorRewardVideoLoadCallback， 不要传入null");
      return;
    }
    
    // The immediate check prefers Admob, while the polling checks below do not.
    if (isReady(true, true)) {
      if (mAdsCallback != null) {
        mAdsCallback.onLoadSuccessed();
      }
    } else {
      // If a poll is already running, this call only swaps the callback.
      if (mHandler==null) {
        // 每5秒检查一次，最多重试12次
        mHandler = new Handler(Looper.getMainLooper()) {
          // Each handler makes up to 13 checks, at 5, 10, ... 65 seconds, and calls onLoadFailed
          // after the last one fails.
          int retryCount = 0;
          @Override
          public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isReady(true, false) && mAdsCallback!=null) {
              mAdsCallback.onLoadSuccessed();
              // Clearing the handler lets a later load start a new poll.
              mHandler = null;
              return;
            }
            
            if (retryCount<12) {
              retryCount++;
              // A handler cleared by destroy stops rescheduling here.
              if (mHandler!=null) mHandler.sendEmptyMessageDelayed(0, 5000);
            } else {
              if (mAdsCallback!=null) mAdsCallback.onLoadFailed();
              mHandler = null;
            }
          }
        };
        mHandler.sendEmptyMessageDelayed(0, 5000);
      }
    }
  }
  
  protected void preloadAd() {
    // Preloading needs loaded online or local config, a context and a strategy from the
    // constructor.
    if (OnlineConfig.getInstance().onlineConfigLoaded || OnlineConfig.getInstance().localConfigLoaded) {
      Context context = BeldedorAdsSdk.getContext();
      if (context!=null && mRequest!=null) mRequest.preload(context);
    }
  }
  
  /**
   * 展示视频广告
   * @param cpPlacement cp定义的广告位信息，用来日后统计用户行为
   */
  public void show(final String cpPlacement) {
    // Config lookup and the placement check run on the caller's thread before anything is posted.
    if (!initConfig()) return;
    
    if (TextUtils.isEmpty(cpPlacement)) {
      Logger.warn("请传入有效的广告位信息，用来以后统计用户行为");
      return ;
    }

    Helper.runOnMainThread(new Runnable() {
      
      @Override
      public void run() {
        try {
          // Set before the show_ad check, so the skip tracking also carries the app's placement.
          mCpPlacement = cpPlacement;
          
          // With ads off, the reward and close are sent straight to the app; the temp snapshot and
          // show rules are left untouched.
          if (!mConfig.isShowAd()) {
            Logger.info("根据配置，不播放视频直接向用户发奖励");
            
            HashMap<String,String> params = new HashMap<String,String>();
            params.put("__aff_info", "");
            params.put("__ad_id", mPlacement);
            params.put("__cp_ad_id", mCpPlacement);
            // The request id comes from whatever adapter an earlier isReady left behind, or is
            // empty.
            params.put("__req_id", mRewardVideoAdapter != null ? mRewardVideoAdapter.getRequestId() : "");

            TrackingHelper.build().setKey("_NEW_RDA_SHOW_SKIP").addParams(params).log();

            if (mAdListener!=null) {
              mAdListener.onVideoAdReward();
              mAdListener.onVideoAdClosed();
            }
            return;
          }
          
          // Re-peeks without the Admob preference and without show rules, so the adapter played
          // can differ from the one an earlier isReady reported.
          if (!isReady(true, false) || mRewardVideoAdapter==null) {
            Logger.warn("视频广告没有达到显示条件");
            return;
          }
          
          mTempRequestId = mRewardVideoAdapter.getRequestId();
          // The snapshot must be taken before show, because the listener reads these fields during
          // playback.
          mTempAffInfo = mRewardVideoAdapter.getAffInfo();
          // Writes the app's placement into the aff info object taken from the adapter.
          if (mTempAffInfo!=null) mTempAffInfo.cpPlacement = mCpPlacement;
          
          try {
            if (mTempAffInfo!=null) {
              Logger.info("视频广告展示,联盟："+mTempAffInfo.network);
              
              HashMap<String,String> params = new HashMap<String,String>();
              if (mTempAffInfo!=null && mTempAffInfo.logInfo!=null) params.put("__aff_info", URLEncoder.encode(mTempAffInfo.logInfo, "UTF-8"));
              params.put("__ad_id", mPlacement);
              params.put("__cp_ad_id", mCpPlacement);
              params.put("__req_id", mTempRequestId);
              
              TrackingHelper.build().setKey("_NEW_RDA_SHOW").addParams(params).log();
            }
          } catch (Throwable t) {
          }
          
          try {
            if (mTempAffInfo!=null) {
              HashMap<String,String> params = new HashMap<String,String>();
              if (mTempAffInfo!=null && mTempAffInfo.logInfo!=null) params.put("__aff_info", URLEncoder.encode(mTempAffInfo.logInfo, "UTF-8"));
              params.put("__res_type", "" + mRewardVideoAdapter.getResType());
              params.put("__req_id", mTempRequestId);
              
              TrackingHelper.build().setKey("_NEW_RDA_SHOW_RES").addParams(params).log();
            }
          } catch (Throwable t) {
          }
          
          if (mRewardVideoAdapter!=null) {
            mRewardVideoAdapter.prepareShow();
            
            // Set before show, so an open callback fired during show still logs _NEW_RDA_SHOWOK.
            mLogShowOk = true;
            mRewardVideoAdapter.show();
          }
          
          // Recorded after every show attempt that got this far, for later AdShowRules.canShow
          // checks.
          AdShowRules.recordShow(mConfig);
          
          if (mRequest!=null) mRequest.doAfterAdapterShowed(mRewardVideoAdapter, mTempRequestId);
        } catch (Throwable t) {
          Logger.debugError(t.getMessage());
          TrackingHelper.build().error("BeldedorRewardVideoWrapper show: " + t.getMessage());
        }
      }
    });
  }

  /**
   * 设置广告位监听器
   */
  public void setBeldedorVideoAdListener(BeldedorRewardVideoAdListener adListener) {
    mAdListener = adListener;
  }
  
  /**
   * Releases the current adapter and stops a pending load poll; mRequest is left as it is.
   */
  public void destroy() {
    // A pending poll is cancelled without calling onLoadFailed.
    if (mRewardVideoAdapter!=null) mRewardVideoAdapter.destroy();
    if (mHandler!=null) mHandler.removeCallbacksAndMessages(null);
    mHandler = null;
  }

}
