/*
 * Keeps one app-wide exit ad and relays its events to the app. isReady looks up the exit placement
 * config from OnlineConfig and builds a request strategy from it. It reuses the cached ExitAdapter
 * while that adapter is valid and ready, and otherwise peeks a new one. show later runs on the
 * main thread, checks readiness again, shows the adapter and logs a show event. An inner
 * ExitListener is attached to each adapter; it forwards events to the app's BeldedorExitAdListener
 * and sends tracking events with the ad id, request id and encoded affiliate info. mConfig,
 * mExitAdapter and mRequest are shared state set by isReady, so show does nothing until an isReady
 * call has found a config.
 */
package com.beldedor.ads.wrapper.exit;

import android.content.Context;

import com.beldedor.ads.adapter.model.AdType;
import com.beldedor.ads.adapter.exit.ExitListener;
import com.beldedor.ads.adapter.exit.base.ExitAdapter;
import com.beldedor.ads.manager.config.AdConfig;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.strategy.RequestStrategy;
import com.beldedor.ads.manager.strategy.RequestStrategyFactory;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;
import com.beldedor.ads.tool.TrackingHelper;

import java.net.URLEncoder;
import java.util.HashMap;

public class BeldedorExitWrapper {

    /**
     * Application context kept for the singleton's lifetime and passed to the request strategy
     * when peeking.
     */
    private Context mContext;
    /**
     * Config and placement name are set again on every isReady call; show returns early while
     * mConfig is still null.
     */
    private AdConfig mConfig;
    private String mPlacement;
    private BeldedorExitAdListener mBeldedorExitListener;
    /**
     * Current adapter, reused across isReady calls while it stays valid and ready, otherwise
     * replaced by a peek.
     */
    private ExitAdapter mExitAdapter;
    private RequestStrategy<ExitAdapter> mRequest;

    /**
     * Bridges adapter events to the app listener and to tracking; isReady attaches this same
     * instance to each adapter it obtains.
     */
    private ExitListener mExitListener = new ExitListener() {

        @Override
        public void onExit() {
            Logger.debug("BeldedorExitWrapper onExit");

            if (mBeldedorExitListener != null) {
                mBeldedorExitListener.onExit();
            }
        }

        @Override
        public void onCancel() {
            Logger.debug("BeldedorExitWrapper onCancel");

            if (mBeldedorExitListener != null) {
                mBeldedorExitListener.onCancel();
            }
        }

        @Override
        public void onClicked() {
            Logger.debug("BeldedorExitWrapper onClicked");

            if (mBeldedorExitListener != null) {
                mBeldedorExitListener.onClicked();
            }

            // 上报
            try {
                // The click key defaults to the interstitial one and switches to the list key when
                // the ad's style is "list".
                String etaOperationId = "_NEW_ETA_CLICK_INT";

                if (mExitAdapter.getAdInfo().style.equals("list")) {
                    etaOperationId = "_NEW_ETA_CLICK_LIST";
                }

                // Tracking extras: affiliate info, URL-encoded as UTF-8 and added only when
                // present, plus the config's ad id and the adapter's request id.
                HashMap<String, String> extras = new HashMap<String, String>();
                if (mExitAdapter != null && mExitAdapter.getAdInfo() != null && mExitAdapter.getAdInfo().affInfo != null) {
                    extras.put("__aff_info", URLEncoder.encode(mExitAdapter.getAdInfo().affInfo, "UTF-8"));
                }
                extras.put("__ad_id", mConfig.getAdId());
                extras.put("__req_id", mExitAdapter.getRequestId());

                TrackingHelper.build().setKey(etaOperationId).addParams(extras).log();
            } catch (Throwable t) {
                Logger.error(t.getMessage());
                TrackingHelper.build().error("BeldedorExitWrapper onClicked: " + t.getMessage());
            }
        }

        @Override
        public void onClosed() {
            Logger.debug("BeldedorExitWrapper onClosed");

            // Close goes only to the adapter through notifyClosed; the app listener has no close
            // callback to receive it.
            if (mExitAdapter != null) {
                mExitAdapter.notifyClosed();
            }
        }

        @Override
        public void onDisplayed() {
            Logger.debug("BeldedorExitWrapper onDisplayed");

            if (mBeldedorExitListener != null) {
                mBeldedorExitListener.onDisplayed();
            }

            // 上报
            try {
                // Same extras as a click, logged under the show-ok key after the app has heard
                // onDisplayed.
                HashMap<String, String> extras = new HashMap<String, String>();
                if (mExitAdapter != null && mExitAdapter.getAdInfo() != null && mExitAdapter.getAdInfo().affInfo != null) {
                    extras.put("__aff_info", URLEncoder.encode(mExitAdapter.getAdInfo().affInfo, "UTF-8"));
                }
                extras.put("__ad_id", mConfig.getAdId());
                extras.put("__req_id", mExitAdapter.getRequestId());

                TrackingHelper.build().setKey("_NEW_ETA_SHOWOK").addParams(extras).log();
            } catch (Throwable t) {
                Logger.error(t.getMessage());
                TrackingHelper.build().error("BeldedorExitWrapper onDisplayed: " + t.getMessage());
            }
        }

        @Override
        public void onClickMore() {
            Logger.debug("BeldedorExitWrapper onClickMore");

            if (mBeldedorExitListener != null) {
                mBeldedorExitListener.onClickedMore();
            }

            try {
                // Same extras again, logged under the click-more key.
                HashMap<String, String> extras = new HashMap<String, String>();
                if (mExitAdapter != null && mExitAdapter.getAdInfo() != null && mExitAdapter.getAdInfo().affInfo != null) {
                    extras.put("__aff_info", URLEncoder.encode(mExitAdapter.getAdInfo().affInfo, "UTF-8"));
                }
                extras.put("__ad_id", mConfig.getAdId());
                extras.put("__req_id", mExitAdapter.getRequestId());

                TrackingHelper.build().setKey("_NEW_ETA_CLICK_MORE").addParams(extras).log();
            } catch (Throwable t) {
                Logger.error(t.getMessage());
                TrackingHelper.build().error("BeldedorExitWrapper onClickMore: " + t.getMessage());
            }
        }
    };

    private static BeldedorExitWrapper sInstance;

    /**
     * The app's way in: one exit wrapper for the app.
     */
    public static synchronized BeldedorExitWrapper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BeldedorExitWrapper(context);
        }
        return sInstance;
    }

    protected BeldedorExitWrapper(final Context context) {
        // Stores the application context, so the long-lived instance does not hold on to an
        // activity passed in.
        mContext = context.getApplicationContext();
    }

    public boolean isReady() {
        try {
            // The placement key is the exit ad type plus "_local_default" when the local default
            // flag is set, and plus "_exit_ads" otherwise.
            if (OnlineConfig.useLocalDefault) {
                mConfig = OnlineConfig.getInstance().getAdConfig(AdType.EXIT + "_local_default");
                mPlacement = "local_default";
            } else {
                mConfig = OnlineConfig.getInstance().getAdConfig(AdType.EXIT + "_exit_ads");
                mPlacement = "exit_ads";
            }

            // With no config, logs a not-found tracking event that names the placement and reports
            // not ready.
            if (mConfig == null) {
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put("__ad_type", "exit_ads");
                extras.put("__ad_id", mPlacement);
                TrackingHelper.build().setKey("_NEW_NT_FOUND_ADID").addParams(extras).log();

                Logger.warn("退出广告位" + mPlacement + "没有查询到有效配置，请稍后重试");
                return false;
            }

            // A new strategy is built from the config on each call.
            mRequest = RequestStrategyFactory.create(mConfig);

            // The cached adapter counts only when it is non-null, valid and ready; otherwise a new
            // one is peeked from the strategy.
            boolean isReady = ((mExitAdapter != null) && (mExitAdapter.isValid()) && mExitAdapter.isReady());

            Logger.debug("BeldedorExitWrapper: mExitAdapter isReady: " + isReady);

            if (!isReady) {
                Logger.debug("BeldedorExitWrapper peek");
                mExitAdapter = mRequest.peek(mContext, null, true);
            }

            if (mExitAdapter != null) {
                // The listener is attached whether the adapter was reused or newly peeked, so its
                // callbacks route through this wrapper.
                mExitAdapter.setExitListener(mExitListener);
                Logger.debug("BeldedorExitWrapper peek成功， " + "联盟: " + mExitAdapter.getType());
            } else {
                Logger.debug("BeldedorExitWrapper peek失败");
            }

            // Readiness is computed again because the peek may return null or an adapter that is
            // not yet ready.
            isReady = ((mExitAdapter != null) && (mExitAdapter.isValid()) && mExitAdapter.isReady());

            Logger.info("退出广告 isReady return: " + isReady);
            return isReady;
        } catch (Throwable t) {
            Logger.error(t.getMessage());
            TrackingHelper.build().error("BeldedorExitWrapper isReady: " + t.getMessage());

            Logger.info("退出广告 isReady return: false");
            return false;
        }
    }

    public void setBeldedorExitAdListener(BeldedorExitAdListener listener) {
        // Replaces any earlier listener; null silences the app callbacks, since each relay checks
        // for it.
        mBeldedorExitListener = listener;
    }

    public void show() {
        // Returns early until an isReady call has found a config.
        if (mConfig == null) {
            return;
        }

        // Work runs on the main thread, where isReady runs again and may swap in a freshly peeked
        // adapter before show is called on it.
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (mExitAdapter != null && isReady()) {
                        Logger.debug("退出广告展示, 联盟：" + mExitAdapter.getAdInfo().network);

                        mExitAdapter.show();

                        // 上报
                        HashMap<String, String> extras = new HashMap<String, String>();
                        if (mExitAdapter != null && mExitAdapter.getAdInfo() != null &&
                                mExitAdapter.getAdInfo().affInfo != null) {
                            extras.put("__aff_info", URLEncoder.encode(
                                    mExitAdapter.getAdInfo().affInfo, "UTF-8"));
                        }
                        extras.put("__ad_id", mConfig.getAdId());
                        extras.put("__req_id", mExitAdapter.getRequestId());

                        // The show event is logged after the adapter's show call returns, with the
                        // same extras as the listener events.
                        TrackingHelper.build().setKey("_NEW_ETA_SHOW").addParams(extras).log();
                    }
                } catch (Throwable t) {
                    Logger.error(t.getMessage());

                    TrackingHelper.build().error("BeldedorExitWrapper show: " + t.getMessage());
                }
            }
        });
    }
}
