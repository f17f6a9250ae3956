/*
 * A named group of recharge rows inside WalletVo.
 */
package cn.cyrenia.mcd.vo.person;

import java.util.*;

import lombok.*;

@Getter
public class WalletMoneyVo {
	private String name;
	private ArrayList<WalletMoneyItemVo> list;
}
