package com.alipay.sdk.app;

import android.app.*;

/** Stand-in for Alipay's PayTask, a billing service: answers unpaid (6001) unless a test's own call sets another status. */
public class PayTask {
	private static String testStatus = "6001";

	public PayTask(Activity activity) {
	}

	public static void setTestStatus(String status) {
		testStatus = status;
	}

	/**
	 * orderInfo and showLoading are ignored here; Alipay's PayTask uses them to pay.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={" + testStatus + "};memo={};result={}";
	}
}
