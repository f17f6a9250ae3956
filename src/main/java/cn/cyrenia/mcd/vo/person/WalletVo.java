/*
 * Wallet summary from the server: balance, bonus amount, payment flags and recharge groups.
 */
package cn.cyrenia.mcd.vo.person;

import java.util.*;

import lombok.*;

@Getter
public class WalletVo {
	private String price;
	private String rewardPrice;
	private String haveAlipay;
	private String haveWexinPay;
	private ArrayList<WalletMoneyVo> item;
}
