/*
 * Binds repair orders to recycled list rows: getView creates or reuses a row and its ViewHolder,
 * then updateUI fills that row from the order at the given position. The photo cells in every row
 * are resized to squares whose side, mItemHeight, is computed once in the constructor from the
 * activity width. The order's state drives the progress view and decides whether the rating or the
 * feedback control shows, and up to three picture URLs are loaded into the row with Glide. Clicks
 * start the feedback screen with the order, open the picture viewer through scanImgs, or show a
 * dialog of payment items.
 */
package com.renvelor.brc.module.repair.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.module.repair.data.RepairOrder;
import com.renvelor.brc.module.repair.ui.RepairFeedbackActivity;
import com.renvelor.brc.module.repair.ui.dialog.PayListDialog;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.DateUtils;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.widget.PictureViewerActivity;
import com.renvelor.brc.widget.RepairProgressView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairOrderAdapter extends SimpleAdapter<RepairOrder> {
    /**
     * Shared by all instances and handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RepairOrderAdapter(List<RepairOrder> list, Activity activity, int resLayout) {
        super(list, activity, resLayout);
        // Square side for photo cells: the width minus 60dp, split four ways. For example, a width
        // of 1080 with 60dp converting to 180 gives (1080 - 180) / 4 = 225 pixels.
        mItemHeight = (AppUtils.getWidth(activity) - DesityUtils.dip2px(activity, 60)) / 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // If the patch proxy reports the call as supported, its result is returned and the normal
        // body is skipped. Every method and click handler here opens with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect,
                false, 1251, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // A new row needs its child views looked up once. A recycled row already carries those
        // lookups in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = makeView();
            holder.time = convertView.findViewById(R.id.tv_time);
            holder.score = convertView.findViewById(R.id.rb_score);
            holder.feedback = convertView.findViewById(R.id.tv_feedback);
            holder.progress = convertView.findViewById(R.id.rpv_progress);
            holder.remark = convertView.findViewById(R.id.tv_remark);
            holder.imgs = convertView.findViewById(R.id.ll_imgs);
            holder.img1 = convertView.findViewById(R.id.img1);
            holder.img2 = convertView.findViewById(R.id.img2);
            holder.img3 = convertView.findViewById(R.id.img3);
            holder.resource = convertView.findViewById(R.id.tv_resource);
            holder.fee = convertView.findViewById(R.id.tv_fee);
            holder.feeDetail = convertView.findViewById(R.id.tv_fee_detail);
            // The holder is stored as the tag so the else branch can read it back without calling
            // findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so updateUI must reset every view it
        // touches.
        updateUI(holder, position);
        return convertView;
    }

    /**
     * Caches the child views of a single row. Fields are set only in getView.
     */
    static class ViewHolder {
        TextView time;
        RatingBar score;
        TextView feedback;
        RepairProgressView progress;
        TextView remark;
        LinearLayout imgs;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        TextView resource;
        TextView fee;
        TextView feeDetail;
    }

    /**
     * Side length in pixels for the square photo cells. It is set once in the constructor and read
     * by reLayoutPhoto.
     */
    private int mItemHeight;

    private void updateUI(final ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1252,
                new Class[]{ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        final RepairOrder item = getItem(position);
        try {
            // A founder time of zero or less shows an empty string. Any exception thrown while
            // formatting is printed, and the rest of the binding still runs.
            if (item.getFounderTime() > 0)
                holder.time.setText(DateUtils.DATE_yyyy_MM_dd_HH_mm_ss.format(item.getFounderTime()));
            else
                holder.time.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rating shows only for state 6 and the feedback control only for state 5. INVISIBLE
        // rather than GONE keeps their space in the row.
        holder.score.setVisibility(item.getState() == 6 ? View.VISIBLE : View.INVISIBLE);
        holder.score.setRating(item.getScore());
        holder.feedback.setVisibility(item.getState() == 5 ? View.VISIBLE : View.INVISIBLE);
        holder.progress.setStatus(item.getState());
        holder.remark.setText(item.getRemark());
        // The remark line collapses entirely when the remark is null or empty.
        holder.remark.setVisibility(TextUtils.isEmpty(item.getRemark()) ? View.GONE : View.VISIBLE);
        // Each image's parent is resized on every bind, whether or not that slot will be shown.
        reLayoutPhoto((View) holder.img1.getParent());
        reLayoutPhoto((View) holder.img2.getParent());
        reLayoutPhoto((View) holder.img3.getParent());
        // A null or empty picture list hides the whole image strip.
        if (item.getPictureUrls() != null && item.getPictureUrls().size() > 0) {
            holder.imgs.setVisibility(View.VISIBLE);
            int imgCount = item.getPictureUrls().size();
            // Counts of 1, 2 and 3 each load that many URLs into the slots in order, showing those
            // slots and hiding the rest.
            if (imgCount == 1) {
                Glide.with(activity)
                        .load(item.getPictureUrls().get(0))
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_loading))
                        .into(holder.img1);
                holder.img1.setVisibility(View.VISIBLE);
                holder.img2.setVisibility(View.GONE);
                holder.img3.setVisibility(View.GONE);
            } else if (imgCount == 2) {
                Glide.with(activity)
                        .load(item.getPictureUrls().get(0))
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_loading))
                        .into(holder.img1);
                Glide.with(activity)
                        .load(item.getPictureUrls().get(1))
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_loading))
                        .into(holder.img2);
                holder.img1.setVisibility(View.VISIBLE);
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.GONE);
            } else if (imgCount == 3) {
                Glide.with(activity)
                        .load(item.getPictureUrls().get(0))
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_loading))
                        .into(holder.img1);
                Glide.with(activity)
                        .load(item.getPictureUrls().get(1))
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_loading))
                        .into(holder.img2);
                Glide.with(activity)
                        .load(item.getPictureUrls().get(2))
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_loading))
                        .into(holder.img3);
                holder.img1.setVisibility(View.VISIBLE);
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imgs.setVisibility(View.GONE);
        }
        ((View) holder.fee.getParent()).setVisibility(item.getPayed() > 0 ? View.VISIBLE : View.GONE);
        // The fee row's parent is shown only when getPayed() is above zero. The text joins that
        // amount with a label and a currency suffix.
        holder.fee.setText("金额：" + item.getPayed() + "元");
        holder.resource.setText(item.getProjectName() + " " + item.getResourceName());
        // Listeners are set again on every bind so that each one captures this row's current item
        // instead of the order previously bound to a recycled view.
        holder.feedback.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{item, v}, RepairOrderAdapter.this, changeQuickRedirect, false, 1259,
                    new Class[]{RepairOrder.class, View.class}, void.class).isSupported) {
                return;
            }
            Intent intent = new Intent(activity, RepairFeedbackActivity.class);
            intent.putExtra("data", item);
            activity.startActivity(intent);
        });
        holder.img1.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{item, v}, RepairOrderAdapter.this, changeQuickRedirect, false, 1258,
                    new Class[]{RepairOrder.class, View.class}, void.class).isSupported) {
                return;
            }
            // Passes the full URL list with the slot number, 1 to 3, as the page to open.
            scanImgs(item.getPictureUrls().toArray(new String[item.getPictureUrls().size()]), 1);
        });
        holder.img2.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{item, v}, RepairOrderAdapter.this, changeQuickRedirect, false, 1257,
                    new Class[]{RepairOrder.class, View.class}, void.class).isSupported) {
                return;
            }
            scanImgs(item.getPictureUrls().toArray(new String[item.getPictureUrls().size()]), 2);
        });
        holder.img3.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{item, v}, RepairOrderAdapter.this, changeQuickRedirect, false, 1256,
                    new Class[]{RepairOrder.class, View.class}, void.class).isSupported) {
                return;
            }
            scanImgs(item.getPictureUrls().toArray(new String[item.getPictureUrls().size()]), 3);
        });
        holder.feeDetail.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{item, v}, RepairOrderAdapter.this, changeQuickRedirect, false, 1255,
                    new Class[]{RepairOrder.class, View.class}, void.class).isSupported) {
                return;
            }
            // The dialog opens only when the order has at least one payment item. The list goes
            // into the arguments under the key "data".
            if (item.getPayItemViewList() != null && item.getPayItemViewList().size() > 0) {
                PayListDialog dialog = new PayListDialog();
                Bundle args = new Bundle();
                args.putSerializable("data", item.getPayItemViewList());
                dialog.setArguments(args);
                // The cast requires the adapter's activity to be a FragmentActivity; any other
                // activity throws ClassCastException here.
                dialog.showSelf(((FragmentActivity) activity).getSupportFragmentManager(), "tag");
            }
        });
    }

    /**
     * Makes the given view a mItemHeight by mItemHeight square. The view must already have layout
     * params, which are changed in place.
     */
    private void reLayoutPhoto(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 1253, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        layoutParams.height = mItemHeight;
        layoutParams.width = mItemHeight;
        // Changing the params in place has no effect until a new layout pass is requested.
        parent.requestLayout();
    }

    /**
     * Starts the picture viewer with the image URLs and the page number to open.
     */
    private void scanImgs(String[] imgs, int page) {
        if (PatchProxy.proxy(new Object[]{imgs, new Integer(page)}, this, changeQuickRedirect, false, 1254,
                new Class[]{String[].class, int.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, PictureViewerActivity.class);
        // The array is copied into an ArrayList for the images extra, and the page number is
        // stored next to it.
        intent.putExtra("images", new ArrayList<>(Arrays.asList(imgs)));
        intent.putExtra("page", page);
        activity.startActivity(intent);
    }
}
