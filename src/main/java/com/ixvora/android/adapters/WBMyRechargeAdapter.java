/*
 * Renders a sectioned wallet transaction history for WBPinnedSectionListView. Header rows are
 * titled by their object's toString, and entry rows are built from WBWalletListBean. An entry's
 * pay status picks its title and money color. Its pay result picks the status text and the sign
 * shown before the amount: plus for recharges and refunds, minus for consumption, registration
 * fees and withdrawals. A system-cancelled entry shows 0.00 whatever its amount. Every call
 * inflates a fresh view.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBWalletListBean;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.datastruts.WBBaseGroupItem;

import java.util.ArrayList;
import java.util.List;

public class WBMyRechargeAdapter extends BaseAdapter implements
		WBPinnedSectionListView.PinnedSectionListAdapter {

	private Context mContext;
	/**
	 * Callers fill this list through getDataSource; the adapter only reads it.
	 */
	private List<WBBaseGroupItem> list = new ArrayList<WBBaseGroupItem>();

	public WBMyRechargeAdapter(Context context) {
		super();
		this.mContext = context;
	}

	public List<WBBaseGroupItem> getDataSource(){
		return list;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WBBaseGroupItem item = list.get(position);

		// type 2 is a section header
		if (item.type == WBBaseGroupItem.SECTION) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_schedule_stickerheader, null);
			ViewHolder holder;
			holder = new ViewHolder();

			holder.item_header = (TextView) convertView
					.findViewById(R.id.item_name);
			convertView.setTag(holder);
			holder.item_header.setText(item.object.toString());
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_order_item, null);
			TextView item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			TextView item_money = (TextView) convertView
					.findViewById(R.id.item_money);
			TextView item_status = (TextView) convertView
					.findViewById(R.id.item_status);
			TextView item_date = (TextView) convertView
					.findViewById(R.id.item_date);
			// The cast assumes every non-section item holds a WBWalletListBean; any other object
			// throws ClassCastException.
			WBWalletListBean bean = (WBWalletListBean) item.object;
			// A null pay status or pay result throws NullPointerException in these equals calls.
			// An unlisted pay status leaves name, status and amount as inflated, and only the date
			// is set.
			if(bean.getPayStatus().equals("Recharge"))
			{
				item_name.setText("钱包充值");
				// Results other than OK, Cancel and SysCancel leave the status and amount
				// untouched, though the colors below still apply. For example, a current money of
				// 50.00 shows "+50.00" with OK or Cancel, and "0.00" with SysCancel.
				if(bean.getPayResult().equals("OK"))
				{
					item_status.setText("充值成功");
					item_money.setText("+" + bean.getCurrMoney());
				}else if(bean.getPayResult().equals("Cancel")){
					
					item_status.setText("充值取消");
					item_money.setText("+" + bean.getCurrMoney());
					
				}
				else if(bean.getPayResult().equals("SysCancel"))
				{
					item_status.setText("充值超时取消");
					item_money.setText("0.00");
				}
				item_status.setTextColor(mContext.getResources().getColor(R.color.text_date));
				item_money.setTextColor(mContext.getResources().getColor(R.color.black));
			}else if(bean.getPayStatus().equals("Consume")){
			
				// Consumption is shown as an outflow. A cancelled 30.00 entry still reads
				// "-30.00"; only SysCancel zeroes the amount.
				if(bean.getPayResult().equals("OK"))
				{
					item_status.setText("交易成功");
					item_money.setText("-" + bean.getCurrMoney());
				}else if(bean.getPayResult().equals("Cancel"))
				{
					item_status.setText("交易取消");
					item_money.setText("-" + bean.getCurrMoney());
				}
				else if(bean.getPayResult().equals("SysCancel"))
				{
					item_status.setText("交易超时取消");
					item_money.setText("0.00");
				}
				item_status.setTextColor(mContext.getResources().getColor(R.color.text_date));
				item_name.setText("比赛费用");
				item_money.setTextColor(mContext.getResources().getColor(R.color.common_header));
			}else if(bean.getPayStatus().equals("WarRegFee")){
				
				// Registration fees use the same result mapping and colors as consumption, and
				// differ only in their title.
				if(bean.getPayResult().equals("OK"))
				{
					item_status.setText("交易成功");
					item_money.setText("-" + bean.getCurrMoney());
				}else if(bean.getPayResult().equals("Cancel"))
				{
					item_status.setText("交易取消");
					item_money.setText("-" + bean.getCurrMoney());
				}
				else if(bean.getPayResult().equals("SysCancel"))
				{
					item_status.setText("交易超时取消");
					item_money.setText("0.00");
				}
				item_status.setTextColor(mContext.getResources().getColor(R.color.text_date));
				item_name.setText("参赛费用");
				item_money.setTextColor(mContext.getResources().getColor(R.color.common_header));
			}else if(bean.getPayStatus().equals("Refund"))
			{
				// Refunds are shown as inflows with a plus sign. SysCancel reuses the same timeout
				// text that trades use.
				if(bean.getPayResult().equals("OK"))
				{
					item_status.setText("退款成功");
					item_money.setText("+" + bean.getCurrMoney());
				}else if(bean.getPayResult().equals("Cancel"))
				{
					item_status.setText("退款取消");
					item_money.setText("+" + bean.getCurrMoney());
				}
				else if(bean.getPayResult().equals("SysCancel"))
				{
					item_status.setText("交易超时取消");
					item_money.setText("0.00");
				}
				item_status.setTextColor(mContext.getResources().getColor(R.color.text_date));
				item_name.setText("存入钱包");
				item_money.setTextColor(mContext.getResources().getColor(R.color.black));
			}else if(bean.getPayStatus().equals("BackMoney")){
				item_name.setText("提现");
				if(bean.getPayResult().equals("OK"))
				{
					item_status.setText("交易成功");
					item_money.setText("-" + bean.getCurrMoney());
				}else if(bean.getPayResult().equals("Cancel"))
				{
					item_status.setText("交易取消");
					item_money.setText("-" + bean.getCurrMoney());
				}
				else if(bean.getPayResult().equals("SysCancel"))
				{
					item_status.setText("交易超时取消");
					item_money.setText("0.00");
				}
				
				item_money.setTextColor(mContext.getResources().getColor(R.color.common_header));
			}
			item_date.setText(bean.getCreateDate());

		}

		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public TextView item_header;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every value returned by getItemViewType to lie from 0 to 2.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// The item's type is used directly as the view type, so each type must be 0, 1 or 2.
		return list.get(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only section headers are pinned.
		return viewType == WBBaseGroupItem.SECTION;
	}
}
