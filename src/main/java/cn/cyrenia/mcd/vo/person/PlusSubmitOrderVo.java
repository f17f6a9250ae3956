/*
 * Gson target holding one order id, filled only by deserialization.
 */
package cn.cyrenia.mcd.vo.person;

import lombok.*;

@Getter
public class PlusSubmitOrderVo {
	private String orderId;
}
