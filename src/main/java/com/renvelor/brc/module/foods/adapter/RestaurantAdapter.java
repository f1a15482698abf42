/*
 * List adapter that fills one row per Restaurant with the shop name, the getSsq text, the grade, a
 * phone number, a shop image loaded by Glide, a one-to-five star image and a status marker.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, so only new rows call
 * findViewById. SimpleAdapter supplies the rows through makeView and the data through
 * getDataSource.
 */
package com.renvelor.brc.module.foods.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.module.foods.data.Restaurant;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@SuppressWarnings("unchecked")
public class RestaurantAdapter extends SimpleAdapter<Restaurant> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RestaurantAdapter(List<Restaurant> dataSource, Activity activity, int res) {
        super(dataSource, activity, res);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 777, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A new row has its views looked up once and stored as its tag. A recycled row must carry
        // the ViewHolder tag set here, or the cast fails.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.makeView();
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.name = convertView.findViewById(R.id.tv_name);
            holder.address = convertView.findViewById(R.id.tv_address);
            holder.tel = convertView.findViewById(R.id.tv_tel);
            holder.score = convertView.findViewById(R.id.tv_score);
            holder.star = convertView.findViewById(R.id.iv_star);
            holder.status = convertView.findViewById(R.id.iv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(this.getDataSource().get(position).getShopName());
        holder.address.setText(this.getDataSource().get(position).getSsq());
        holder.score.setText(this.getDataSource().get(position).getShopGrade());
        // shopPhone is preferred, then shopLandline, and otherwise the text is set empty, which
        // also clears a number left over in a recycled row.
        if (!TextUtils.isEmpty(this.getDataSource().get(position).getShopPhone())) {
            holder.tel.setText(this.getDataSource().get(position).getShopPhone());
        } else if (!TextUtils.isEmpty(this.getDataSource().get(position).getShopLandline())) {
            holder.tel.setText(this.getDataSource().get(position).getShopLandline());
        } else {
            holder.tel.setText("");
        }
        Glide.with(activity)
                .load(this.getDataSource().get(position).getShopImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_loading_square_pre_small))
                .into(holder.icon);
        int score;
        try {
            // The grade is truncated toward zero, so "4.7" gives 4. Null or unparsable text is
            // caught and treated as 1.
            score = (int) Float.parseFloat(this.getDataSource().get(position).getShopGrade());
        } catch (Exception e) {
            e.printStackTrace();
            score = 1;
        }
        // Values of 1 or less, including 0 and negatives, show one star; 2 to 4 show that many
        // stars; anything above 4 shows five stars. For example, "0.5" gives one star and "7"
        // gives five.
        if (score <= 1) {
            holder.star.setImageResource(R.drawable.ic_star1);
        } else if (score == 2) {
            holder.star.setImageResource(R.drawable.ic_star2);
        } else if (score == 3) {
            holder.star.setImageResource(R.drawable.ic_star3);
        } else if (score == 4) {
            holder.star.setImageResource(R.drawable.ic_star4);
        } else {
            holder.star.setImageResource(R.drawable.ic_star5);
        }
        // The status marker shows only when status is exactly "0". Any other value, null included,
        // hides it without keeping its space.
        holder.status.setVisibility("0".equals(this.getDataSource().get(position).getStatus()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Per-row cache of the child views, stored in the row's tag.
     */
    static class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView address;
        private TextView tel;
        private TextView score;
        private ImageView star;
        private ImageView status;
    }
}
