/*
 * Gson target holding a signature and the signed string, read only through getters.
 */
package cn.cyrenia.mcd.vo.buy;

import lombok.*;

@Getter
public class BuySignVo {
	private String sign;
	private String signStr;
}
