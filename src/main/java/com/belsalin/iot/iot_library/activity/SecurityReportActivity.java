/*
 * Shows a web security report for one house in a WebView and lets the user switch houses from a
 * drop-down popup. The house list and current house come from the shared static RequestDatas.
 * initData finds the current house's index, loads its report and sizes the selector, and the popup
 * later reloads the report for whichever row is tapped. showReport builds the report URL from the
 * authorization token and a house id from HomeLinkSDKInit. The popup width comes from
 * mPopHouseListWidth, so initHouseSelector must run before the first showPop for the width to
 * reflect the house names.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.HomePopHouseAdapter;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.NetBrcUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;

import java.util.ArrayList;
import java.util.List;

public class SecurityReportActivity extends BaseActivity {

  WebView reportWV;

  private WebSettings settings;
  private House currentHouse;
  TextView houseNameTV;

  /**
   * Anchor view that the house popup drops down from.
   */
  LinearLayout moreHouseLL;
  private PopupWindow popupWindow;
  private HomePopHouseAdapter adapter;
  private List<String> mHouseNames;
  /**
   * Popup width derived in initHouseSelector from the longest house name; it stays 0 until that
   * method runs.
   */
  private int mPopHouseListWidth;


  @Override protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_security_report);
    ButterKnife.bind(this);
    // ButterKnife.bind only wires the click handlers in SecurityReportActivity_ViewBinding, so the
    // views are looked up here; reportWV must be assigned before initData uses it.
    reportWV = findViewById(R.id.reportWV);
    houseNameTV = findViewById(R.id.houseNameTV);
    moreHouseLL = findViewById(R.id.moreHouseLL);
    super.onCreate(savedInstanceState);
    initData();
  }

  private void initData() {
      // Being offline only produces a toast; the rest of the setup still runs.
      if (!NetBrcUtils.isNetworkConnected(this)) {
          L.t(this, "网络连接失败，请检查网络");
      }

      mHouseNames = new ArrayList<>();
    settings = reportWV.getSettings();
    // 设置WebView是否支持JavaScript.
    settings.setJavaScriptEnabled(true);
    // 设置WebView是否支持缩放, 默认为true, 表示可以支持.
    settings.setSupportZoom(false);

    // Keeps every link the page follows inside this WebView; returning true tells the WebView that
    // the explicit loadUrl already handled it.
    reportWV.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
          view.loadUrl(url);
          return true;
      }
    });

    currentHouse = RequestDatas.currentHouse;
    // With no current house nothing is loaded, the label keeps its layout text and
    // mPopHouseListWidth stays 0, so the popup would be only 40 wide.
    if (currentHouse != null) {
        int selected = 0;
        // Matches by houseId rather than by object identity; if no entry matches, the first house
        // (index 0) is shown.
        for (int i = 0; i < RequestDatas.houses.size(); i++) {
            if (RequestDatas.houses.get(i).getHouseId().equals(currentHouse.getHouseId())) {
                selected = i;
                break;
            }
        }
        showReport(selected);
        initHouseSelector();
    }
  }

    @OnClick(R2.id.moreHouseLL) public void showHouse() {
        // Ignores clicks while the shared house list is null or empty, so the popup never opens
        // without rows.
        if (RequestDatas.houses != null && RequestDatas.houses.size() > 0){
            showPop();
        }
    }

    @OnClick(R2.id.backIV) public void back() {
        onBackPressed();
    }

    private void showPop() {
        popupWindow = getPopupWindow(R.layout.pop_iot_room_list);
        View contentView = popupWindow.getContentView();
        ListView listView = (ListView) contentView.findViewById(R.id.lv_list);
        contentView.findViewById(R.id.manageHousesLL).setVisibility(View.GONE);
        // The adapter gets clones, so it works on its own copies rather than the shared House
        // objects; a house whose clone throws is left out.
        List<House> list = new ArrayList<>();
        for (int i = 0; i < RequestDatas.houses.size(); i++) {
            try {
                list.add(RequestDatas.houses.get(i).clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        adapter = new HomePopHouseAdapter(this, list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The full height and the cap below both add the same 25dp allowance on top of the
        // measured rows and dividers.
        int listHeight = getMsgListViewHeight(listView);
        listHeight = listHeight + DensityUtil.dp2px(this, 25f);
        // 最多显示4项
        int maxHeight = 4 * getItemHeight(listView) +
                3 * listView.getDividerHeight() + DensityUtil.dp2px(this, 25f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Uses the smaller of the full height and a four-row cap. Example: with 48px rows, 1px
        // dividers and 25dp = 50px, six houses give 288+5+50 = 343 against a cap of 192+3+50 =
        // 245, so 245 is used.
        if (listHeight > maxHeight) {
            params.height = maxHeight;
        } else {
            params.height = listHeight;
        }
        listView.setLayoutParams(params);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes RequestDatas.houses directly, relying on the cloned
                // list having been built in the same order.
                houseNameTV.setText(RequestDatas.houses.get(position).getHouseName()+"");
                showReport(position);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // The manage-houses row is hidden above, so this listener fires only if that row is made
        // visible again.
        contentView.findViewById(R.id.manageHousesLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecurityReportActivity.this, HouseListActivity.class));
            }
        });

        // Offset from the anchor's left edge is half the display width minus half the popup width.
        // For example, a 1080px display and a 400px popup give 540 − 200 = 340.
        int offX = (getWindow().getWindowManager().getDefaultDisplay().getWidth() / 2) - (popupWindow.getWidth() / 2);
        // 显示PopupWindow
        popupWindow.showAsDropDown(moreHouseLL, offX, 0);
    }

    private void showReport(int position) {
        House house = RequestDatas.houses.get(position);
        if (house != null){
            L.i("selected house == " + RequestDatas.houses.get(position));
            String homeId = HomeLinkSDKInit.getCurrentBrcHouseId(house);
            // runOnUiThread runs the load at once when already on the main thread and posts it
            // otherwise, because the WebView is driven from the UI thread.
            runOnUiThread(new Runnable() {
              @Override public void run() {
                String btoken = RequestDatas.getAuthorization();
                // The token is the text after "Bearer " in the authorization value: for "Bearer
                // abc123", indexOf returns 0 and substring(7) yields "abc123".
                String url = "https://iotreport.example/?token=" + btoken.substring(
                    btoken.indexOf("Bearer ") + 7) + "&houseId=" + homeId;
                L.i("houseId== " + homeId);
                reportWV.loadUrl(url);
              }
            });


        }
    }

    /**
     * Measures only the first row, so the adapter needs at least one row. The height spec 0 is
     * UNSPECIFIED, which lets the row take its natural height within the list width.
     */
    private int getItemHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // pre-condition
        if (listAdapter == null) {
            return 0;
        }
        View view = listAdapter.getView(0, null, listView);
        view.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), 0);
        int totalHeight = view.getMeasuredHeight();
        return totalHeight;
    }


    /**
     * Sums the natural height of every row plus the dividers between them (count − 1). For
     * example, three 48px rows with 1px dividers give 144 + 2 = 146.
     */
    private int getMsgListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // pre-condition
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        int space = (listAdapter.getCount() - 1) * listView.getDividerHeight();
        totalHeight = totalHeight + space;
        return totalHeight;
    }

    /**
     * Builds a focusable popup from the given layout, with width mPopHouseListWidth plus 40 and a
     * height that wraps its content.
     */
    private PopupWindow getPopupWindow(int resId) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindow = mLayoutInflater.inflate(resId, null);
        PopupWindow mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(popupWindow);
        //设置宽高
        mPopupWindow.setWidth(mPopHouseListWidth + 40);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置允许在外点击消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // The fully transparent background leaves only the inflated layout's own background
        // visible.
        mPopupWindow.setBackgroundDrawable(dw);


        return mPopupWindow;
    }

    /**
     * 根据房屋名字的长短控制房屋popWindow的宽度
     */
    private void initHouseSelector() {
        // 用于测量当前房屋列表中名字最长的
        int longestNameLength = 0;
        // Uses a fixed placeholder label when there is no current house.
        if (null != currentHouse) {
            houseNameTV.setText(currentHouse.getHouseName());
        } else {
            houseNameTV.setText("暂未添加房屋");
        }

        // When the shared list is null, neither the names nor mPopHouseListWidth are updated.
        if (null != RequestDatas.houses) {
            if (null != mHouseNames) {
                mHouseNames.clear();
            }
            for (House it : RequestDatas.houses) {
                String name = it.getHouseName();
                longestNameLength = longestNameLength < name.length() ? name.length() : longestNameLength;
                // mHouseNames is refilled with every house name in list order.
                mHouseNames.add(name);
            }

            // Width scales with the character count of the longest name, with a floor of six
            // characters plus 50. For example, if sp2dp returns 39 for 13sp, a 10-character
            // longest name gives 390 against a floor of 6×39+50 = 284, so 390 is kept.
            mPopHouseListWidth = longestNameLength * DensityUtil.sp2dp(this, 13f);
            int minWidth = DensityUtil.sp2dp(this, 13f) * 6 + 50;
            mPopHouseListWidth = mPopHouseListWidth < minWidth ? minWidth : mPopHouseListWidth;
            L.e("mPopHouseListWidth : " + mPopHouseListWidth);
        }
    }



}
