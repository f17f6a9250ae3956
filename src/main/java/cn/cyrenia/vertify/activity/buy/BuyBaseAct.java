/*
 * Reply check for purchase pages that shows failMsg as a toast when the reply is not a success.
 */
package cn.cyrenia.vertify.activity.buy;

import cn.cyrenia.ckj11170084.*;
import cn.cyrenia.vertify.activity.*;

public abstract class BuyBaseAct extends AppBaseAct {

	public boolean checkResult(String result, String failMsg, String step) {
		if (YYGYContants.checkResult(result)) {
			return true;
		}
		initToast(failMsg);
		return false;
	}
}
