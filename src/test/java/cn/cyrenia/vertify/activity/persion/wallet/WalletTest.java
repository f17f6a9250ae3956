/*
 * Robolectric tests that drive the wallet pages against the configured server: each test stores a
 * member id as login would, opens a page and polls the main looper until replies are bound. Alipay
 * outcomes come from PayTask.setTestStatus, WeChat ones from calling WXPayEntryActivity.onResp
 * directly.
 */
package cn.cyrenia.vertify.activity.persion.wallet;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.alipay.sdk.app.*;
import com.tencent.mm.opensdk.modelpay.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.concurrent.*;

import cn.cyrenia.ckj11170084.*;
import cn.cyrenia.ckj11170084.wxapi.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	private Activity act;
	private ViewGroup list;

	/** 空转主线程直到条件成立，等服务器返回 */
	private void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 100 rounds of 50ms, about 5s; the final assert fails the test if the condition
		// never held.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** 会员登录后打开页面 */
	private void open(Class<? extends Activity> page, String memberId, int listId) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("userId", memberId).commit();
		act = Robolectric.buildActivity(page, new Intent().putExtra("title", "我的钱包")).setup().get();
		list = (ViewGroup) act.findViewById(listId);
		// More than four children means server data is bound; with no member the condition holds
		// at once.
		waitFor(() -> list.getChildCount() > 4 || memberId == null);
	}

	private String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private void click(int id) {
		act.findViewById(id).performClick();
	}

	@Test
	public void payPageShowsWalletFromServer() throws Exception {
		open(WalletPayAct.class, "1001", R.id.wallet_pay_recycle);
		// Child 0 is the group header and child 1 the first option; ids 2 and 3 are PayTypeWidget
		// buttons, visible (0) and gone (8).
		assertEquals("我的钱包 128.50 其中包含¥17.00赠送金 充值有礼 ¥50\n送5元 0 8", text(act.findViewById(R.id.wallet_pay_tv_title)) + " "
				+ text(act.findViewById(R.id.wallet_pay_tv_money)) + " " + text(act.findViewById(R.id.wallet_pay_tv_money_gift)) + " "
				+ text(list.getChildAt(0)) + " " + text(list.getChildAt(1)) + " " + act.findViewById(2).getVisibility() + " "
				+ act.findViewById(3).getVisibility());
		// 深色顶部用白字和t_back_new
		Button back = (Button) act.findViewById(R.id.wallet_pay_btn_back);
		// -1 is Color.WHITE, the text colour for a dark top.
		assertEquals(R.drawable.t_back_new + " -1", shadowOf(back.getBackground()).getCreatedFromResId() + " " + back.getCurrentTextColor());
	}

	@Test
	public void payNeedsOneOptionAndPayTypeThenRecordsAndBack() throws Exception {
		open(WalletPayAct.class, "1001", R.id.wallet_pay_recycle);
		click(R.id.wallet_pay_ll_pay);
		assertEquals("请选择支付项", getTextOfLatestToast());
		list.getChildAt(1).performClick();
		list.getChildAt(2).performClick();
		// Clicks go option, option, header; the header click must not move the selection off the
		// second option.
		list.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("false true", list.getChildAt(1).isSelected() + " " + list.getChildAt(2).isSelected());
		click(R.id.wallet_pay_ll_pay);
		assertEquals("请选择支付方式", getTextOfLatestToast());
		click(R.id.wallet_pay_ll_log);
		assertEquals(WalletOrderList.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		click(R.id.wallet_pay_btn_back);
		assertEquals(1, shadowOf(act).getResultCode());
		assertTrue(act.isFinishing());
	}

	/** 以支付方式1支付宝或2微信支付 */
	private void pay(int payType) throws Exception {
		open(WalletPayAct.class, "1001", R.id.wallet_pay_recycle);
		list.getChildAt(1).performClick();
		click(payType);
		click(R.id.wallet_pay_ll_pay);
		// Payment has been dispatched once the latest dialog is no longer showing.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private Intent resultPage() throws Exception {
		// The pay page finishes itself after starting the result page.
		waitFor(act::isFinishing);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(WalletPayResult.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void alipayFailsThenPaysToResultPage() throws Exception {
		pay(1);
		// PayTask's default status makes this first attempt fail.
		assertEquals("支付失败", getTextOfLatestToast());
		// After the status changes, the same pay button leads to the result page.
		PayTask.setTestStatus("9000");
		click(R.id.wallet_pay_ll_pay);
		act = Robolectric.buildActivity(WalletPayResult.class, resultPage()).setup().get();
		assertTrue(text(act.findViewById(R.id.wallet_result_tv_order)).matches("支付成功\n订单号：W\\d+"));
		click(R.id.wallet_result_btn_back);
		assertTrue(act.isFinishing());
	}

	@Test
	public void weixinAnswerComesBack() throws Exception {
		pay(2);
		PayResp resp = new PayResp();
		// -2 is the SDK's user-cancel code; the 0 sent later is ERR_OK.
		resp.errCode = -2;
		// Calling onResp directly skips the SDK and sends the broadcast that the pay page listens
		// for.
		Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
		waitFor(() -> "支付失败,请重试".equals(getTextOfLatestToast()));
		resp.errCode = 0;
		Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
		resultPage();
	}

	@Test
	public void recordsPageFootAndPullDown() throws Exception {
		open(WalletOrderList.class, "1001", R.id.wallet_order_listview);
		ListView records = (ListView) list;
		// 11 counts ten records plus the footer view.
		waitFor(() -> records.getCount() == 11);
		// Position 10 is the footer, so getView returns the footer TextView itself.
		View foot = records.getAdapter().getView(10, null, records);
		foot.performClick();
		waitFor(() -> records.getCount() == 12);
		assertEquals("没有更多了", text(foot));
		records.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Dragging the full list height passes the one-fifth threshold; the reload returns to the
		// first page.
		records.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, records.getHeight(), 0));
		waitFor(() -> records.getCount() == 11);
	}

	@Test
	public void unreachableServerShowsErrorThenReloadsEmptyWallet() throws Exception {
		assertFalse(YYGYContants.checkResult("{\"result\":\"0\",\"msg\":\"失败\"}") || YYGYContants.checkResult("weberror"));
		// Repointing the service makes the first load fail.
		YYGYContants.WALLET_WS = "http://localhost:1/ws";
		open(WalletOrderList.class, null, R.id.wid_loaddata);
		// Child 1 of LoadDataProgress is its TextView; child 0 is the spinner.
		waitFor(() -> text(list.getChildAt(1)).equals(act.getString(R.string.loadfail)));
		// Restored before the tap, so the reload reaches the server and later tests use the normal
		// endpoint.
		YYGYContants.WALLET_WS = "http://localhost:18090/ws";
		list.performClick();
		// With no member, the reload yields an empty wallet, so the loader hides and the empty
		// view shows.
		waitFor(() -> list.getVisibility() == View.GONE && act.findViewById(R.id.buy_ll_null).getVisibility() == View.VISIBLE);
	}
}
