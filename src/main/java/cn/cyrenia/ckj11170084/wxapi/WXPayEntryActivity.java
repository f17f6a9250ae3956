/*
 * Turns the WeChat SDK's payment callback into an app broadcast that carries the error code, then
 * closes; responses of other types are dropped.
 */
package cn.cyrenia.ckj11170084.wxapi;

import android.app.*;
import android.content.*;
import android.os.*;

import com.tencent.mm.opensdk.constants.*;
import com.tencent.mm.opensdk.modelbase.*;
import com.tencent.mm.opensdk.openapi.*;

/** 微信支付结果广播给充值页 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent reads the SDK's reply from the launching intent and calls onReq or onResp
		// back on this activity.
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent("cn.cyrenia.weixinpayresult");
			intent.putExtra("msg", resp.errCode);
			sendBroadcast(intent);
		}
		finish();
	}
}
