/*
 * Gson target for WeChat pay parameters, which WeiXinShareUtil copies into a PayReq.
 */
package cn.cyrenia.mcd.vo.buy;

import com.google.gson.annotations.*;

import lombok.*;

@Getter
public class BuyWeiXinSignVo {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	/**
	 * package is a Java keyword.
	 */
	@SerializedName("package")
	private String packageValue;
	private String sign;
}
