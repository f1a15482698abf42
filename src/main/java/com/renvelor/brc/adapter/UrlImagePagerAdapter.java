/*
 * Builds ad banner pages for a view pager from the inherited list of Ad items, and turns a tap on
 * a banner into navigation. instantiateItem inflates one page per position, loads its picture and
 * binds a click listener that calls openUrl with the ad's title, link and link type. openUrl
 * records a count through ApiClient and checks the link with IsURL. It then does nothing, opens
 * the lottery winner list, or asks for confirmation before handing the link to an external viewer.
 * openUrlNoAlert skips the type choice and the dialog. Every method first lets the Robust patch
 * proxy take over when it reports support.
 */
package com.renvelor.brc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Ad;
import com.renvelor.brc.ui.category.LotteryListActivity;
import com.renvelor.brc.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlImagePagerAdapter extends ImagePagerAdapter {
    /**
     * Set by the Robust patch runtime. While it holds no redirect for a method, PatchProxy reports
     * no support and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public UrlImagePagerAdapter(Context context,
                                ArrayList<Ad> list) {
        super(context, list);
    }

    //匹配是否是URL.
    private boolean IsURL(String str_url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str_url}, this, changeQuickRedirect, false, 232,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String strRegex = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        Pattern re = Pattern.compile(strRegex);
        Matcher matcher = re.matcher(str_url);

        return matcher.matches();
    }

    /**
     * 打开广告页面
     *
     * @param title
     * @param url
     */
    public void openUrlNoAlert(String title, String url) {
        if (PatchProxy.proxy(new Object[]{title, url}, this, changeQuickRedirect, false, 233,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Opens the link in an outside browser at once, with no confirm dialog.
        if (!IsURL(url)) {
            Toast.makeText(context, "地址不合法", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(i);
        }
    }

    /**
     * 打开广告页面
     *
     * @param title
     * @param url
     */
    @Override
    public void openUrl(String title, final String url, String urlType) {
        if (PatchProxy.proxy(new Object[]{title, url, urlType}, this, changeQuickRedirect, false, 234,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The count is submitted before the link is checked, so a tap is reported even when the
        // address is then rejected.
        ApiClient.getInstance().submitCountData("1", "16", null);
        // Validation applies to every link type, including type "1", which then does nothing; an
        // invalid link still shows the toast.
        if (!IsURL(url)) {
            Toast.makeText(context, "地址不合法", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The type comes from the ad. Ad defaults it to "0", which falls to the last branch
            // and shows the confirmation dialog.
            if ("1".equals(urlType)) {
                //1.不做处理。
            } else if ("2".equals(urlType)) {
                //2.打开中奖名单列表。
                Intent i = new Intent(context, LotteryListActivity.class);
                context.startActivity(i);
            } else {
                //3.弹出提示，然后调用浏览器直接打开网页。
                new AlertDialog.Builder(context).setTitle(R.string.dialog_title_open_url)
                        .setMessage(R.string.dialog_message_open_url).setCancelable(true)
                        .setPositiveButton(R.string.dialog_agree_open_url, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (PatchProxy.proxy(new Object[]{dialog, whichButton}, this, changeQuickRedirect, false, 236,
                                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                    return;
                                }
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(i);
                            }
                        })
                        .setNegativeButton(R.string.dialog_disagree_open_url, null)
                        .show();
            }
        }
    }

    /**
     * Inflates a page without attaching it (attachToRoot false) and fills it from flashList at
     * this position. It then adds the page to the container itself and returns the view as the
     * page's key.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect,
                false, 235, new Class[]{ViewGroup.class, int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        View view = LayoutInflater.from(context).inflate(
                R.layout.advertisement_layout, container, false);
        final Ad ad = flashList.get(position);

        ImageView mImageView = (ImageView) view
                .findViewById(R.id.ads_imageview);

        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        mImageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 237,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Ads with no link stay inert on tap, so openUrl is never reached with an empty
                // address.
                if (StringUtils.isEmpty(ad.getPic_link_url()))
                    return;
                openUrl(ad.getTitle(), ad.getPic_link_url(), ad.getPic_link_url_type());
            }
        });
        TextView mTitleName = (TextView) view
                .findViewById(R.id.ads_title_name);
        TextView mNumber = (TextView) view
                .findViewById(R.id.ads_number);
        // INVISIBLE hides the number text while keeping its space in the layout, unlike GONE.
        mNumber.setVisibility(View.INVISIBLE);
        // The image request is skipped for ads without a picture URL, leaving the ImageView as
        // inflated.
        if (!StringUtils.isEmpty(ad.getPicUrl()))
            PhotoLoadUtil.loadImageView(ad.getPicUrl(), mImageView);
        mTitleName.setText(ad.getInfo());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return view;
    }

}
