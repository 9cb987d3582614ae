/*
 * Reads carrier and sales identifiers for the device. The SIM operator string is split into its
 * leading three characters and the rest, and the sales code comes from system properties. Each
 * method returns a non-null string, falling back to "" or a fixed value when nothing is available.
 */
package com.samsung.smartcalli.utility.common;

import android.content.Context;
import android.os.SemSystemProperties;
import android.telephony.TelephonyManager;
import android.util.Log;

public class TargetInfo {
	public final static String getSimMcc(Context context) {
		TelephonyManager tManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tManager != null) {
			String operator = tManager.getSimOperator();
			// For an operator of "123456" this gives "123"; a shorter string or a missing
			// telephony service gives "".
			if (operator != null && operator.length() >= 3) {
				return operator.substring(0, 3);
			}
		}

		return "";
	}

	public final static String getSimMnc(Context context) {
		TelephonyManager tManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tManager != null) {
			String operator = tManager.getSimOperator();
			// Needs more than three characters, so "123" gives "" here while "123456" gives "456".
			if (operator != null && operator.length() > 3) {
				return operator.substring(3);
			}
		}

		return "";
	}

	public final static String getCsc() {
		String csc = SemSystemProperties.getSalesCode();
		Log.d("TargetInfo", "getCSC = " + csc);
		if (csc == null || csc.isEmpty())
			csc = "NONE";
		return csc;
	}

	public final static String getDefaultCode() {
		return "0";
	}
}
