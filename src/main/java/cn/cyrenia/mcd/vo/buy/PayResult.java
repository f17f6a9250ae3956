/*
 * Extracts the resultStatus digits from an Alipay reply; if the pattern does not match, replaceAll
 * keeps the whole raw text.
 */
package cn.cyrenia.mcd.vo.buy;

import lombok.*;

/** 支付宝返回：resultStatus={};memo={};result={} */
@Getter
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		resultStatus = rawResult.replaceAll("(?s).*resultStatus=\\{(\\d*)}.*", "$1");
	}
}
