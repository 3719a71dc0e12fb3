/*
 * Loads data.properties from the app's assets into a Properties object and returns three of its
 * string entries. Each getter reloads the file on every call. It returns an empty string when the
 * key is missing or loading fails.
 */
package com.wbtech.ums.common;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class FileUtil {

    /**
     * Exceptions from opening or parsing are printed and swallowed. The result is never null, only
     * possibly empty.
     */
    public static Properties getFromAssets(Context context, String dataFile)
    {
        Properties p = new Properties();
        try
        {
            InputStream in = context.getResources().getAssets().open(dataFile);
            p.load(in);
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return p;
    }

    public static String getCid(Context mContext) {
        try {
            Properties properties = getFromAssets(mContext, "data.properties");
            return properties.getProperty("cid", "" );
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getGameId(Context mContext) {
        // Starting with an empty string means the catch path returns that default.
        String gameId = "" ;
        try {
            Properties properties = getFromAssets(mContext, "data.properties");
            gameId = properties.getProperty("gameId", "" );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameId;
    }

    public static String getSdkId(Context mContext) {
        try {
            Properties properties = getFromAssets(mContext, "data.properties");
            return properties.getProperty("sdkId", "" );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the catch block runs, since the try block always returns.
        return "";
    }
}
