/*
 * Shows wallet records in the platform's two-line item, with name and price on the first line and
 * time on the second.
 */
package cn.cyrenia.vertify.activity.persion.Adapter;

import android.content.*;
import android.view.*;
import android.widget.*;

import cn.cyrenia.mcd.vo.person.*;

import java.util.*;

public class WalletOrderListAdapter extends ArrayAdapter<WalletOrderVo> {

	public WalletOrderListAdapter(ArrayList<WalletOrderVo> list, Context context) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The super call inflates or reuses the row and puts toString into text1, which is
		// overwritten right after.
		View view = super.getView(position, convertView, parent);
		WalletOrderVo vo = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(vo.getName() + "  " + vo.getPrice());
		((TextView) view.findViewById(android.R.id.text2)).setText(vo.getTime());
		return view;
	}
}
