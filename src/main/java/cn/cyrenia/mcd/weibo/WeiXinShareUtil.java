/*
 * Starts WeChat Pay: the constructor registers the app id with the SDK, then weiXinPay copies the
 * server's signed fields into a PayReq and sends it.
 */
package cn.cyrenia.mcd.weibo;

import android.content.*;

import com.tencent.mm.opensdk.modelpay.*;
import com.tencent.mm.opensdk.openapi.*;

import cn.cyrenia.mcd.vo.buy.*;

public class WeiXinShareUtil {
	private IWXAPI api;

	public WeiXinShareUtil(Context context, String appid) {
		api = WXAPIFactory.createWXAPI(context, appid);
		api.registerApp(appid);
	}

	public void weiXinPay(BuyWeiXinSignVo signInfo) {
		PayReq req = new PayReq();
		req.appId = signInfo.getAppid();
		req.partnerId = signInfo.getPartnerid();
		req.prepayId = signInfo.getPrepayid();
		req.nonceStr = signInfo.getNoncestr();
		req.timeStamp = signInfo.getTimestamp();
		req.packageValue = signInfo.getPackageValue();
		req.sign = signInfo.getSign();
		// The outcome comes back later through WXPayEntryActivity's broadcast, not as a return
		// value.
		api.sendReq(req);
	}
}
