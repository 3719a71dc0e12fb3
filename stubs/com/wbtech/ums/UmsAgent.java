// Stand-in for the analytics SDK's agent: the analytics server is not rebuilt and nothing is sent.
// Each call only logs, under the tag "UmsAgent", what it would report.
package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

public class UmsAgent {

    private static String baseURL;

    private static void report(String pWhat, Context pContext) {
        Log.d("UmsAgent", pWhat + " for " + pContext.getClass().getSimpleName() + " to " + baseURL);
    }

    public static void setBaseURL(String pBaseURL) {
        baseURL = pBaseURL;
    }

    public static void onError(Context pContext) {
        report("error reports", pContext);
    }

    public static void update(Context pContext) {
        report("update check", pContext);
    }

    public static void setDefaultReportPolicy(Context pContext, int pPolicy) {
        report("report policy " + pPolicy, pContext);
    }

    public static void postClientData(Context pContext) {
        report("client data", pContext);
    }

    public static void onPause(Context pContext) {
        report("pause", pContext);
    }

    public static void onResume(Context pContext) {
        report("resume", pContext);
    }
}
