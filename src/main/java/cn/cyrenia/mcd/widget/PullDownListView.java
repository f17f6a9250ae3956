/*
 * ListView with a tap-to-load footer and pull-down refresh; one refreshing flag blocks a new load
 * from either end until a complete method clears it.
 */
package cn.cyrenia.mcd.widget;

import android.content.*;
import android.util.*;
import android.view.*;
import android.widget.*;

/** 顶部下拉刷新，点击底部加载更多 */
public class PullDownListView extends ListView implements View.OnClickListener {
	private TextView footView;
	private OnRefreshListener refreshListener;
	private OnFootRefreshListener footRefreshListener;
	private boolean hasMore, refreshing;
	private float downY;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnFootRefreshListener {
		void onFootRefresh();
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footView = new TextView(context);
		footView.setPadding(30, 30, 30, 30);
		footView.setOnClickListener(this);
		// Added as a non-selectable footer, so it follows the adapter rows and is included in
		// getCount.
		addFooterView(footView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener, boolean canRefresh) {
		// With canRefresh false the listener is dropped and pulling does nothing.
		refreshListener = canRefresh ? listener : null;
	}

	public void setonFootRefreshListener(OnFootRefreshListener listener) {
		footRefreshListener = listener;
	}

	public void onFootNodata(int total, int shown) {
		// For example, total 12 and shown 10 leave more to load; shown 12 ends paging.
		hasMore = shown < total;
		footView.setText(hasMore ? "点击加载更多" : "没有更多了");
	}

	public void onHeadRefreshComplete() {
		refreshing = false;
	}

	public void onFootRefreshComplete() {
		refreshing = false;
	}

	@Override
	public void onClick(View v) {
		if (hasMore && !refreshing) {
			refreshing = true;
			footView.setText("加载中...");
			footRefreshListener.onFootRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0 && !refreshing
				&& ev.getY() - downY > getHeight() / 5 && refreshListener != null) { // 在顶部下拉超过五分之一高度
			// getHeight()/5 is integer division, so a 1003px list needs a drag of more than 200px;
			// the event still goes on to ListView below.
			refreshing = true;
			refreshListener.onRefresh();
		}
		return super.onTouchEvent(ev);
	}
}
