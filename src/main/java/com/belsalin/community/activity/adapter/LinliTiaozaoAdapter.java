/*
 * Adapter for the neighborhood second-hand goods list, built on a list of GoodsInfo. Each row is
 * bound through a ButterKnife ViewHolder stored as the view's tag. It shows the seller's avatar,
 * name and time, the content, the price, the source project, up to three images, up to two comment
 * previews, and a sale-state look. Tapping the phone line opens a confirmation dialog that, on the
 * right button, opens a tel: URI. Because rows are reused, every visibility and price style is
 * reset or written in full on each bind.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.community.model.GoodsInfo;
import com.belsalin.community.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.renvelor.brc.widget.CommonDialog;

import java.util.List;

/**
 * 功        能： 邻里条条列表页面的数据源处理
 */

public class LinliTiaozaoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Holder of the row currently being bound. It is reassigned in every getView call.
     */
    ViewHolder helper;
    Context context;
    /**
     * A flag that is only stored and returned by its accessors here.
     */
    private boolean isReload = false;

    public boolean isReload() {
        return isReload;
    }

    public void setReload(boolean reload) {
        isReload = reload;
    }

    /**
     * Must not be null: getCount calls isEmpty on it directly.
     */
    private List<GoodsInfo> list;


    public LinliTiaozaoAdapter(Context context, List<GoodsInfo> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        if (list.isEmpty()) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item is read before the row is set up, so an out-of-range position throws before any
        // inflation.
        final GoodsInfo item = list.get(position);
        if (convertView == null) {

            // This layout's root is bound by ViewHolder through ButterKnife, so it must contain
            // every id the binding class requires.
            convertView = inflater.inflate(R.layout.item_tiaozao_list, null);
            helper = new ViewHolder(convertView);
            convertView.setTag(helper);
        } else {
            helper = (ViewHolder) convertView.getTag();
        }

        helper.tvTiaozaoUsername.setText(item.getUserUsername());
        helper.tvTiaozaoUptime.setText(item.getCreateTime());
        helper.itemTiaozaoContent.setText(item.getGoodsContent());
        // The price is shown as "￥" followed by the raw value with no extra formatting. For
        // example, 25 shows as "￥25".
        helper.tvGoodsPrice.setText("￥" + item.getGoodsPrice());
        helper.tvFormProjectname.setText("来自 【" + item.getGoodsProjectName() + "】");
        helper.itemTiaozaoCommentNum.setText(String.valueOf(item.getCommentSum()));
        // The contact line joins the localized contact-seller string with the seller's mobile
        // number.
        helper.itemTiaozaoUserphone.setText(context.getString(R.string.string_contact_seller) + item.getUserMobile());


        helper.itemTiaozaoUserphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tel: URI is built when the phone line is tapped, from the item this row
                // showed when it was bound.
                final Uri uri = Uri.parse("tel:" + item.getUserMobile());
                // The left button only closes the dialog. The right button closes it, then starts
                // ACTION_VIEW with the tel: URI, which hands the number to a dialer without
                // placing the call.
                new CommonDialog.noIconBuilder(context)
                        .setMessage("您要拨打此号码吗？")
                        .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            }
                        })
                        .create();
            }
        });


        // The default head image is used both while the avatar loads and when loading fails, so an
        // empty or bad URL still shows a head. The image is center-cropped into the circular view.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.my_head)
                .placeholder(R.drawable.my_head)
                .centerCrop();
        Glide.with(context).load(item.getUserImg()).apply(options).into(helper.ivTiaozaoUserheader);

        // A reused row may still show the last item's comments and badge, so these views are
        // hidden first and shown again only when this item needs them.
        helper.tvComment1.setVisibility(View.GONE);
        helper.tvComment2.setVisibility(View.GONE);
        helper.rvGoodsIsnew.setVisibility(View.GONE);
        // getImgs() must not be null; its size decides how many image slots are filled.
        int size = item.getImgs().size();

        if (item.getGoodsNew()) {
            helper.rvGoodsIsnew.setVisibility(View.VISIBLE);
        }

        // The slots are made INVISIBLE rather than GONE, so they keep their space. For example,
        // with 2 images, slots 1 and 2 load and slot 3 stays blank but still takes up room. Images
        // beyond the third are not shown.
        helper.itemTiaozaoImg1.setVisibility(View.INVISIBLE);
        helper.itemTiaozaoImg2.setVisibility(View.INVISIBLE);
        helper.itemTiaozaoImg3.setVisibility(View.INVISIBLE);
        if (size > 0) {
            helper.itemTiaozaoImg1.setVisibility(View.VISIBLE);
            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.drawable.img_loading_pre_small_r8);
            Glide.with(context).load(item.getImgs().get(0).getImgUrl()).apply(options1).into(helper.itemTiaozaoImg1);
        }
        if (size > 1) {
            helper.itemTiaozaoImg2.setVisibility(View.VISIBLE);
            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.drawable.img_loading_pre_small_r8);
            Glide.with(context).load(item.getImgs().get(1).getImgUrl()).apply(options1).into(helper.itemTiaozaoImg2);
        }
        if (size > 2) {
            helper.itemTiaozaoImg3.setVisibility(View.VISIBLE);
            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.drawable.img_loading_pre_small_r8);
            Glide.with(context).load(item.getImgs().get(2).getImgUrl()).apply(options1).into(helper.itemTiaozaoImg3);
        }

        // The comment count decides how many previews to show, but the text comes from
        // getComments(), so that list must hold at least min(count, 2) entries. For example, a
        // count of 5 shows the first two comments as "name:content".
        if (item.getCommentSum() > 0) {
            helper.tvComment1.setVisibility(View.VISIBLE);
            helper.tvComment1.setText(item.getComments().get(0).getUserUsername() + ":" + item.getComments().get(0).getCommentContent());
        }
        if (item.getCommentSum() > 1) {
            helper.tvComment2.setVisibility(View.VISIBLE);
            helper.tvComment2.setText(item.getComments().get(1).getUserUsername() + ":" + item.getComments().get(1).getCommentContent());
        }

        //商品状态 活动中(trading)
        if ("trading".equals(item.getGoodsState().getName())) {
            helper.rvGoodsIssold.setVisibility(View.GONE);
            // setFlags replaces the whole paint flag set. Both branches write it on every bind, so
            // a strike-through left by a reused sold row is cleared here.
            helper.tvGoodsPrice.getPaint().setFlags(0); //取消删除线
            helper.tvGoodsPrice.setTextColor(context.getResources().getColor(R.color.red_color));

            // The new badge is decided again here, which overrides the earlier check for both
            // states.
            if (item.getGoodsNew()) {
                helper.rvGoodsIsnew.setVisibility(View.VISIBLE);
            } else {
                helper.rvGoodsIsnew.setVisibility(View.GONE);
            }

        } else {
            // Sold items hide the new badge even when getGoodsNew() is true. They show the sold
            // label and a struck-through price in a light color.
            helper.rvGoodsIsnew.setVisibility(View.GONE);
            helper.rvGoodsIssold.setVisibility(View.VISIBLE);
            helper.tvGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
            helper.tvGoodsPrice.setTextColor(context.getResources().getColor(R.color.text_light_color));
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_tiaozao_userheader)
        CircleImageView ivTiaozaoUserheader;
        @BindView(R.id.tv_tiaozao_username)
        TextView tvTiaozaoUsername;
        @BindView(R.id.tv_tiaozao_uptime)
        TextView tvTiaozaoUptime;
        @BindView(R.id.item_easy_photo_ll)
        RelativeLayout itemEasyPhotoLl;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @BindView(R.id.rv_goods_isnew)
        TextView rvGoodsIsnew;
        @BindView(R.id.item_tiaozao_content)
        TextView itemTiaozaoContent;
        @BindView(R.id.item_tiaozao_img1)
        ImageView itemTiaozaoImg1;
        @BindView(R.id.item_tiaozao_img2)
        ImageView itemTiaozaoImg2;
        @BindView(R.id.item_tiaozao_img3)
        ImageView itemTiaozaoImg3;
        @BindView(R.id.item_tiaozao_imgll)
        LinearLayout itemTiaozaoImgll;
        @BindView(R.id.tv_comment1)
        TextView tvComment1;
        @BindView(R.id.tv_comment2)
        TextView tvComment2;
        @BindView(R.id.ll_tiaozao_context)
        LinearLayout llTiaozaoContext;
        @BindView(R.id.item_tiaozao_userphone)
        TextView itemTiaozaoUserphone;
        @BindView(R.id.item_tiaozao_comment_num)
        TextView itemTiaozaoCommentNum;
        @BindView(R.id.rv_goods_issold)
        TextView rvGoodsIssold;
        @BindView(R.id.tv_form_projectname)
        TextView tvFormProjectname;

        ViewHolder(View view) {
            // The binding happens in the constructor, so every field is set before getView reads
            // any of them.
            ButterKnife.bind(this, view);
        }
    }
}
