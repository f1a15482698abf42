/*
 * Pages a list of Ad banners in a ViewPager. Each page inflates advertisement_layout and shows the
 * ad's picture stretched to fill, its info text and a "position/total" counter. Tapping a page
 * opens the ad's link in EmptyWebView. Pages are added in instantiateItem and removed in
 * destroyItem, and the page view itself serves as the page key that isViewFromObject checks.
 * flashList is kept by reference, and getCount and the counter read its size at the time of each
 * call.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.Ad;
import com.renvelor.brc.ui.category.EmptyWebView;
import com.renvelor.brc.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 上下文对象
    protected Context context;
    // 数据源
    protected ArrayList<Ad> flashList;

    public ImagePagerAdapter(Context context, ArrayList<Ad> flashList) {
        this.context = context;
        this.flashList = flashList;
    }

    @Override
    public int getCount() {
        // As in every method here, a result from the patch redirect replaces the normal body when
        // it reports support.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 142, new Class[] {}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return flashList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {arg0, arg1}, this, changeQuickRedirect, false, 143, new Class[] {View.class,
                Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // instantiateItem returns the page view as its key, so a view matches only the key it was
        // returned as.
        return arg0.equals(arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {container, new Integer(position)}, this, changeQuickRedirect, false, 144, new Class[] {ViewGroup.class, int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        View v = null;
        // The view is inflated without attaching it because it is added to the container below.
        // Attaching it here as well would give it a parent twice.
        v = LayoutInflater.from(context).inflate(R.layout.advertisement_layout, container, false);
        // 获取数据
        final Ad ad = flashList.get(position);
        // 获取控件
        ImageView image = (ImageView) v.findViewById(R.id.ads_imageview);
        // FIT_XY stretches the picture to the page without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 147, new Class[] {View.class}, void.class).isSupported) {
                    return;
                }
                // A tap does nothing when StringUtils.isEmpty reports the ad has no link URL.
                if (StringUtils.isEmpty(ad.getPic_link_url())) {
                    return;
                }
                openUrl(ad.getTitle(), ad.getPic_link_url(), ad.getPic_link_url_type());
            }
        });
        TextView text = (TextView) v.findViewById(R.id.ads_title_name);
        TextView index = (TextView) v.findViewById(R.id.ads_number);

        //加载图片
        if (!StringUtils.isEmpty(ad.getPicUrl())) {
            PhotoLoadUtil.loadImageView(ad.getPicUrl(), image);
        }
        // 设置属性
        text.setText(ad.getInfo());
        // The counter is one-based, so position 0 of three ads shows "1/3".
        index.setText((position +1 ) + "/" + flashList.size());
        // 加入到容器
        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[] {container, new Integer(position), object}, this, changeQuickRedirect, false, 145, new Class[] {ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * 在内置网页中打开
     * 
     * @param url
     */
    public void openUrl(String title, String url, String urlType) {
        if (PatchProxy.proxy(new Object[] {title, url, urlType}, this, changeQuickRedirect, false, 146, new Class[] {String.class,
                String.class, String.class}, void.class).isSupported) {
            return;
        }
                // EmptyWebView receives the title and link in the "title" and "url" extras.
                Intent intent = new Intent(context, EmptyWebView.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                context.startActivity(intent);
    }
}
