/*
 * Reads the properties file data.properties from the app's assets and returns single string
 * entries from it. Each getter reloads the whole file on every call and returns an empty string
 * when its key is absent.
 */
package com.dalvalio.bf2048.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 本地文件读取
 */
public class FileUtil {

	/**
	 * Any exception while opening or parsing the asset is printed and swallowed, so callers always
	 * get a Properties object, which is empty if loading failed.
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
		Properties properties = getFromAssets(mContext, "data.properties");
		return properties.getProperty("cid", "" );
	}

	public static String getGameId(Context mContext) {
		Properties properties = getFromAssets(mContext, "data.properties");
		return properties.getProperty("gameId", "" );
	}

	public static String getSdkId(Context mContext) {
		Properties properties = getFromAssets(mContext, "data.properties");
		return properties.getProperty("sdkId", "" );
	}

}
