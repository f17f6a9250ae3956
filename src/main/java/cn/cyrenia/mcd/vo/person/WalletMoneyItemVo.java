/*
 * Recharge list row; the adapter renders by itemType and highlights selected rows.
 */
package cn.cyrenia.mcd.vo.person;

import lombok.*;

@Getter
@Setter
public class WalletMoneyItemVo {
	private String chargeId;
	private String price;
	private String chargeDesc;
	private String groupTitle;
	/** 0分组标题 1充值项 */
	private int itemType;
	private boolean select;
}
