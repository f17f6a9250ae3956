/*
 * Base for activities: it keeps the activity as mContext, offers loading dialogs, toasts and JSON
 * building, and reads the logged-in member from preferences; subclasses must theme their own top
 * bar.
 */
package cn.cyrenia.vertify.activity;

import android.app.*;
import android.content.*;
import android.os.*;
import android.widget.*;

import cn.cyrenia.mcd.util.*;
import cn.cyrenia.mcd.vo.person.*;

import java.util.*;

public abstract class AppBaseAct extends Activity {
	protected Context mContext;
	protected Dialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	public Dialog createLoadingDialog(int textId) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(textId));
		// Returned unshown; the caller decides when to show and dismiss it.
		return dialog;
	}

	/** 登录时存入的会员 */
	public UserInfoVo getInfo() {
		// The id is null when none was saved, for example before login.
		return new UserInfoVo(getSharedPreferences("userinfo", MODE_PRIVATE).getString("userId", null));
	}

	public String map2Json(Map<String, Object> map) {
		return PublicUtil.map2Json(map);
	}

	public abstract void setTopMenuViewColor();

	public void initToast(String msg) {
		initToast(msg, Toast.LENGTH_SHORT);
	}

	public void initToast(String msg, int duration) {
		Toast.makeText(this, msg, duration).show();
	}
}
