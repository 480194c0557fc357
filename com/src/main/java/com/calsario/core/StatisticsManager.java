/*
 * Logs the referrer values stored in the analysis preferences as one install_referrer event;
 * PreferencesHelper must be initialized first, and a missing value prints as null.
 */
package com.calsario.core;

import com.aly.analysis.util.LogUtils;
import com.aly.analysis.util.preferences.PreferencesHelper;

public class StatisticsManager {

    /** Reports the stored referrer as an install-referrer event. */
    public static void onReferrerReceived() {
        LogUtils.log("event install_referrer pid_c=" + PreferencesHelper.get("pid_c")
                + " reffer=" + PreferencesHelper.get("reffer"));
    }
}
