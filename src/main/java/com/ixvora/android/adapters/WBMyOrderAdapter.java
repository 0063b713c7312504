/*
 * Renders a sectioned order history for WBPinnedSectionListView. Each WBBaseGroupItem is either a
 * section header, titled by its object's toString, or an order row. An order row holds either a
 * match order bean, split into sent and answered challenges, or a sign-up order bean. Its status
 * code is mapped to a display label and a color. The list view calls getItemViewType and
 * isItemViewTypePinned to keep header rows pinned at the top. Every call inflates a new view, so
 * convertView is never reused.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBOrderListApplyBean;
import com.ixvora.android.bean.WBOrderListEventBean;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.datastruts.WBBaseGroupItem;

import java.util.ArrayList;
import java.util.List;

public class WBMyOrderAdapter extends BaseAdapter implements
		WBPinnedSectionListView.PinnedSectionListAdapter {

	private Context mContext;
	/**
	 * Callers fill this list through getDataSource; the adapter never adds to it.
	 */
	private List<WBBaseGroupItem> list = new ArrayList<WBBaseGroupItem>();

	public WBMyOrderAdapter(Context context) {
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
			if (item.object instanceof WBOrderListEventBean) {
				WBOrderListEventBean bean = (WBOrderListEventBean) item.object;
				// A null order type throws here. A type other than send or response leaves the
				// name and status as they come from the inflated layout.
				if (bean.getOrderType().equals("send")) {
					item_name.setText("约战-"+bean.getWname()+bean.getSname()+bean.getSgname());
					
					// A null status makes this String switch throw NullPointerException. Cases
					// without a body fall through: WaitResponse, WaitOther, OK and OverTime all
					// get End's black "completed" label, and Backing, BackOk and OverPay get
					// AdminCancel's black "closed" label. Only WaitSelf shows "awaiting payment"
					// in the common_header color. Unknown statuses leave the label as inflated.
					switch (bean.getStatus()) {
					case "WaitSelf":
						item_status.setText("等待支付");
						item_status.setTextColor(mContext.getResources().getColor(R.color.common_header));
						break;
					case "WaitResponse":
						
					case "WaitOther":
						
					case "OK":
						
					case "OverTime":
						
					case "End":
						item_status.setText("订单完成");
						item_status.setTextColor(mContext.getResources().getColor(R.color.black));
						break;
					case "Backing":
						
					case "BackOk":
						
					case "OverPay":
						
					case "AdminCancel":
						item_status.setText("订单关闭");
						item_status.setTextColor(mContext.getResources().getColor(R.color.black));
						break;
					default:
						break;
					}
				} else if (bean.getOrderType().equals("response")) {
					item_name.setText("应战-"+bean.getWname()+bean.getSname()+bean.getSgname());
					
					// For answered challenges only WaitOther means awaiting payment. OK falls
					// through to End's completed label, and OverPay to AdminCancel's closed label.
					switch (bean.getStatus()) {
					case "WaitOther":
						item_status.setText("等待支付");
						item_status.setTextColor(mContext.getResources().getColor(R.color.common_header));
						break;
					case "OK":
						
					case "End":
						item_status.setText("订单完成");
						item_status.setTextColor(mContext.getResources().getColor(R.color.black));
						break;
					case "OverPay":
						
					case "AdminCancel":
						item_status.setText("订单关闭");
						item_status.setTextColor(mContext.getResources().getColor(R.color.black));
						break;
					default:
						break;
					}
					
				}

				// Match order amounts get a ￥ prefix, while sign-up amounts below are shown as
				// returned.
				item_money.setText("￥"+bean.getCurrMoney());
				item_date.setText(bean.getCreateDate());
			} else if (item.object instanceof WBOrderListApplyBean) {
				WBOrderListApplyBean bean = (WBOrderListApplyBean) item.object;
				item_name.setText("报名-"+bean.getWname()+bean.getSname()+bean.getSgname());
				// Sign-up statuses map one to one. WaitPay is awaiting payment in the
				// common_header color, while Wait is awaiting review, Passed is completed and
				// Refused is closed, all three in black.
				switch (bean.getStatus()) {
				case "WaitPay":
					item_status.setText("等待支付");
					item_status.setTextColor(mContext.getResources().getColor(R.color.common_header));
					break;
				case "Wait":
					item_status.setText("等待审核");
					item_status.setTextColor(mContext.getResources().getColor(R.color.black));
					break;
				case "Passed":
					item_status.setText("订单完成");
					item_status.setTextColor(mContext.getResources().getColor(R.color.black));
					break;
				case "Refused":
					item_status.setText("订单关闭");
					item_status.setTextColor(mContext.getResources().getColor(R.color.black));
					break;
				default:
					break;
				}
				
				item_money.setText(bean.getCurrMoney());
				item_date.setText(bean.getCreateDate());
			}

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
		// ListView needs every value returned by getItemViewType to lie from 0 to 2, so each
		// item's type must stay in that range.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only section headers are pinned.
		return viewType == WBBaseGroupItem.SECTION;
	}
}
