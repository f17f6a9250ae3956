/*
 * Binds recharge rows to plain centred TextViews: header rows show the group title, option rows
 * show price and description in the top colour when selected. Clicks are reported by position to
 * the listener, and the adapter never changes select itself.
 */
package cn.cyrenia.vertify.activity.persion.Adapter;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import cn.cyrenia.ckj11170084.*;
import cn.cyrenia.mcd.util.*;
import cn.cyrenia.mcd.vo.person.*;

import java.util.*;

import lombok.*;

public class WalletPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<WalletMoneyItemVo> list;
	@Setter
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	public WalletPayAdapter(Context context, List<WalletMoneyItemVo> list) {
		this.list = list;
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the row's itemType, yet every type gets the same TextView holder.
		return list.get(position).getItemType();
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView view = new TextView(parent.getContext());
		view.setPadding(24, 24, 24, 24);
		view.setGravity(Gravity.CENTER);
		// An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		TextView view = (TextView) holder.itemView;
		WalletMoneyItemVo vo = list.get(position);
		if (vo.getItemType() == 0) {
			view.setText(vo.getGroupTitle());
		} else {
			view.setText(YYGYContants.moneyFlag + vo.getPrice() + "\n" + vo.getChargeDesc());
			view.setSelected(vo.isSelect());
			// Inset by 8px on each side so neighbouring options show gaps; selected options use
			// the top colour, others light grey.
			view.setBackground(new InsetDrawable(new ColorDrawable(vo.isSelect()
					? FunctionPublic.convertColor(HQCHApplication.PERSIONCENTER_TOP_COLOR) : Color.LTGRAY), 8));
			view.setTextColor(vo.isSelect() ? Color.WHITE : Color.BLACK);
		}
		// Header rows get the listener too; the position is captured at bind time.
		view.setOnClickListener(v -> onItemClickListener.onClick(v, position));
	}
}
