/*
 * Reads the application's manifest meta-data through the package manager. The string lookup goes
 * through the bundle lookup, so a failed read, an absent bundle or an absent key all give null.
 */
package org.evdevel.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tools {
	/**
	 * 获取应用的meta-data，读取失败时返回null
	 */
	public static Bundle getAppMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getAppMetaData(Context context, String key) {
		Bundle metaData = getAppMetaData(context);
		return metaData == null ? null : metaData.getString(key);
	}
}
