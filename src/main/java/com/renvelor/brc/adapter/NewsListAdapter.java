/*
 * Binds News items to rows with a title, update time, class name, pinned marker and picture,
 * recycling rows through a ViewHolder kept in the view tag. The title is grey for status "1" and
 * dark otherwise. When the item has a pic, the picture is fetched through PhotoLoadUtil; otherwise
 * a bundled placeholder is chosen by type.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.util.StringUtils;

import java.util.List;

public class NewsListAdapter extends SimpleAdapter<News> {

    public NewsListAdapter(List<News> list, Activity context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        // Only fresh rows run findViewById; reused rows get their cached holder back from the tag.
        if (null == convertView) {
            hold = new ViewHolder();
            convertView = makeView();

            hold.newsStatus = (ImageView) convertView.findViewById(R.id.news_status);
            hold.newsImg = (ImageView) convertView.findViewById(R.id.news_image);
            hold.news_top = (Button) convertView.findViewById(R.id.news_top);
            hold.newsTitle = (TextView) convertView.findViewById(R.id.news_title);
            hold.newsIntro = (TextView) convertView.findViewById(R.id.news_intro);
            hold.newsTime = (TextView) convertView.findViewById(R.id.news_time);
            hold.newsFlag = (ImageView) convertView.findViewById(R.id.news_image_flag);
            hold.news_type = (TextView) convertView.findViewById(R.id.news_type);
            convertView.setTag(hold);

        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        // Both branches set a colour, so a recycled row never keeps the colour of the item it
        // showed before. Status "1" gives #999999 and anything else gives #222222, including null,
        // because the literal comes first in the comparison.
        if ("1".equals(getItem(position).getStatus())) {
            hold.newsTitle.setTextColor(Color.parseColor("#999999"));
        } else {
            hold.newsTitle.setTextColor(Color.parseColor("#222222"));
        }

//      加载图片
        if (StringUtils.isEmpty(getItem(position).getPic())){
            String type = getItem(position).getType();
            if ("1".equals(type)){
                hold.newsImg.setImageResource(R.drawable.pic_bulletin);
            }else if ("2".equals(type)){
                hold.newsImg.setImageResource(R.drawable.pic_classroom);
            }else if ("3".equals(type)){
                hold.newsImg.setImageResource(R.drawable.pic_remind);
            }else if ("4".equals(type)){
                hold.newsImg.setImageResource(R.drawable.pic_coming);
            }else if ("5".equals(type)){
                hold.newsImg.setImageResource(R.drawable.pic_lost);
            }else {
                hold.newsImg.setImageResource(R.drawable.pic_bulletin);
            }
        }else {
            PhotoLoadUtil.loadImageView(getItem(position).getPic(), hold.newsImg);
        }
        // Only isTop equal to "1" shows the top button; otherwise it is hidden, so reused rows
        // don't keep it.
        if("1".equals(getItem(position).getIsTop())){
            hold.news_top.setVisibility(View.VISIBLE);
        }else {
            hold.news_top.setVisibility(View.GONE);
        }
        hold.newsTitle.setText(getItem(position).getTitle());
        hold.newsTime.setText(getItem(position).getUptateTime());
        hold.news_type.setText(getItem(position).getClassName());
        return convertView;
    }

    static class ViewHolder {
        ImageView newsStatus;
        ImageView newsImg;
        TextView newsTime;
        TextView newsTitle;
        TextView newsIntro;
        ImageView newsFlag;
        Button news_top;
        TextView news_type;
    }

}
