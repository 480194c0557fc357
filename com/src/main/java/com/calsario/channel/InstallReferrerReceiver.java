/*
 * Handles an install referrer broadcast, but only in the main process. It URL-decodes the referrer
 * extra and pulls out the pid, c and clickid parameters. It then stores a flag, the re-encoded
 * referrer and a URL-encoded "pid,c,clickid" string in preferences. Finally it notifies the
 * statistics manager once the analysis manager has a context. Exceptions in parsing, storing and
 * notifying are swallowed.
 */
package com.calsario.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aly.analysis.core.AnalysisManager;
import com.aly.analysis.sdk.api.SdkConfig;
import com.aly.analysis.util.LogUtils;
import com.aly.analysis.util.ProcessUtils;
import com.aly.analysis.util.preferences.PreferencesHelper;
import com.calsario.core.StatisticsManager;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 使用Receiver方法执行渠道追踪
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Returning here also skips the notification at the end, so other processes neither
            // store nor report anything.
            if (!ProcessUtils.isMainProcess(context)){
                return;
            }
            if (intent.hasExtra("referrer")) {
                if (SdkConfig.isDebug) {
                    LogUtils.log("===> DF_Receiver onReceive encode Referrers: " + intent.getStringExtra("referrer"));
                }
                String referrer = intent.getStringExtra("referrer");
                if (TextUtils.isEmpty(referrer)) return;
                // Decoding before splitting makes encoded separators count, e.g.
                // "pid%3Dabc%26c%3D7" becomes "pid=abc&c=7".
                referrer = URLDecoder.decode(referrer, "UTF-8");
                String pid_c = "";
                String pid = "", c = "", clickid = "";
                String[] referrer_arg = referrer.split("&");
                for (String kv : referrer_arg) {
                    String[] kvs = kv.split("=");
                    // Pairs such as "pid", "a=b=c" or "pid=" are skipped; split drops the trailing
                    // empty string, so "pid=" has length 1.
                    if (kvs.length != 2) {
                        continue;
                    }
                    String key = kvs[0];
                    String value = kvs[1];
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    // Keys are trimmed only after the emptiness check and values never are; a
                    // repeated key keeps its last value.
                    key = key.trim();
                    if (key.equals("pid")) {
                        pid = value;
                    } else if (key.equals("c")) {
                        c = value;
                    } else if (key.equals("clickid")) {
                        clickid = value;
                    }
                }
                if (TextUtils.isEmpty(pid)) {
                    // Only pid gets a placeholder; "c=7" alone yields "unkown,7,".
                    pid = "unkown";
                }
                pid_c = pid + "," + c + "," + clickid;
                try
                {
                    if (!PreferencesHelper.isInitialized()) {
                        PreferencesHelper.init(context);
                    }
                    PreferencesHelper.put("receive_reffer", "1");
                    // The one-argument encode uses the platform default charset; a failure here is
                    // printed but does not block the notification.
                    PreferencesHelper.put("reffer", URLEncoder.encode(referrer));
                    PreferencesHelper.put("pid_c", URLEncoder.encode(pid_c));
                }catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
        }
        // This also runs when the intent has no referrer extra.
        try {
            if (AnalysisManager.getInstance().getContext() != null) {
                StatisticsManager.onReferrerReceived();
            }
        } catch (Exception e) {

        }
    }

}
