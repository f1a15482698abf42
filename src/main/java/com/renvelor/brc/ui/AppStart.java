/*
 * Launch screen that decides whether to show a cached advertisement before opening
 * MainTabActivity. goAhead loads stored login and ad settings and then builds the views. If the
 * current time lies inside the stored ad window and the ad image file decodes, the image is shown
 * with a skip countdown; otherwise the screen redirects after 200 ms. redirectTo and the ad click
 * share the mAction flag, so only one navigation happens, and a notification-click event makes the
 * screen just finish.
 */
package com.renvelor.brc.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.NotificationClickedEvent;
import com.renvelor.brc.bean.base.HttpRet;
import com.renvelor.brc.commonlib.utils.StatusBarUtil;
import com.renvelor.brc.module.shop.ShopWebViewActivity;
import com.renvelor.brc.update.PatchUtil;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.OkHttpJsonCallback2;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppStart extends AppLaunchActivity {

  private static final String TAG = "AppStart";
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Static, so once the first initViews call sets it, it stays true for later instances in the
   * same process.
   */
  private static boolean mIsProcessBackground;

  private ImageView ad_image;
  private TextView tv_skip;
  private ImageView logo;
  private TextView version;

  /**
   * Set when navigation away has begun, either through an ad click or through redirectTo;
   * redirectTo checks it so MainTabActivity is started at most once.
   */
  private volatile boolean mAction;

  /**
   * Static and public, filled from preferences by initData.
   */
  public static String login_phone, contactId;
  /**
   * Raw preference strings: adStartTime and adEndTime are millisecond timestamps read by
   * compareTime, and adStopOverSecond is the countdown length in seconds.
   */
  public String projectId, adStartTime, adEndTime, adStopOverSecond, adLink, adUrl, comPic, isQy;

  /**
   * File names under the app's files directory; only globalAdImage is read in this class.
   */
  public String globalAdImage = "globalAdImage.png", projectAdImage = "projectAdImage.png";
  /**
   * Non-null exactly when a cached ad image was decoded for display; it is recycled in onDestroy.
   */
  private Bitmap mAdBitmap;

  /**
   * Makes redirectTo finish this screen instead of opening MainTabActivity.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NotificationClickedEvent event) {
    mIsNotGoToMainTab = true;
  }

  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
            changeQuickRedirect, false, 2147, new Class[]{Bundle.class}, void.class).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    // If MainTabActivity is already tracked by AppManager, this screen closes at once without
    // setting a layout.
    if (AppManager.getAppManager().getActivity("MainTabActivity") != null) {
      finish();
    } else {
      setContentView(R.layout.app_start);
    }
  }

  @Override
  public void setStatusBar() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2148,
            new Class[0], void.class).isSupported) {
      return;
    }
    StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
  }

  private void queryNewYearStatus() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2149,
            new Class[0], void.class).isSupported) {
      return;
    }
    GetRequest getRequest = (GetRequest) OkHttpUtils.get("https://m.property.example/home/holiday")
            .tag(AppContext.getInstance());
    getRequest.execute(new OkHttpJsonCallback2<HttpRet<Boolean>>() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onJsonResponse(HttpRet<Boolean> boolHttpRet) {
        if (PatchProxy.proxy(new Object[]{boolHttpRet}, this,
                changeQuickRedirect, false, 2168, new Class[]{HttpRet.class}, void.class).isSupported) {
          return;
        }
        // Only a true data value is copied to Global.g_new_year; a false one leaves the current
        // value.
        if (boolHttpRet != null && boolHttpRet.data) {
          Global.g_new_year = boolHttpRet.data;
        }
      }
    });
  }

  /**
   * 读取极光token
   */
  private void readJGPush() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2150, new Class[0],
            void.class).isSupported) {
      return;
    }
    // Stores the JPush registration ID with an "@jiguang" suffix under key xgToken in the XGToken
    // preferences; an empty ID writes nothing, and commit writes synchronously.
    String token = JPushInterface.getRegistrationID(getApplicationContext());
    if (!TextUtils.isEmpty(token)) {
      SharedPreferences sp = getApplicationContext().getSharedPreferences("XGToken", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sp.edit();
      editor.putString("xgToken", token + "@jiguang");
      editor.commit();
    }
  }

  /**
   * Must run before the views are built, because initViews reads the ad fields loaded here.
   */
  private void initData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2151, new Class[0],
            void.class).isSupported) {
      return;
    }
    SpUtil spUtil = new SpUtil(activity);
    login_phone = spUtil.getStringValue("loginPhone");
    projectId = spUtil.getStringValue("projectId");
    contactId = spUtil.getStringValue("contactId");
    adStartTime = spUtil.getStringValue("AdStartTime");
    adEndTime = spUtil.getStringValue("AdEndTime");
    adStopOverSecond = spUtil.getStringValue("AdStopOverSecond");
    adLink = spUtil.getStringValue("AdLink");
    adUrl = spUtil.getStringValue("AdUrl");
    comPic = spUtil.getStringValue("comPic");
    isQy = spUtil.getStringValue("isQy");
    // The HomeLink login runs only when a contactId is stored and the stored login phone is
    // non-empty.
    if (!"".equals(spUtil.getStringValue("contactId"))) {
      String username = spUtil.getStringValue("loginPhone");
      String password = spUtil.getStringValue("loginPass");
      if (!StringUtils.isEmpty(username)) {
        HomeLinkSDKInit.loginHomelink(username, password, getApplication());
      }
    }

    initViews();
  }

  @Override
  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2152, new Class[0],
            void.class).isSupported) {
      return;
    }
    super.onResume();
  }

  @Override
  public void onPause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2153, new Class[0],
            void.class).isSupported) {
      return;
    }
    super.onPause();
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2154, new Class[0],
            void.class).isSupported) {
      return;
    }
    // The isRecycled check keeps the bitmap from being recycled twice.
    if (mAdBitmap != null && !mAdBitmap.isRecycled()) {
      mAdBitmap.recycle();
    }
    super.onDestroy();
  }

  /**
   * Looks in /data/data/<package>/files/<name> and returns the decoded bitmap, or null when the
   * file is missing or cannot be opened.
   */
  private Bitmap getImagePath(String imagesName) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{imagesName}, this,
            changeQuickRedirect, false, 2155, new Class[]{String.class}, Bitmap.class);
    if (result.isSupported) {
      return (Bitmap) result.result;
    }
    String fileName = "/data/data/" + activity.getPackageName() + "/files/" + imagesName;
    File file = new File(fileName);
    try {
      if (file.exists()) {
        String url = file.getAbsolutePath();
        FileInputStream fis = new FileInputStream(url);
        return BitmapFactory.decodeStream(fis);
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  private void initViews() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2156, new Class[0],
            void.class).isSupported) {
      return;
    }
    //textView控件设置版本信息
    version = (TextView) this.findViewById(R.id.version);
    // Shows the version code, not the version name, after the "V." prefix.
    version.setText("V." + InitUtil.getVersionCode(activity));
    ad_image = (ImageView) findViewById(R.id.ad_image);
    tv_skip = (TextView) findViewById(R.id.tv_skip);
    tv_skip.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 2170, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        redirectTo();
      }
    });
    ad_image.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 2171, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        // The ad click acts only when a link is stored. It stops the countdown and sets mAction
        // before leaving, so a tick that is already queued cannot also open MainTabActivity.
        if (!StringUtils.isEmpty(adLink)) {
          tv_skip.removeCallbacks(mCountRunnable);
          mAction = true;
          gotoNewShop(adLink);
          finish();
        }
      }
    });
    // Default countdown of one second, used when there is no ad or no stored duration.
    int adStopOverSecond_int = 1;
    // compareTime returns 1 when now is after the timestamp, so the ad shows only for start < now
    // < end; for example, a passed start (1) with a future end (-1) qualifies, while being equal
    // to either bound does not.
    if (!StringUtils.isEmpty(adEndTime) && !StringUtils.isEmpty(adStartTime) && compareTime(adStartTime) > 0 &&
            compareTime(adEndTime) < 0) {
      // The assignment inside the condition sets mAdBitmap; whether it is null later decides which
      // branch adStartAnimation takes.
      if ((mAdBitmap = getImagePath(globalAdImage)) != null) {
        if (!StringUtils.isEmpty(adStopOverSecond))
          adStopOverSecond_int = Integer.parseInt(adStopOverSecond);
        final int i = adStopOverSecond_int;
        // Posted to the view's queue, so the image appears after the current main-thread work. The
        // parent turns white and the countdown starts with i seconds.
        ad_image.postDelayed(() -> {
          if (PatchProxy.proxy(new Object[]{new Integer(i)}, this,
                  changeQuickRedirect, false, 2165, new Class[]{int.class}, void.class).isSupported) {
            return;
          }
          ad_image.setBackground(new BitmapDrawable(getResources(), mAdBitmap));
          ((View) ad_image.getParent()).setBackgroundColor(Color.WHITE);
          ad_image.setVisibility(View.VISIBLE);
          adStartAnimation(i);
        }, mIsProcessBackground ? 0 : 0);
      }
    }
    // Covers both the case outside the ad window and a missing image file; with no bitmap,
    // adStartAnimation takes the quick-redirect branch.
    if (mAdBitmap == null) {
      adStartAnimation(adStopOverSecond_int);
    }
    mIsProcessBackground = true;
  }

  /**
   * With an ad, the label shows one less than the stored seconds and each tick subtracts one. For
   * example, 3 shows 2, then 1 after one second, then 0 after two seconds and redirects. A value
   * of 1 or less is clamped to 1, so it shows 0 and then redirects after one second at -1.
   */
  private void adStartAnimation(int adStopOverSecond_int) {
    if (PatchProxy.proxy(new Object[]{new Integer(adStopOverSecond_int)}, this,
            changeQuickRedirect, false, 2157, new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    if ("1".equals(isQy)) {
      if (comPic.equals("")) {

      } else {

      }
    }
    mCountSecond = adStopOverSecond_int;
    if (mAdBitmap != null) {
      if (adStopOverSecond_int < 1) mCountSecond = 1;
      tv_skip.setText("跳过广告 " + (--mCountSecond));
      tv_skip.postDelayed(mCountRunnable, 1000);
      tv_skip.setVisibility(View.VISIBLE);
    } else {
      // Without an ad, the skip label is hidden and the redirect follows 200 ms later.
      tv_skip.setVisibility(View.GONE);
      ad_image.postDelayed(() -> {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 2164, new Class[0], void.class).isSupported) {
          return;
        }
        redirectTo();
      }, 200);
    }
  }

  /**
   * The initial 2 is always overwritten by adStartAnimation before the runnable is first posted.
   */
  private int mCountSecond = 2;
  /**
   * Posted only from the ad branch of adStartAnimation; redirectTo and the ad click remove it so
   * no tick runs after navigation.
   */
  private Runnable mCountRunnable = new Runnable() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2172, new Class[0],
              void.class).isSupported) {
        return;
      }
      // Redirects once the count reaches 0 or below; otherwise it reposts itself every 1000
      // ms.
      mCountSecond--;
      tv_skip.setText("跳过广告 " + mCountSecond);
      if (mCountSecond <= 0) {
        redirectTo();
      } else {
        tv_skip.postDelayed(this, 1000);
      }
    }
  };

  /**
   * Set only by onEvent; while true, redirectTo finishes this screen without starting anything.
   */
  private boolean mIsNotGoToMainTab;

  /**
   * synchronized plus the mAction check make a skip click and a countdown finish start
   * MainTabActivity only once. needUpdateDb runs before the next activity starts.
   */
  synchronized private void redirectTo() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2158, new Class[0],
            void.class).isSupported) {
      return;
    }
    // This path does not set mAction, so each later call also just finishes.
    if (mIsNotGoToMainTab) {
      finish();
      return;
    }
    if (!mAction) {
      mAction = true;
      tv_skip.removeCallbacks(mCountRunnable);
      InitUtil.needUpdateDb(activity);
      Intent intent = new Intent(this, MainTabActivity.class);
      startActivity(intent);
      finish();
    }
  }

  /**
   * @param newTime 毫秒时间戳；当前时间晚于它返回1，
   *                早于它返回-1，
   *                相等返回0
   */
  private int compareTime(String newTime) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{newTime}, this, changeQuickRedirect,
            false, 2159, new Class[]{String.class}, int.class);
    if (patchResult.isSupported) {
      return ((Integer) patchResult.result).intValue();
    }
    int type = -2;
    // Both instants are formatted to whole seconds and parsed back, so two instants in the same
    // clock second compare equal and return 0. A non-numeric timestamp throws
    // NumberFormatException from Long.parseLong.
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String oldTime = sdf1.format(new Date(Long.parseLong(newTime)));
    long c = System.currentTimeMillis();
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String current_Time = sdf2.format(new Date(c));

    Calendar old = Calendar.getInstance();
    Calendar current = Calendar.getInstance();
    try {
      current.setTime(sdf2.parse(current_Time));
      old.setTime(sdf1.parse(oldTime));
    } catch (ParseException e1) {
      System.err.println("格式不正确");
    }
    int result = current.compareTo(old);

    if (result == 0)
      type = 0;//相等
    else if (result < 0)
      type = -1;//当前时间小于比较时间
    else
      type = 1;//当前时间大于比较时间

    return type;
  }

  /**
   * Consumes the back key so the launch screen cannot be dismissed during the countdown; other
   * keys go to the superclass.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{
            new Integer(keyCode), event
    }, this, changeQuickRedirect, false, 2160, new Class[]{int.class, KeyEvent.class}, boolean.class);
    if (result.isSupported) {
      return ((Boolean) result.result).booleanValue();
    }
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * After the superclass step, this loads stored data and builds the views first, then saves the
   * push token and loads any patch.
   */
  @Override
  public void goAhead(int type) {
    if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
            2161, new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    super.goAhead(type);
    initData();
    readJGPush();
    PatchUtil.loadPatch();
  }

  private List<String> permissionList = new ArrayList<>();

  //检查crash目录是否存在
  private void checkCrashDir() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2162,
            new Class[0], void.class).isSupported) {
      return;
    }
    // Creates a "crash" folder in external storage only when both read and write permissions are
    // granted; the result of mkdir is ignored and exceptions are only printed.
    try {
      boolean hasSDCardPermission = (ContextCompat.checkSelfPermission(this,
              Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
              (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                      PackageManager.PERMISSION_GRANTED);

      if (hasSDCardPermission) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "crash");
        if (!file.exists()) {//如果文件夹不存在
          file.mkdir();//创建文件夹
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void gotoNewShop(String url) {
    if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2163,
            new Class[]{String.class}, void.class).isSupported) {
      return;
    }
    Intent intent = new Intent(this, ShopWebViewActivity.class);
    String projectId = spUtil.getStringValue("projectId");
    String token = spUtil.getStringValue("token");
    String dingwei_latitude = spUtil.getStringValue("latitude", "");
    String dingwei_longitude = spUtil.getStringValue("longitude", "");
    url = url + (url.contains("?") ? "&" : "?");
    intent.putExtra("url", url + "token="
            + token + "&projectId=" + projectId
            + "&latitude=" + dingwei_latitude
            + "&longitude=" + dingwei_longitude);
    startActivity(intent);

  }

}
