/*
 * Lets the member top up a wallet by choosing an amount and paying with Alipay or WeChat Pay.
 * onCreate registers a receiver for the WeChat result broadcast and requests the wallet detail.
 * PayHandler routes every reply by its message code. Code 1 fills in the balance, the available
 * pay types and a grouped grid of amounts. A pay click checks chargeId and payType, then submits
 * the order with code 12, whose reply stores orderId. The flow then branches to Alipay (8 client
 * check, 5 server signature, 7 SDK result) or WeChat (9 signature, result via broadcast). On
 * success either path sets result 1, opens WalletPayResult with orderId and finishes.
 */
package cn.cyrenia.vertify.activity.persion.wallet;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj11170084.HQCHApplication;
import cn.cyrenia.ckj11170084.R;
import cn.cyrenia.ckj11170084.YYGYContants;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.util.more.StringUtil;
import cn.cyrenia.mcd.vo.buy.BuySignVo;
import cn.cyrenia.mcd.vo.buy.BuyWeiXinSignVo;
import cn.cyrenia.mcd.vo.buy.JsonParserBuy;
import cn.cyrenia.mcd.vo.buy.PayResult;
import cn.cyrenia.mcd.vo.person.PlusSubmitOrderVo;
import cn.cyrenia.mcd.vo.person.WalletMoneyItemVo;
import cn.cyrenia.mcd.vo.person.WalletMoneyVo;
import cn.cyrenia.mcd.vo.person.WalletVo;
import cn.cyrenia.mcd.weibo.WeiXinShareUtil;
import cn.cyrenia.mcd.widget.PayTypeWidget;
import cn.cyrenia.mcd.widget.recycle.MyGalleryRecycleView;
import cn.cyrenia.vertify.activity.buy.BuyBaseAct;
import cn.cyrenia.vertify.activity.persion.Adapter.WalletPayAdapter;
import cn.cyrenia.vertify.network.request.HttpPostRequestPool;
import cn.cyrenia.vertify.network.request.WebServicePool;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包充值页
 *
 */
public class WalletPayAct extends BuyBaseAct implements View.OnClickListener {
	private String pageTitle;
	private RelativeLayout topMenuLayout, topBgLayout;
	private Button backButton;
	private TextView titleView;

	private MyGalleryRecycleView moneyGridView;
	private LinearLayout moneyItemLayout, payLayout,logLayout;
	private TextView totalMoneyView,moneyFlagView, giftMoneyView;

	/**
	 * Receives every network and worker-thread reply on the main thread; the message what codes
	 * below select the step.
	 */
	private PayHandler payHandler;
	private PayTypeWidget payTypeWidget;
	/**
	 * Parsed reply of the detail request; showWalletInfo reads the balance, pay types and amount
	 * groups from it.
	 */
	private WalletVo walletInfo;
	/** 支付方式 1支付宝 2微信 */
	private int payType;
	/** 订单ID */
	private String orderId;
	/** 充值id */
	private String chargeId;

	private int defaultPayType = 1, weixinPayType = 2;// 默认支付方式: 1支付宝 2微信

	/**
	 * Web-service method whose reply arrives with walletDetailCode.
	 */
	private final String walletDetailMethod = "walletDetail";
	/** 充值详情 */
	private final int walletDetailCode = 1;
	/**
	 * Web-service method whose reply arrives with submitOrderCode and yields orderId.
	 */
	private final String submitOrderMethod = "walletSummitOrder";
	/** 提交订单 */
	private final int submitOrderCode = 12;

	private WalletPayAdapter moneyAdapter;
	/**
	 * Flattened grid rows: item type 0 is a group title spanning a row, type 1 is a selectable
	 * amount carrying a chargeId.
	 */
	private List<WalletMoneyItemVo> itemList = new ArrayList<WalletMoneyItemVo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_pay);
		payHandler = new PayHandler();
		initView();
		// Registered here and unregistered in onDestroy; the WeChat path reports its outcome only
		// through this broadcast.
		registerReceiver(payResultReceiver, new IntentFilter("cn.cyrenia.weixinpayresult"));
		loadWalletDetail(walletDetailCode);
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		pageTitle = this.getIntent().getStringExtra("title");
		loadDialog = this.createLoadingDialog(R.string.loaddata);
		topMenuLayout  = (RelativeLayout) findViewById(R.id.wallet_pay_rel_topmenubg);
		backButton = (Button) findViewById(R.id.wallet_pay_btn_back);
		titleView = (TextView)findViewById(R.id.wallet_pay_tv_title);

		// The layout's own title stays when the intent carries none.
		if (StringUtil.isNotNull(pageTitle)) {
			titleView.setText(pageTitle);
		}

		topBgLayout = (RelativeLayout)findViewById(R.id.wallet_pay_rel_topbg);
		moneyGridView = (MyGalleryRecycleView) findViewById(R.id.wallet_pay_recycle);
		moneyGridView.setFocusable(false);
		moneyGridView.setNestedScrollingEnabled(false);
		totalMoneyView = (TextView) findViewById(R.id.wallet_pay_tv_money);
		moneyFlagView = (TextView) findViewById(R.id.wallet_pay_tv_moneyflag);
		moneyFlagView.setText(YYGYContants.moneyFlag);
		giftMoneyView = (TextView) findViewById(R.id.wallet_pay_tv_money_gift);
		logLayout = (LinearLayout) findViewById(R.id.wallet_pay_ll_log);
		payLayout = (LinearLayout) findViewById(R.id.wallet_pay_ll_pay);
		moneyItemLayout = (LinearLayout) findViewById(R.id.wallet_pay_ll_moneyitem);
		payTypeWidget = (PayTypeWidget) findViewById(R.id.wallet_pay_paytype);

		payLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		logLayout.setOnClickListener(this);

		payTypeWidget.setOnPaytypeChangeListener(new PayTypeWidget.OnPaytypeChangeListener() {
			@Override
			public void onPaytypeSelect(int payID, String payName) {
				// Stays 0 until a type is picked, and onClick refuses to pay while it is 0 or
				// less.
				payType = payID;
			}
		});
		setTopMenuViewColor();
	}

	/**
	 * 设置顶部颜色
	 */
	@Override
	public void setTopMenuViewColor() {
		FunctionPublic.setTextColorFromRootView(topMenuLayout);
		FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, topBgLayout);
		FunctionPublic.setButtonBg(mContext, backButton, R.drawable.t_back_new, R.drawable.black_back);
		FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, topMenuLayout);

		// The pay button gets a rounded fill in the same top color.
		payLayout.setBackground(createRoundDrawable(HQCHApplication.PERSIONCENTER_TOP_COLOR));
	}

	/**
	 * 加载充值详情
	 */
	private void loadWalletDetail(int what) {
		Map<String, Object> map = new HashMap();
		map.put("appId", HQCHApplication.CLIENT_FLAG);
		map.put("memberId", getInfo().getUserId());

		WebServicePool webServicePool = new WebServicePool(what, payHandler, "json", map2Json(map), "http://ws.service.example",
				YYGYContants.WALLET_WS, walletDetailMethod);
		webServicePool.doRequest(webServicePool);
	}

	/**
	 * 充值详情列表
	 */
	private void showWalletInfo() {
		totalMoneyView.setText(walletInfo.getPrice());
		giftMoneyView.setText("其中包含"+ YYGYContants.moneyFlag + walletInfo.getRewardPrice() + "赠送金");
		// A pay type is offered only when the server sends exactly "1" for it.
		boolean haveAlipay = "1".equals(walletInfo.getHaveAlipay());
		boolean haveWeixin = "1".equals(walletInfo.getHaveWexinPay());
		payTypeWidget.openPayType(haveAlipay,haveWeixin,false);
		ArrayList<WalletMoneyVo> itemListVo = walletInfo.getItem();
		if(itemListVo!=null){
			for(int i = 0; i < itemListVo.size(); i++){
				ArrayList<WalletMoneyItemVo> temp = itemListVo.get(i).getList();
				// Groups with no amounts add nothing, not even a title. Groups A with three
				// amounts and B with none give [title A, a1, a2, a3].
				if(temp != null && temp.size() > 0){
					WalletMoneyItemVo titleItem = new WalletMoneyItemVo();
					titleItem.setGroupTitle(itemListVo.get(i).getName());
					titleItem.setItemType(0);
					itemList.add(titleItem);
					for(int j = 0; j <temp.size(); j++){
						// Copies only price, description and chargeId into a fresh row marked as
						// type 1.
						WalletMoneyItemVo tempVo = new WalletMoneyItemVo();
						tempVo.setPrice(temp.get(j).getPrice());
						tempVo.setChargeDesc(temp.get(j).getChargeDesc());
						tempVo.setChargeId(temp.get(j).getChargeId());
						tempVo.setItemType(1);
						itemList.add(tempVo);
					}
				}
				// Runs once per group, so the adapter is rebuilt over itemList as filled so far;
				// the grid keeps the adapter from the last group.
				initMoneyGrid();
			}
		}
	}

	/**
	 * 初始化钱包列表
	 */
	private void initMoneyGrid() {
		moneyAdapter = new WalletPayAdapter(mContext,itemList);

		// Three columns: a title takes all 3 spans and an amount takes 1. So [title, a, b, c, d]
		// lays out as a title row, then a b c, then d.
		GridLayoutManager manager = new GridLayoutManager(mContext, 3);
		// 分组标题占满一行，充值项每行三个
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				switch (moneyAdapter.getItemViewType(position)) {
					case 0:
						return 3;
					case 1:
						return 1;
				}
				return -1;
			}
		});
		moneyGridView.setLayoutManager(manager);
		moneyGridView.setAdapter(moneyAdapter);

		moneyAdapter.setOnItemClickListener(new WalletPayAdapter.OnItemClickListener() {

			@Override
			public void onClick(View view, int position) {
				switch (moneyAdapter.getItemViewType(position)) {
					case 0:

						break;
					case 1:
						// Single choice: every row is cleared before the tapped one is marked, and
						// its chargeId is kept for submitOrder.
						for(WalletMoneyItemVo vo : itemList){
							vo.setSelect(false);
						}
						itemList.get(position).setSelect(true);
						moneyAdapter.notifyDataSetChanged();
						chargeId = itemList.get(position).getChargeId();
						break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (R.id.wallet_pay_btn_back == v.getId()) {
			// Result 1 is set here as on a successful payment.
			setResult(1);
			finish();
		} else if (R.id.wallet_pay_ll_log == v.getId()) {
			this.startActivityForResult(new Intent(this, WalletOrderList.class),0);
		} else if (R.id.wallet_pay_ll_pay == v.getId()) {
			// The amount is checked before the pay type, so only the first missing choice is
			// reported.
			if (StringUtil.isNull(chargeId)) {
				this.initToast("请选择支付项");
				return;
			}
			if (payType<=0) {
				this.initToast("请选择支付方式");
				return;
			}
			// Shown until the order reply arrives, where case 12 dismisses it.
			loadDialog.show();
			submitOrder(submitOrderCode);
		}
	}

	/**
	 * Builds a rectangle with a 1dp border and a fill in the same color, with 5dp rounded corners.
	 */
	private GradientDrawable createRoundDrawable(String colorStr) {
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(PublicUtil.dip2px(1.0F),FunctionPublic.convertColor(colorStr));// 设置边框
		gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gd.setCornerRadius(PublicUtil.dip2px(5.0F));
		gd.setColor(FunctionPublic.convertColor(colorStr));
		return gd;
	}

	/**
	 * 检查是否安装支付宝客户端
	 */
	public void checkExistZFB(final int what) {
		// Builds a PayTask on a worker thread and then posts true with the given code; case 8
		// casts msg.obj to Boolean.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(WalletPayAct.this);
				Message msg = new Message();
				// 固定回传支付宝检查结果
				msg.what = what;
				msg.obj = true;
				payHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付宝支付
	 */
	public void payZFB(final int what, String payInfo, String sign) {
		// Spaces in the signature become '+' before URL encoding, so "ab c" turns into "ab+c" and
		// then "ab%2Bc".
		sign = sign.replace(" ", "+");
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Produces payInfo&sign="<encoded>"&sign_type="RSA", the string handed to the SDK.
		final String payInfos = payInfo + "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(WalletPayAct.this);
				// 调用支付接口
				String result = alipay.pay(payInfos, true);

				Message msg = new Message();
				msg.what = what;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressLint("HandlerLeak")
	class PayHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// Network replies carry their text in the "soresult" bundle entry; the worker-thread
			// messages for codes 7 and 8 use msg.obj instead.
			String result = data.getString("soresult");
			switch (msg.what) {
				case walletDetailCode:
					if (checkResult(result, "信息获取失败", null)) {
						walletInfo = JsonParserUtil.parseJson2Vo(result,
								WalletVo.class);
						// The wallet info is shown only when at least one amount group is present.
						if(walletInfo != null && walletInfo.getItem().size() >0) {
							showWalletInfo();
						}
					}
					break;
				case submitOrderCode:
					loadDialog.dismiss();
					PlusSubmitOrderVo payInfo = JsonParserBuy.parseJson2Vo(result, PlusSubmitOrderVo.class);
					if (checkResult(result, "订单提交失败,请重试", "支付调用")) {
						loadDialog.dismiss();
						orderId = payInfo.getOrderId();
						// Anything other than 1 or 2 leaves the flow stopped after the order is
						// created.
						if (payType == 1) {// 支付宝
							loadDialog.show();
							checkExistZFB(8);
						} else if (payType == 2) { // 微信
							loadDialog.show();
							requestWeixinSign(9);
						}
					}
					break;
				case 9:// 微信签名
					loadDialog.dismiss();
					if (result == null) {
						initToast("微信签名获取失败,请重试");
					} else if (checkResult(result, "微信签名获取失败,请重试", "调用微信支付")) {
						BuyWeiXinSignVo signInfo = JsonParserBuy.parseJson2Vo(result, BuyWeiXinSignVo.class);
						// The WeChat client is started with the signed data; its outcome comes
						// back through payResultReceiver, not this handler.
						WeiXinShareUtil weiXinShareUtil = new WeiXinShareUtil(WalletPayAct.this, signInfo.getAppid());
						weiXinShareUtil.weiXinPay(signInfo);
					}
					break;
				case 8:// 检查支付宝客户端
					if ((Boolean) msg.obj) { // 获取订单签名
						// Asks the server to sign the stored orderId; the reply arrives as code 5.
						requestAlipaySign(5);
					} else {
						loadDialog.dismiss();
						initToast("支付宝客户端不存在，请检查", 0);
					}
					break;
				case 5:// 服务器返回签名信息
					loadDialog.show();
					BuySignVo signVo = JsonParserBuy.parseJson2Vo(result, BuySignVo.class);
					if (signVo != null) {
						// A reply without a signature ends the flow here; otherwise the SDK result
						// is posted as code 7.
						if (signVo.getSign() == null) {
							loadDialog.dismiss();
							initToast("支付失败，签名为空", 0);
						} else {
							payZFB(7, signVo.getSignStr(), signVo.getSign());
						}
					} else {
						initToast("支付失败，请重试", 0);
						loadDialog.dismiss();
					}
					break;
				case 7: // 返回支付宝SDK返回支付信息
					loadDialog.dismiss();
					PayResult payResult = new PayResult((String) msg.obj);
					String resultInfo = payResult.getResultStatus();
					// 9000 is handled as success, 8000 as a result still being confirmed, and any
					// other status as failure.
					if (TextUtils.equals(resultInfo, "9000")) {
						initToast("支付成功", 0);
						setResult(1);
						openPayResultPage();
						finish();
					} else {
						if (TextUtils.equals(resultInfo, "8000")) {
							initToast("支付结果确认中", 0);
						} else {
							initToast("支付失败", 0);
						}
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 请求服务器获取支付宝签名信息
	 */
	private void requestAlipaySign(int what) {
		// Posts orderId, memberId and appId as JSON to the Alipay sign endpoint; the reply comes
		// back under the given code, 5.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", orderId);
		map.put("memberId", getInfo().getUserId());
		map.put("appId", HQCHApplication.CLIENT_FLAG);
		HttpPostRequestPool signRequest = new HttpPostRequestPool(what, YYGYContants.WALLET_SIGN, payHandler,
				PublicUtil.map2Json(map));
		signRequest.doRequest(signRequest);
	}

	/**
	 * 获取微信签名信息
	 */
	private void requestWeixinSign(int what) {
		// Same request shape as requestAlipaySign, sent to the WeChat sign endpoint, with the
		// reply under code 9.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", orderId);
		map.put("memberId", getInfo().getUserId());
		map.put("appId", HQCHApplication.CLIENT_FLAG);
		HttpPostRequestPool signRequest = new HttpPostRequestPool(what, YYGYContants.WALLET_SIGN_WEXIN, payHandler,
				PublicUtil.map2Json(map));
		signRequest.doRequest(signRequest);
	}

	/**
	 * 提交订单信息
	 */
	private void submitOrder(int what) {
		// Creates the top-up order for the selected chargeId; the reply under code 12 supplies
		// orderId.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", HQCHApplication.CLIENT_FLAG);
		map.put("memberId", getInfo().getUserId());
		map.put("chargeId", chargeId);

		WebServicePool webServicePool = new WebServicePool(what, payHandler, "json", map2Json(map), "http://ws.service.example",
				YYGYContants.WALLET_WS, submitOrderMethod);
		webServicePool.doRequest(webServicePool);
	}

	private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// A missing extra counts as 0 and is treated as success like an explicit 0; any
				// other value is a failure.
				int code = intent.getIntExtra("msg", 0); // 0成功 反之失败
				if (code == 0) {
					initToast("支付成功", 0);
					WalletPayAct.this.setResult(1);
					openPayResultPage();
					finish();
				} else
					initToast("支付失败,请重试", 0);
			}
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(payResultReceiver);
	}

	/**
	 * 付款结果页
	 */
	private void openPayResultPage(){
		Intent result = new Intent(this, WalletPayResult.class);
		// Reads orderId as set by the order reply.
		result.putExtra("orderId", orderId);
		startActivity(result);
	}
}
