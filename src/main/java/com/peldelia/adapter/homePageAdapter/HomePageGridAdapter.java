/*
 * Supplies the home page grid with one tile per entry of the home_options string array, pairing
 * label i with icon i of imgs. Each tile is sized in getView to a square a third of the window
 * width minus a 32 dp margin, so three tiles fit per row. Child views are fetched through
 * BaseViewHolder.get on the reused row.
 */
package com.peldelia.adapter.homePageAdapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.util.AppUtils;
import com.peldelia.widget.BaseViewHolder;

/**
 * Description: 该适配器是首页面gridview(显示控制、模式情景及其他选项的控件)的数据适配器
 */
public class HomePageGridAdapter extends BaseAdapter {

    public String[] img_text;
    /**
     * Icons are matched to labels by index, so home_options must not hold more entries than the
     * nine here, or getView reads past the end of this array.
     */
    public int[] imgs = new int[]{
            R.mipmap.app_control,
            R.mipmap.app_scene,
            R.mipmap.app_linkage,
            R.mipmap.app_timer,
            R.mipmap.app_zone,
            R.mipmap.app_door,
            R.mipmap.app_environment,
            R.mipmap.app_video,
            R.mipmap.peep_hole_logo_80
    };

    private Context mContext;

    public HomePageGridAdapter(Context context) {
        super();
        img_text = context.getResources().getStringArray(R.array.home_options);
        mContext = context;
    }

    @Override
    public int getCount() {
        return img_text.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, as there is no separate data object per tile.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null ){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hmi_homepageoption_item,parent,false);
        }

        // 绑定控件
        TextView textView= (TextView) BaseViewHolder.get(convertView,R.id.option_item);
        ImageView imageView = (ImageView) BaseViewHolder.get(convertView,R.id.iv_item);
        RelativeLayout imageLay = (RelativeLayout) BaseViewHolder.get(convertView,R.id.rel_control_item);

        imageView.setBackgroundResource(imgs[position]);
        textView.setText(img_text[position]);

        // 每行三个正方形单元格
        int imgWH = (getWindowWidth((Activity) mContext) - AppUtils.dip2px(mContext,32)) / 3;
        // The side length comes from the window width: if dip2px gives 96 px for the 32 dp margin,
        // a 1080 px window yields (1080 - 96) / 3 = 328 px. mContext must be an Activity for the
        // cast used in that computation.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(imgWH, imgWH);
        convertView.setLayoutParams(params);

        return convertView;
    }

    public int getWindowWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
