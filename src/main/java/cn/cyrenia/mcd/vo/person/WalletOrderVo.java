/*
 * One record row; the list adapter shows its name, price and time.
 */
package cn.cyrenia.mcd.vo.person;

import lombok.*;

@Getter
public class WalletOrderVo {
	private String name;
	private String price;
	private String time;
	private int count;
}
