/*
 * Shows a paged list of the products in one category for a house and passes the result of adding a
 * product on to the device-binding page. onCreate registers for EventBus events and builds the
 * views, then initData reads the intent extras and asks for page 1 through getProdectInfo. Each
 * response adds its products to the adapter, updates the paging counters and switches between the
 * list and the empty-state views. When the list's scroll state changes, the next page is requested
 * until the loaded count reaches the server's total. A successful product-add result opens
 * page/bindDevice and closes this screen, and EventBus event 1007 also closes it.
 */
package com.belsalin.iot.iot_library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.adapter.ProductListAdapter;
import com.belsalin.iot.iot_library.entity.BRCProduct;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.Product;
import com.belsalin.iot.iot_library.fragment.scene.Utils;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.OnGetProductCompletedListener;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.util.SelectProductBusiness;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 产品列表Actiivty
 */
public class ProductListActivity extends BaseActivity {
  private static final String TAG = "ProductListActivity";

  public static final String CODE = "page/productList";
  public static final String PLUGIN_ID_DEVICE_CONFIG = "link://router/connectConfig";
  /**
   * initData reads the category key, category name and groupId extras, and also the "roomId"
   * extra, which has the same value as ARGS_KEY_ROOM_ID; groupId and roomId are passed on in the
   * bundle for the bind page.
   */
  public static final String ARGS_KEY_CATEGORY_KEY = "args_key_category_key";
  public static final String ARGS_KEY_CATEGORY_NAME = "args_key_category_name";
  public static final String ARGS_KEY_GROUP_ID = "groupId";
  public static final String ARGS_KEY_ROOM_ID = "roomId";

  public static final int REQUEST_CODE = 0x333;
  /**
   * onActivityResult forwards a result to device binding only when it carries this request code.
   */
  public static final int REQUEST_CODE_PRODUCT_ADD = 1092;

  TextView titleTV;
  ImageView backIV;
  LinearLayoutManager linearLayoutManager;
  RecyclerView equipmentRV;

  String categoryKey;
  String categoryName;
  String groupId;

  ProductListAdapter adapter;

  /**
   * Set from RequestDatas in onCreate and replaced by the groupId extra in initData; used for the
   * adapter, the requests and the bind bundle.
   */
  String mHouseId;
  String roomId;

  ImageView noDeviceIv;
  TextView noDeviceTv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_product);
    EventBus.getDefault().register(this);
    // This value is overwritten in initData whenever the activity has an intent.
    mHouseId = RequestDatas.getCurrentHouseId();
    initView();
    initData();
  }

  private void initView() {
    titleTV = findViewById(R.id.titleTV);
    titleTV.setText(R.string.add_equipment);
    backIV = findViewById(R.id.backIV);
    backIV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    noDeviceIv = (ImageView) findViewById(R.id.no_device_iv);
    noDeviceTv = (TextView) findViewById(R.id.no_device_tv);
    linearLayoutManager = new LinearLayoutManager(this);
    equipmentRV = findViewById(R.id.equipmentRV);
    equipmentRV.setLayoutManager(linearLayoutManager);
    // Every scroll-state change, not just reaching the end of the list, requests the page
    // currently held in currentPage while no request is pending and fewer than total are loaded.
    equipmentRV.setOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!isLoadingMore && loadedNumber < totalNumber) {
          getProdectInfo();
        }
      }
    });
  }

  private void initData() {

    Intent intent = getIntent();
    if (intent != null) {
      // A missing groupId extra leaves mHouseId null here, even if RequestDatas returned a value
      // in onCreate.
      mHouseId = getIntent().getStringExtra(ARGS_KEY_GROUP_ID);
      categoryKey = intent.getStringExtra(ARGS_KEY_CATEGORY_KEY);
      categoryName = getIntent().getStringExtra(ARGS_KEY_CATEGORY_NAME);
      roomId = getIntent().getStringExtra("roomId");

    }
    // Both required values are passed to Utils.checkNotNull, with a message, before the adapter
    // and the first request depend on them.
    Utils.checkNotNull(mHouseId, "groupId can't be null");
    Utils.checkNotNull(categoryKey, "invalid category key");

    // The adapter is attached to the RecyclerView only after the first page has arrived, so the
    // list stays without an adapter until then.
    adapter = new ProductListAdapter(mHouseId);

    getProdectInfo();
  }


  /**
   * Asks SelectProductBusiness for the page in currentPage; on success it attaches the adapter for
   * page 1 and advances loadedNumber and currentPage, and on either failure it clears
   * isLoadingMore and shows a toast.
   */
  private void loadMoreData() {
    isLoadingMore = true;
    SelectProductBusiness selectProductBusiness = new SelectProductBusiness();
    selectProductBusiness.getProductsByCategory(mHouseId, categoryKey, currentPage, pageSize,
        new OnGetProductCompletedListener() {
          @Override
          public void onSuccess(int arg1, List<Product> products) {
            isLoadingMore = false;
            if (currentPage == 1) {
              equipmentRV.setAdapter(adapter);
            }

            loadedNumber += products.size();
            currentPage++;
          }

          @Override
          public void onFailed(Exception e) {
            isLoadingMore = false;
            LinkToast.makeText(ProductListActivity.this, "加载失败", Toast.LENGTH_LONG).show();
            ALog.e(TAG, "load categories failed", e);
            e.printStackTrace();
          }

          @Override
          public void onFailed(int i, String s, String errorMsg) {
            isLoadingMore = false;
            LinkToast.makeText(ProductListActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            ALog.e(TAG, "load categories failed:" + s);
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    /**
     * Activity.RESULT_OK值为-1
     */
    if (Activity.RESULT_OK != resultCode) {
      return;
    }

    // Only a product-add result that has a productKey goes on; the token, iotId, deviceName, house
    // id and room id are bundled for the bind page.
    if (REQUEST_CODE_PRODUCT_ADD == requestCode) {
      String productKey = data.getStringExtra("productKey");
      String deviceName = data.getStringExtra("deviceName");

      String token = data.getStringExtra("token");
      String iotId = data.getStringExtra("iotId");

      if (null == productKey) {
        return;
      }

      Bundle args = new Bundle();
      args.putString("token", token);
      args.putString("iotId", iotId);
      args.putString("productKey", productKey);
      args.putString("deviceName", deviceName);
      args.putString(ARGS_KEY_GROUP_ID, mHouseId);
      args.putString("roomId", roomId);
      Router.getInstance().toUrlForResult(this, "page/bindDevice", DeviceBindActivity.REQUEST_CODE, args);
      // The screen finishes right after routing, so it is removed from the back stack, and
      // overridePendingTransition(0, 0) turns off the closing animation.
      ProductListActivity.this.finish();
      ProductListActivity.this.overridePendingTransition(0, 0);
    }
  }

  @Subscribe
  public void finishActivity(EventMessage event) {
    // Only event type 1007 closes this screen; any other type is ignored.
    if (event.type == 1007) {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    // Matches the register call in onCreate so that EventBus no longer delivers events to a
    // destroyed activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Paging state: currentPage is the 1-based page sent next, and it is incremented after each
   * successful response. Example: with total 45 and pageSize 20, the loaded count goes 20, 40, 45,
   * and the requests stop after page 3.
   */
  int currentPage = 1;
  int pageSize = 20;

  int loadedNumber = 0;
  /**
   * Starts at Integer.MAX_VALUE so the scroll check allows loading until the first response
   * reports the real total.
   */
  int totalNumber = Integer.MAX_VALUE;
  boolean isLoadingMore = false;


  //查询当前分类下的产品
  private void getProdectInfo() {
    // Set before the request so scroll events start no second request; each of the three outcomes
    // clears it.
    isLoadingMore = true;
    NetCallback callBack = new NetCallback() {
      @Override
      public void onResponse(JSONObject obj) {
        L.e("postBindHouseListToServer reponse data : " + obj.toJSONString());
        JSONArray jresponse = obj.getJSONArray("data");
        // The server's total replaces totalNumber on every page and decides when scrolling stops
        // loading.
        int total = obj.getInteger("total");
        totalNumber = total;
        final List<BRCProduct> products = new ArrayList<>();

        for (int item = 0; item < jresponse.size(); item++) {
          BRCProduct brcProduct = JSON.parseObject(jresponse.get(item).toString(), BRCProduct.class);
          products.add(brcProduct);
        }
        isLoadingMore = false;
        adapter.addCategory(products);

        // The adapter is attached only for the first page; later pages just add to it.
        if (currentPage == 1) {
          equipmentRV.setAdapter(adapter);
        }

        loadedNumber += products.size();
        currentPage++;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The list shows only when the adapter reports two or more items; with zero or one,
            // the empty-state icon and text show and the list is hidden.
            if (adapter.getItemCount() - 1 > 0) {
              noDeviceIv.setVisibility(View.GONE);
              noDeviceTv.setVisibility(View.GONE);
              equipmentRV.setVisibility(View.VISIBLE);
            } else {
              noDeviceIv.setVisibility(View.VISIBLE);
              noDeviceTv.setVisibility(View.VISIBLE);
              equipmentRV.setVisibility(View.GONE);
            }
          }
        });
      }

      @Override
      public void onFailure(Throwable e) {
        isLoadingMore = false;
        LinkToast.makeText(ProductListActivity.this, "加载失败", Toast.LENGTH_LONG).show();
        ALog.e(TAG, "load categories failed", e.getMessage());
        e.printStackTrace();
      }
    };

    NetErrorHandle errorHandle = new NetErrorHandle() {
      @Override
      public void commonHandler(String errStr, int code) {
        isLoadingMore = false;
        LinkToast.makeText(ProductListActivity.this, errStr, Toast.LENGTH_LONG).show();
        ALog.e(TAG, "load categories failed:" + errStr);
      }
    };

    NetModel model = new NetModel("https://api.iot.example");

    /**
     * 获取分类下的产品列表
     */
    model.asyncRequestData(
        new NetAsynRequest("/devicecenter/api/app/product/tenant/" + this.categoryKey + "/list ", "POST", callBack, errorHandle) {
          @Override
          public JSONObject getBody() {
            // getBody reads currentPage and pageSize when the request builds its body, so it sends
            // the page being asked for before the response increments it.
            params.put("page", currentPage);
            params.put("pageSize", pageSize);
            return params;
          }

          @Override
          public Header getHeader() {
            Header header = new Header();
            // Each request carries the Authorization value from RequestDatas.
            header.put("Authorization", RequestDatas.getAuthorization());
            return header;
          }
        }
    );
  }
}
