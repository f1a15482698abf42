/*
 * Lists property bill invoice history. Each PropertyHistoryItem's fee, payer type, company and
 * creation time go into a row from makeView, with the views cached in a tagged ViewHolder. A tap
 * on a row's root layout passes that row's item to the OnItemClickListener set through
 * setOnItemClickListener, when one is set.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.PropertyHistoryItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 物业账单历史记录
 *
 */
public class PropertyBillHistoryAdapter extends SimpleAdapter<PropertyHistoryItem> {
  private Context mContext;
  /**
   * Callback that receives the tapped row's item; the adapter holds at most one, and each set call
   * replaces it.
   */
  public static interface OnItemClickListener {
    void onItemClick(PropertyHistoryItem historyItem);
  }

  private OnItemClickListener mOnItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  public PropertyBillHistoryAdapter(List<PropertyHistoryItem> list, Activity activity,
                                    int activity_layout) {
    super(list, activity, activity_layout);
    mContext = activity;
  }

  static class ViewHolder {
    LinearLayout item_root;
    TextView tv_fee;
    TextView tv_company;
    TextView tv_date;
    TextView tv_name;
  }
  @Override
	public View getView(final int position, View view, ViewGroup arg2) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), view, arg2}, this, changeQuickRedirect, false, 186, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		View v = view;
		ViewHolder viewHodler;
		if (view == null) {
			v = makeView();
			viewHodler=new ViewHolder();
			viewHodler.tv_fee = (TextView) v.findViewById(R.id.tv_fee);
			viewHodler.tv_company = (TextView) v.findViewById(R.id.tv_company);
			viewHodler.tv_date = (TextView) v.findViewById(R.id.tv_date);
			viewHodler.tv_name = (TextView) v.findViewById(R.id.tv_name);
      viewHodler.item_root = (LinearLayout)v.findViewById(R.id.item_root);
			v.setTag(viewHodler);
		}else{
			viewHodler=(ViewHolder) v.getTag();
		}
    // The listener is replaced on every bind so a recycled row reports its current position, not
    // the one it was first built for; with no listener set, the tap does nothing.
    viewHodler.item_root.setOnClickListener(v1 -> {
      if (PatchProxy.proxy(new Object[]{new Integer(position), v1}, this, changeQuickRedirect, false, 187, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
		return;
      }
      if (mOnItemClickListener != null){
        mOnItemClickListener.onItemClick(getItem(position));
      }
    });
    // The fee follows a fixed invoice-amount prefix with a yuan sign.
    viewHodler.tv_fee.setText("发票金额：￥"+this.getItem(position).getFee());
		// Type "0" labels the payer as an individual; any other value, null included, labels it as
		// a company.
		if("0".equals(this.getItem(position).getType())){
			viewHodler.tv_name.setText("付款方：个人");
		}else{
			viewHodler.tv_name.setText("付款方：公司");
		}
		viewHodler.tv_company.setText(this.getItem(position).getXfmc());
		viewHodler.tv_date.setText(this.getItem(position).getCreateTime()); 
		return v;
	}
  public static ChangeQuickRedirect changeQuickRedirect;

}
