/*
 * Holds one process-wide debug switch, false until some code sets it.
 */
package com.aly.analysis.sdk.api;

public class SdkConfig {

    public static boolean isDebug = false;
}
