/*
 * Loads and renders a banner or weather ad and handles its clicks. startLoadAd asks AdNetwork for
 * the ad, and requestSuccess hands the returned string to LoadThread, which fetches it with
 * HttpClient off the main thread. LoadThread parses a JSON array (banner) or object (weather),
 * loads an image through ImageCallback, then posts refreshTask so showAd builds the views on the
 * main thread. Clicks go through onClick to onItemClick, which opens an app, a WebActivity or a
 * DownloadManager download, then reports the click once per position using the touch point saved
 * by dispatchTouchEvent. For weather ads, WeatherCallback fills weatherNum from a separate
 * request.
 */
package com.ib.mob.ad;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ib.mob.AdGlobalMgr;
import com.ib.mob.ad.core.AdItem;
import com.ib.mob.ad.core.AdNetwork;
import com.ib.mob.ad.core.AdNetwork.RequestCallback;
import com.ib.mob.ad.core.HttpClient;
import com.ib.mob.ua.StringUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * BannerAd / WeatherAd banner AdView object<br/>
 */
public class AdView extends RelativeLayout implements View.OnClickListener, RequestCallback {

    /**
     * Values for setAdType. With any other value, showAd builds no view but still sets the click
     * listener and reports success, and onClick only notifies the listener.
     */
    public static final int AD_BANNER = 1;
    public static final int AD_WEATHER = 2;

    private int adType = AD_BANNER;
    private String zoneId;
    private String location;
    private AdListener listener;
    /**
     * Holds at most one AdItem. LoadThread clears it and adds only the first array entry.
     */
    private ArrayList adItems = new ArrayList();
    /**
     * Posted to the main looper so showAd runs on the UI thread after loading on a background
     * thread finishes.
     */
    private final Runnable refreshTask = new Runnable() {
        public final void run() {
            AdView.this.showAd();
        }

    };
    private FrameLayout adContainer;
    private Context context;
    private WeatherView weatherView;
    private String weatherNum;
    private Bitmap adBitmap;
    /**
     * Color.WHITE is -1 as an int, so showAd's -1 checks skip these defaults and the text keeps
     * the #9a9a9a grey. Passing white to setAdTextColor has the same effect.
     */
    private int textColor = Color.WHITE;
    private int textColor2 = Color.WHITE;
    private JSONObject weatherJson;
    private TextView tipView;
    private final int defaultFlag = 0;
    /**
     * Positions whose click has already been reported. Set.add returns false on a repeat, so each
     * position is tracked once for the life of this view.
     */
    Set shownItems = new HashSet();
    /**
     * Coordinates of the last ACTION_DOWN. They are used as both the down and the up point in
     * click tracking.
     */
    private int touchX;
    private int touchY;

    public AdView(Context ctx) {
        this(ctx, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Converts using the current display density. For example, 80dp at density 2.0 gives 160px;
     * the cast truncates any fraction.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * Banner mode reuses one container, clearing its children each time. It renders item 0 with
     * the icon on the left, a title and description column to its right, and a top-right marker.
     * Weather mode delegates to WeatherView. A banner with no items renders nothing but still
     * reaches the success callback below.
     */
    @SuppressWarnings("deprecation")
    private void showAd() {
        if (adType == AD_BANNER) {
            if (adItems.size() > 0) {
                AdItem adItem = (AdItem) adItems.get(0);

                if (adContainer == null) {
                    adContainer = new FrameLayout(context);
                } else {
                    adContainer.removeAllViews();
                }
                // Fixed 80dp height; the 70dp icon is centred vertically inside it.
                adContainer.setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, dpToPx(80)));

                RelativeLayout content = new RelativeLayout(context);
                LayoutParams relatP = null;
                int wh = dpToPx(70);
                relatP = new LayoutParams(wh, wh);
                relatP.addRule(RelativeLayout.CENTER_VERTICAL);
                relatP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ImageView imageView = new ImageView(context);
                // A fixed id is needed because the text column below is positioned RIGHT_OF this
                // view's id.
                imageView.setId(-1894632362);
                content.addView(imageView, relatP);
                // adBitmap stays null when the image request failed, leaving the icon empty.
                if (adBitmap != null) {
                    imageView.setImageBitmap(adBitmap);
                }

                relatP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                LinearLayout cbd = new LinearLayout(context);
                cbd.setOrientation(LinearLayout.VERTICAL);
                relatP.topMargin = dpToPx(5);
                relatP.leftMargin = dpToPx(10);
                relatP.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
                content.addView(cbd, relatP);

                TextView titleView = new TextView(context);
                titleView.setTextColor(Color.parseColor("#9a9a9a"));
                titleView.setSingleLine(true);
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setText(adItem.title);
                titleView.setTextSize(14f);
                // Colour -1 means keep the grey set just above; see textColor.
                if (textColor != -1) {
                    titleView.setTextColor(textColor);
                }
                cbd.addView(titleView);

                TextView descView = new TextView(context);
                LinearLayout.LayoutParams linearP = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                linearP.topMargin = dpToPx(3);
                descView.setLayoutParams(linearP);
                descView.setTextColor(Color.parseColor("#9a9a9a"));
                descView.setMaxLines(2);
                descView.setGravity(Gravity.CENTER_VERTICAL);
                descView.setText(adItem.description);
                descView.setTextSize(12f);
                if (textColor2 != -1) {
                    descView.setTextColor(textColor2);
                }
                cbd.addView(descView);

                adContainer.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));

                TextView tipView = new TextView(context);
                FrameLayout.LayoutParams frameP = new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                frameP.gravity = Gravity.RIGHT | Gravity.TOP;
                frameP.topMargin = dpToPx(5);
                tipView.setLayoutParams(frameP);
                tipView.setTextColor(Color.parseColor("#9a9a9a"));
                tipView.setTextSize(10f);
                tipView.setText("广告");
                adContainer.addView(tipView);

                // Removing first keeps the container attached only once and moves it to the top of
                // the child order. removeView does nothing when the container is not yet a child.
                removeView(adContainer);
                addView(adContainer);
                // An impression is reported on every render, plus tkcUrl with "&tracking=1"
                // appended.
                AdNetwork.trackUrl(adItem.adsShowUrl);
                String tkUrl = adItem.tkcUrl + "&tracking=1";
                AdNetwork.trackUrl(tkUrl);
            }
        } else if (adType == AD_WEATHER) {
            if (weatherView == null) {
                weatherView = new WeatherView(context);
            }
            weatherView.setVisibility(View.VISIBLE);
            weatherView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(60)));
            // weatherJson is still null when this path is reached from requestFail before any
            // weather data was parsed.
            weatherView.update(weatherJson, weatherNum, adBitmap);
            removeView(weatherView);
            addView(weatherView);
        }
        // The click listener is only installed once something has been rendered.
        setOnClickListener(this);
        if (listener != null) {
            listener.onAdLoadSuccess();
        }
    }

    /**
     * Launches the first activity that resolves the URL, explicitly by package and class, in a new
     * task. It returns false when nothing resolves or when any exception is thrown while parsing
     * or starting.
     */
    private boolean tryOpenApp(String url) {
        boolean launched = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            List list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (list.size() > 0) {
                ResolveInfo resolveInfo = (ResolveInfo) list.get(0);
                String packageName = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(packageName, className);
                context.startActivity(intent);
                launched = true;
            }
        } catch (Exception e) {
            launched = false;
        }
        return launched;
    }

    protected final void notifyLoadError(String error) {
        if (listener != null) {
            listener.onAdLoadError(error);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) ev.getX();
                // Offset by getTop so Y is in the parent's coordinates; X is left relative to this
                // view. The event is never consumed.
                touchY = (int) ev.getY() + getTop();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Banner clicks always use item 0. Weather clicks open to_url in WebActivity. The listener is
     * told of the click even when nothing opened, except for a weather ad with no data, which
     * returns early.
     */
    public void onClick(View v) {
        if (adType == AD_BANNER) {
            onItemClick(0);
        } else if (adType == AD_WEATHER) {
            if (weatherJson == null) {
                return;
            }
            String toUrl = weatherJson.optString("to_url");
            if (StringUtils2.isNotEmpty(toUrl)) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", toUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * act 1 tries an app and then spareAct; act 2 opens the URL in WebActivity; act 3 downloads.
     * Any other act opens nothing. Every act still goes through the one-time click report below,
     * as long as the position exists.
     */
    public void onItemClick(int position) {
        if (adItems.size() > position) {
            AdItem adItem = (AdItem) adItems.get(position);
            String url = adItem.url;
            // act 3, or act 1 with spare act 3 when no app opens the url, downloads an APK
            boolean download = false;
            switch (adItem.act) {
                case 1:
                    boolean launched = tryOpenApp(url);
                    if (!launched) {
                        if (adItem.spareAct == 1) {
                            launched = tryOpenApp(adItem.spareLink);
                        } else if (adItem.spareAct == 2) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url", adItem.spareLink);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (adItem.spareAct == 3) {
                            download = true;
                        }
                    }
                    break;
                case 2:
                    String toUrl = adItem.url;
                    // An empty URL opens nothing, but the click is still reported.
                    if (StringUtils2.isNotEmpty(toUrl)) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", toUrl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                case 3:
                    download = true;
                    break;
            }
            if (download) {
                Context c = context;
                // The download needs WRITE_EXTERNAL_STORAGE granted to the host app; without it,
                // it is skipped without notice.
                boolean hasPerssion = c.getPackageManager().checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        c.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                if (hasPerssion) {
                    String u = adItem.url;
                    if (!(u.startsWith("http://") || u.startsWith("https://"))
                            && !TextUtils.isEmpty(adItem.spareLink)) {
                        u = adItem.spareLink;
                    }
                    if (u.startsWith("http://") || u.startsWith("https://")) {
                        String apkName = u.substring(u.lastIndexOf('/') + 1);
                        if (apkName.indexOf("?") >= 0) {
                            apkName = apkName.substring(0, apkName.indexOf("?"));
                        }
                        DownloadManager dm = (DownloadManager) context
                                .getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(
                                Uri.parse(u));
                        // Wi-Fi and mobile data are both allowed, but roaming is turned off below.
                        int net = DownloadManager.Request.NETWORK_WIFI
                                | DownloadManager.Request.NETWORK_MOBILE;
                        request.setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS, apkName);
                        request.setAllowedNetworkTypes(net);
                        request.setNotificationVisibility(
                                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setTitle("下载应用");
                        request.setDescription("应用正在下载");
                        request.setAllowedOverRoaming(false);
                        request.setMimeType("application/vnd.android.package-archive");
                        dm.enqueue(request);
                    }
                }
            }
            if (shownItems.add(position)) {
                StringBuilder stringBuilder = new StringBuilder(adItem.adsClickUrl);
                // Builds a pipe-separated parameter string with the host package name. The app
                // label is added when the package lookup succeeds; on NameNotFoundException the
                // label is skipped.
                stringBuilder.append("&p=j=1|pl=0|m=0|f=0|r=|l=zh-cn|c=0|h=0|se=2|u=").append(
                        context.getPackageName());
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    stringBuilder.append("|t=").append(
                            pm.getApplicationLabel(packageInfo.applicationInfo));
                } catch (NameNotFoundException nameNotFoundException) {
                }
                DisplayMetrics metrics = AdNetwork.getDisplayMetrics();
                int w = metrics.widthPixels;
                int h = metrics.heightPixels;
                // Height comes first, e.g. "1920*1080" on a 1080x1920 portrait screen. The
                // parameter string now has a second h key, holding this view's top.
                stringBuilder.append("|res=").append(h + "*" + w);
                stringBuilder.append("|h=").append(getTop());
                // b and g carry the same "x;y" point, e.g. "40;310".
                stringBuilder.append("&b=").append(touchX + ";" + touchY);
                stringBuilder.append("&g=").append(touchX + ";" + touchY);
                AdNetwork.trackUrl(stringBuilder.toString());

                StringBuilder builder = new StringBuilder(adItem.clickUrl);
                // Epoch seconds at the moment of the click.
                builder.append("&show_time=").append(System.currentTimeMillis() / 1000);
                builder.append("&rect=");
                // rect puts the single recorded down point in both the down and up fields, e.g.
                // {"down_x":40,"down_y":310,"up_x":40,"up_y":310}. A JSONException skips the rect,
                // leaving "&rect=" empty.
                JSONObject rt = new JSONObject();
                try {
                    rt.accumulate("down_x", touchX);
                    rt.accumulate("down_y", touchY);
                    rt.accumulate("up_x", touchX);
                    rt.accumulate("up_y", touchY);
                    builder.append(rt);
                } catch (JSONException e) {
                }
                AdNetwork.trackUrl(builder.toString());
            }
        }
    }

    @Override
    public void requestFail(Exception t) {
        notifyLoadError(t.getMessage());
        if (adType == AD_WEATHER) {
            showAd();
        }
        if (adType == AD_BANNER) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void requestSuccess(Object result) {
        // The result must be a String; any other type throws ClassCastException.
        requestSuccess((String) result);
    }

    /**
     * The result is treated as a URL that LoadThread fetches. Making a banner visible again undoes
     * the GONE set by an earlier requestFail.
     */
    public void requestSuccess(String result) {
        if (StringUtils2.isEmpty(result)) {
            notifyLoadError("Load Ad fail.");
            return;
        }
        if (adType == AD_BANNER) {
            setVisibility(View.VISIBLE);
        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        new LoadThread(result).start();
    }

    /**
     * 设置广告结果监听器
     */
    public AdView setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置文字的颜色
     * 
     * @param color1
     *            标题颜色
     * @param color2
     *            描述文字颜色
     */
    public AdView setAdTextColor(int color1, int color2) {
        this.textColor = color1;
        this.textColor2 = color2;
        return this;
    }

    /**
     * 设置广告类型,参照{@link #AD_BANNER}和{@link #AD_WEATHER}
     */
    public AdView setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    /**
     * 设置广告位ID
     */
    public AdView setAdsZoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    /**
     * 设置地区(用于天气广告)
     */
    public AdView setLocation(String location) {
        this.location = location;
        return this;
    }

    /**
     * 开始加载广告
     */
    public void startLoadAd() {
        // getInstance throws if AdGlobalMgr.init has not run. A missing zone id or app key stops
        // loading with an error callback.
        String appKey = AdGlobalMgr.getInstance().getAppKey();
        if (StringUtils2.isEmpty(zoneId) || StringUtils2.isEmpty(appKey)) {
            notifyLoadError("AppKey or ZoneId is null.");
            return;
        }
        AdNetwork.requestAd(zoneId, adType, this);

        // The weather request runs alongside the ad request in no fixed order. A blank location
        // skips it, and failures building the JSON are ignored.
        if (adType == AD_WEATHER) {
            if (StringUtils2.isNotEmpty(location)) {
                try {
                    JSONObject json = new JSONObject();
                    json.accumulate("location", location);
                    AdNetwork.requestWeather(json.toString(), new WeatherCallback());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reads xx.xxnum. If the view already exists the number is pushed into it; otherwise it is
     * kept for the next showAd. Parse failures are ignored.
     */
    final class WeatherCallback implements RequestCallback {

        @Override
        public final void requestSuccess(Object result) {
            String json = (String) result;
            if (StringUtils2.isNotEmpty(json)) {
                try {
                    JSONObject data = new JSONObject(json);
                    JSONObject xx = data.optJSONObject("xx");
                    if (xx != null) {
                        weatherNum = xx.optString("xxnum");
                        if (weatherView != null) {
                            weatherView.setWeatherNum(weatherNum);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public final void requestFail(Exception t) {

        }

    }

    /**
     * A null bitmap keeps the previous image. The refresh is posted on success and on failure, so
     * the ad is shown even without an image.
     */
    final class ImageCallback implements RequestCallback {

        @Override
        public final void requestSuccess(Object result) {
            Bitmap bitmap = (Bitmap) result;
            if (bitmap != null) {
                adBitmap = bitmap;
            }
            new Handler(Looper.getMainLooper()).post(refreshTask);
        }

        @Override
        public final void requestFail(Exception t) {
            new Handler(Looper.getMainLooper()).post(refreshTask);
        }

    }

    private final class LoadThread extends Thread {
        String url;

        LoadThread(String url) {
            this.url = url;
        }

        /**
         * Runs off the main thread, so the error callbacks here reach the listener on this
         * background thread.
         */
        public final void run() {
            String result = HttpClient.get(url);
            if (StringUtils2.isEmpty(result)) {
                notifyLoadError("Load Ad fail.");
                return;
            }
            try {
                if (adType == AD_BANNER) {
                    JSONArray json = new JSONArray(result);
                    adItems.clear();
                    // Only the first entry is used. If that entry is not an object, an AdItem
                    // without any parsed values is still added and its image is still requested.
                    // An empty array leaves no items, and nothing is posted.
                    if (json.length() > 0) {
                        AdItem adItem = new AdItem();
                        JSONObject jsonObject = json.optJSONObject(0);
                        if (jsonObject != null) {
                            adItem.title = jsonObject.optString("title");
                            adItem.description = jsonObject.optString("description");
                            adItem.url = jsonObject.optString("url");
                            adItem.adsClickUrl = jsonObject.optString("ads_click_url");
                            adItem.adsShowUrl = jsonObject.optString("ads_show_url");
                            adItem.imageUrl = jsonObject.optString("imageurl");
                            adItem.clickUrl = jsonObject.optString("click_url");
                            adItem.tkcUrl = jsonObject.optString("tkcurl");
                            adItem.act = jsonObject.optInt("act");
                            adItem.spareAct = jsonObject.optInt("spare_act");
                            adItem.spareLink = jsonObject.optString("spare_link");
                        }
                        adItems.add(adItem);
                        AdNetwork.loadImage(adItem.imageUrl, new ImageCallback());
                    }
                } else if (adType == AD_WEATHER) {
                    weatherJson = new JSONObject(result);
                    String dayPictureUrl = weatherJson.optString("dayPictureUrl");
                    if (StringUtils2.isNotEmpty(dayPictureUrl)) {
                        AdNetwork.loadImage(dayPictureUrl, new ImageCallback());
                    } else {
                        new Handler(Looper.getMainLooper()).post(refreshTask);
                    }
                }
            } catch (JSONException e) {
                notifyLoadError("Load Ad fail.");
            }
        }
    }

}
