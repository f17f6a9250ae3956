/*
 * A centred overlay with a spinner and a message; only showError sets the error flag and show
 * clears it, so a tap calls the reload callback only while an error is shown and a callback is
 * set.
 */
package cn.cyrenia.mcd.widget;

import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.*;
import android.widget.*;

import cn.cyrenia.ckj11170084.*;

import lombok.*;

/** 加载中，失败时点击重新加载 */
public class LoadDataProgress extends LinearLayout implements View.OnClickListener {
	private ProgressBar progressBar;
	private TextView textView;
	@Setter
	private IReloadDataProgress interfaceRef;
	private boolean error;

	public LoadDataProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		textView = new TextView(context);
		addView(progressBar);
		addView(textView);
		setOnClickListener(this);
		// Starts visible with the loading text, the spinner on and an opaque white background.
		show(R.string.loaddata, true, true, "255");
	}

	public void show(int textId, boolean showBg, boolean showProgress, String alpha) {
		error = false;
		textView.setText(textId);
		progressBar.setVisibility(showProgress ? VISIBLE : GONE);
		// alpha is parsed as a decimal int from 0 to 255: "255" gives opaque white, and showBg
		// false gives 0, which is transparent.
		setBackgroundColor(showBg ? Color.argb(Integer.parseInt(alpha), 255, 255, 255) : 0);
		setVisibility(VISIBLE);
	}

	public void showError(int textId, boolean showBg, boolean showProgress, String alpha) {
		show(textId, showBg, showProgress, alpha);
		// Set after show, because show resets the flag to false.
		error = true;
	}

	public void hidden() {
		setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		if (error && interfaceRef != null) {
			interfaceRef.reloadData();
		}
	}
}
