/*
 * Shows the member's wallet transaction records as a paged list with pull-down refresh and
 * load-more. initView wires both refresh gestures to loadData, which sends a web-service request
 * for page currentPage with 10 rows per page. ResultHandler receives the reply with code 1, shows
 * a retry panel on failure, and otherwise parses "consumeList" and takes the total from the first
 * row's count. updateList then merges the rows into orderList and updates the empty view and
 * footer. currentPage, totalCount and orderList are shared between these steps, and a pull-down
 * resets currentPage before requesting.
 */
package cn.cyrenia.vertify.activity.persion.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cyrenia.ckj11170084.HQCHApplication;
import cn.cyrenia.ckj11170084.R;
import cn.cyrenia.ckj11170084.YYGYContants;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.person.WalletOrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.activity.AppBaseAct;
import cn.cyrenia.vertify.activity.persion.Adapter.WalletOrderListAdapter;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 钱包流水记录
 *
 */
public class WalletOrderList extends AppBaseAct implements View.OnClickListener {
	private RelativeLayout topMenuLayout;
	private Button backButton;
	private ResultHandler resultHandler;
	private PullDownListView orderListView;
	private WalletOrderListAdapter orderAdapter;
	private LoadDataProgress loadProgress;
	private LinearLayout emptyLayout;

	/**
	 * First page number; updateList clears the accumulated rows whenever currentPage equals it.
	 */
	private final int pageStart = 1;
	private final String orderListMethod = "getConsumeDetailList";
	/**
	 * Rows from every loaded page; the adapter is built on this same list, so clear and addAll
	 * show up after notifyDataSetChanged.
	 */
	private ArrayList<WalletOrderVo> orderList = new ArrayList<WalletOrderVo>();

	/**
	 * Next page to request; only updateList advances it, and only after a full page of 10 rows.
	 */
	private int currentPage = pageStart;
	private int totalCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_orderlist);
		loadDialog = this.createLoadingDialog(R.string.loaddata);
		initView();
	}

	private void initView() {
		topMenuLayout = (RelativeLayout) findViewById(R.id.wallet_order_topmenubg);
		orderListView = (PullDownListView) findViewById(R.id.wallet_order_listview);
		emptyLayout = (LinearLayout)findViewById(R.id.buy_ll_null);
		// Hidden until a reply shows that no rows exist.
		emptyLayout.setVisibility(View.GONE);
		backButton = (Button) findViewById(R.id.wallet_order_btn_back);
		loadProgress = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		resultHandler = new ResultHandler();

		backButton.setOnClickListener(this);

		orderListView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			@Override
			public void onFootRefresh() {
				// Requests currentPage as updateList left it, so it reads the next page only if
				// the last page came back full.
				loadData(1);
			}
		});
		orderListView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reset before requesting so that updateList treats the reply as page one and
				// clears the old rows.
				currentPage = pageStart;
				loadData(1);
			}
		}, true);

		orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		loadData(1);

		setTopMenuViewColor();
	}

	@Override
	public void setTopMenuViewColor() {
		FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, topMenuLayout);
		FunctionPublic.setTextColorFromRootView(topMenuLayout);
		FunctionPublic.setButtonBg(mContext, backButton, R.drawable.t_back_new, R.drawable.black_back);
	}

	/**
	 * what becomes the message code of the reply; ResultHandler only handles 1, so every caller
	 * passes 1.
	 */
	private void loadData(int what) {
		Map<String, Object> map = new HashMap();
		map.put("appId", HQCHApplication.CLIENT_FLAG);
		map.put("memberId", getInfo().getUserId());
		map.put("currPage", currentPage);
		// This page size must stay equal to the 10 that updateList compares against when deciding
		// whether more pages exist.
		map.put("pageSize", 10);

		WebServicePool webServicePool = new WebServicePool(what, resultHandler, "json",
				map2Json(map), "http://ws.service.example", YYGYContants.WALLET_WS,
				orderListMethod);
		webServicePool.doRequest(webServicePool);

	}

	private void updateList(ArrayList<WalletOrderVo> tempList) {
		// 首页的时候清除list
		if (currentPage == pageStart) {
			orderList.clear();
		}
		if (tempList != null && tempList.size() > 0) {
			orderList.addAll(tempList);

			// 如果这次的信息条数等于最大条数，则认为数据还没完，+1
			if (tempList.size() == 10) {
				currentPage++;
			}
		}
		// The adapter is created on the first reply and reused afterwards.
		if (orderAdapter == null) {
			orderAdapter = new WalletOrderListAdapter(orderList, this);

			orderListView.setAdapter(orderAdapter);
		} else {
			orderAdapter.notifyDataSetChanged();
		}

		if (orderList != null && orderList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}

		//设置appview显示数量
		if(orderList != null && orderList.size()>0){
			// Gives the footer the server total and the loaded count so it can tell whether more
			// rows remain.
			orderListView.onFootNodata(totalCount, orderList.size());
		}else{
			orderListView.onFootNodata(0,0);
		}
	}

	class ResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String result = data.getString("soresult");
			if (msg.what == 1) {
				// Both indicators are stopped because the handler cannot tell which gesture
				// started the request.
				orderListView.onHeadRefreshComplete();
				orderListView.onFootRefreshComplete();

				// 联网出错或没有联网
				if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)
						|| !YYGYContants.checkResult(result)) {
					loadProgress.showError(R.string.loadfail, true, false, "255");
					// The retry callback shows the loading state and repeats the request with the
					// current page.
					loadProgress.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							loadProgress.show(R.string.loaddata, true, true, "255");
							loadData(1);
						}
					});
				} else {
					loadProgress.hidden();
					ArrayList<WalletOrderVo> tempList = JsonParserDyn.parseJson2List(result,
							new TypeToken<ArrayList<WalletOrderVo>>() {
							}.getType(), "consumeList", "count");
					if(tempList!=null && tempList.size()>0){
						// The total count is carried on each row, so the first row is enough.
						totalCount = tempList.get(0).getCount();
					}
					updateList(tempList);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.wallet_order_btn_back == v.getId()) {
			finish();
		}
	}
}
