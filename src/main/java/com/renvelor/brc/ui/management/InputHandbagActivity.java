/*
 * Lets the user top up a balance for one of their houses and pay the amount. On creation it reads
 * contactId from SpUtil and asks ApiClient for the user's houses; houseCallback picks the house
 * whose defRes is "0" (otherwise the first one), shows its address, and queries the project's
 * status, which sets mIsLanhua and enables the pay button. When the pay button's checks pass,
 * mIsLanhua chooses the path. One path builds an order through LianhuaOrderCallBack and opens
 * PaymentActivity. The other opens a popup where UnionPay, Alipay or WeChat each request pay info
 * using the shared paymentMethod, type, amount, projectId and resourceId. Alipay results arrive
 * through mHandler and UnionPay results through onActivityResult.
 */
package com.renvelor.brc.ui.management;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.InputHandbagHouseChouseDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.unionpay.UPPayAssistEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值灵宝
 */
public class InputHandbagActivity extends BaseActivity {
    /**
     * The only message code mHandler acts on; messages with any other what are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Robust patch hook for this class: every method first asks PatchProxy whether a patch covers
     * it and, if one does, runs the patch in place of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields marked ViewInject stay null until ViewUtils.inject runs in onCreate, so no listener
     * can be attached to them before that call.
     */
    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.record)
    private View record;
    @ViewInject(R.id.prestore_edt)
    private EditText prestore_edt;
    @ViewInject(R.id.prestore_btn)
    private Button   prestore_btn;

    /**
     * Shown only while the amount field holds text; the TextWatcher in initViews toggles it.
     */
    @ViewInject(R.id.rmb)
    private TextView rmb;

    /**
     * Created in initDate and used there only to read contactId.
     */
    private SpUtil   sp;
    /**
     * Empty until a type button is tapped; onClick sets it to "1" through "5". Every pay path
     * refuses to go on while it is empty, and skipToPayPage forwards it as lingbaoType.
     */
    String           type       = "";

    /**
     * Its text doubles as the "house chosen" check: the pay button refuses to continue while it is
     * empty.
     */
    @ViewInject(R.id.house_address)
    private TextView houseAddress;
    @ViewInject(R.id.house_change)
    private LinearLayout houseChange;
    
    /**
     * These five buttons are kept exclusive by hand: onClick unchecks all of them through
     * resetType, then checks only the one that was tapped.
     */
    @ViewInject(R.id.btn_zz)
    private RadioButton btn_zz;
    @ViewInject(R.id.btn_dg)
    private RadioButton btn_dg;
    @ViewInject(R.id.btn_dj)
    private RadioButton btn_dj;
    @ViewInject(R.id.btn_dzj)
    private RadioButton btn_dzj;
    @ViewInject(R.id.btn_qt)
    private RadioButton btn_qt;
    
    
    /**
     * Set by the popup option just before its pay method runs and sent to createHandbagPayInfo.
     * The Alipay and UnionPay response handlers test it again (3 and 1), so if it changes before a
     * reply arrives, that reply is dropped.
     */
    private int paymentMethod = 3;//支付宝 = 3 银联 = 1 微信 = 4
    /**
     * Read from preferences in initDate; it is the only key sent when the house list is requested.
     */
    private String contactId;
    /**
     * Copied from the selected house by houseCallback or refreshAddress. projectId forms the
     * status URL, and both ids are sent with every pay-info request.
     */
    private String projectId;
    private String resourceId;
    
    /**
     * Filled only by houseCallback. The house picker dialog lists these houses.
     */
    private List<PropertyHouseList> ehecdHouses = new ArrayList<PropertyHouseList>();
    /**
     * The selected house. It stays null until houseCallback or refreshAddress sets it, and it is
     * passed to the order call and to PaymentActivity as currentHouse.
     */
    private PropertyHouseList mPropertyHouseList;
    /**
     * Created on the first order-flow payment and reused afterwards, so its listener is built only
     * once.
     */
    private LianhuaOrderCallBack mLianhuaOrderCallBack;
    
    /**
     * Decides what the pay button does: true runs processPaymentMethod, false opens the payment
     * popup. It stays false until a status reply of "0" arrives.
     */
    private boolean mIsLanhua = false;
    
    
 	/**
 	 * Built during construction on the main thread, so its messages are handled on the main thread
 	 * and it can show toasts directly.
 	 */
 	private Handler mHandler = new Handler() {
 		@Override
 		public void handleMessage(Message msg) {
 			// Runs a patch when one is installed; otherwise the else branch handles the message.
 			if(PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 5134, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 5134, new Class[]{Message.class}, Void.TYPE);
            } else {
	 			switch (msg.what) {
	 			case SDK_PAY_FLAG: {
	 				// msg.obj must be the result string; PayResult reads resultStatus out of it.
	 				PayResult payResult = new PayResult((String) msg.obj);
	 				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
	 				String resultStatus = payResult.getResultStatus();
	 				// 判断resultStatus 为9000则代表支付成功
	 				if (TextUtils.equals(resultStatus, "9000")) {
	 					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
	 					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
	 				} else if(TextUtils.equals(resultStatus, "8000")){
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    }else{
	 					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
	 					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
	 				}
	 				break;
	 			}
	 			default:
	 				break;
	 			}
           }
 		};
 	};

    /**
     * Creates the screen and starts loading houses; nothing else loads data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5109, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5109, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_handbag_activity);
        // Injection needs the layout to be set first, and initViews needs the injected views, so
        // these three steps must keep this order.
        ViewUtils.inject(this);
        initViews();
        // Started last, so the listeners already exist when the house reply arrives.
        initDate();
    }
    
    /**
     * Requests the user's houses. showLoading stays up until houseCallback's response or error
     * handler hides it.
     */
    private void initDate() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5110, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5110, new Class[0], Void.TYPE);
        return;
      }
      showLoading();
      sp = new SpUtil(InputHandbagActivity.this);
      // The stored contact id identifies the user whose houses are listed.
      contactId = sp.getStringValue("contactId");
      ApiClient.getInstance().getHouse(InputHandbagActivity.this,contactId,houseCallback);
    }
    
    /**
     * Asks the server whether the current project uses the order flow. The pay button is disabled
     * while the request is pending. A status of "0" sets mIsLanhua to true and "1" sets it to
     * false; both re-enable the button. Any other status shows message m, and the button stays
     * disabled, as it does when the network fails. It runs after every house change, so mIsLanhua
     * always follows the latest selection.
     */
    private void refreshProjectLianhuaOpenStauts() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5111, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5111, new Class[0], Void.TYPE);
        return;
      }
    	prestore_btn.setEnabled(false);
    	showLoading();
		// projectId is appended to the path, so a house must be selected first. tag(this) lets
		// onDestroy cancel the call.
		OkHttpUtils.get("https://pay.example/pay/project/" + projectId)
		.tag(this)
		.execute(new OkHttpJsonCallback(){
            public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
              if(PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5153, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5153, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE);
                return;
              }
            	hideLoading();
            	// Example: {"status":"0"} sets mIsLanhua to true and then falls through to enable
            	// the button.
            	if("0".equals(jsonObject.optString("status"))){
            		mIsLanhua = true;
            	} else if("1".equals(jsonObject.optString("status"))){
            		mIsLanhua = false;
            	} else {
            		// The early return keeps the button disabled, so the user cannot pay on an
            		// unknown status.
            		toast(jsonObject.opt("m"));
            		prestore_btn.setEnabled(false);
            		return;
            	}
            	
            	prestore_btn.setEnabled(true);
            }
            public void onJsonError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
              if(PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5154, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5154, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE);
                return;
              }
            	hideLoading();
            	toast("加载失败！请检查网络后重新再试！");
            	// A failed check blocks payment until the user picks a house again, because only a
            	// house change runs this method again.
            	prestore_btn.setEnabled(false);
            }
		});
    }

    /**
     * Attaches every listener to the injected views; it must run after ViewUtils.inject.
     */
    private void initViews() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5112, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5112, new Class[0], Void.TYPE);
        return;
      }
        // 返回
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                  if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5155, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5155, new Class[]{View.class}, Void.TYPE);
                    return;
                  }
                // Leaves with RESULT_OK, just as onKeyDown does for the hardware back key.
                setResult(RESULT_OK);
                finish();
            }
        });

        // 记录
        record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5156, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5156, new Class[]{View.class}, Void.TYPE);
                return;
              }
                // Opens the recharge record list.
                skip(HandbagRecordActivity.class);
            }
        });
        //更换房产
        houseChange.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
        	    if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5157, new Class[]{View.class}, Void.TYPE)) {
              PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5157, new Class[]{View.class}, Void.TYPE);
              return;
            }
        		// Before the house list arrives, or when it came back empty, tapping does nothing.
        		if(ehecdHouses.size() > 0){
        			new InputHandbagHouseChouseDialog(InputHandbagActivity.this, ehecdHouses);
        		}
			}
        });

        prestore_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
              if(PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5158, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5158, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE);
                return;
              }
               // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
               // as the user types the first digit.
               if(s.length() == 0 ){
            	   rmb.setVisibility(View.INVISIBLE);
               }else{
            	   rmb.setVisibility(View.VISIBLE);
               }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               
            }
        });
        prestore_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			  
			    if(PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5159, new Class[]{View.class, boolean.class}, Void.TYPE)) {
              PatchProxy.accessDispatchVoid(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5159, new Class[]{View.class, boolean.class}, Void.TYPE);
              return;
            }
				// When the field gains focus and already holds text, the cursor is placed at the
				// start.
				if (hasFocus && prestore_edt.getText().length() > 0) {
					prestore_edt.setSelection(0);
				}
			}
		});
        // 充值
        prestore_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
              if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5160, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5160, new Class[]{View.class}, Void.TYPE);
                return;
              }
           	 // Checks run in this order: address, amount, type. Example: "abc" fails parsing and
           	 // "0" or "-5" fail the greater-than-zero test, each with the same error toast, while
           	 // "12.5" passes. Only the check uses the parsed number; the raw text is what gets
           	 // sent on. An empty address shows its toast and skips all other checks.
           	 if(StringUtils.isEmpty((houseAddress.getText().toString()))){
           		 toast("房屋信息为空");
           	 
           	 }else{
           		 String money = prestore_edt.getText().toString();
           		 if(StringUtils.isEmpty(money)){
           			 toast("充值金额为空");
           			 return ;
           		 }else {
           			try {
           			    Double aDouble = Double.parseDouble(money);
           			    if(aDouble <= 0){
                 			 toast("充值金额错误");
                 			 return ;
                		}
           			} catch (Exception e) {
           				 toast("充值金额错误");
           				return;
           			}
           			 
           		}
           		 // The keyboard is hidden only after every check passes, so it stays open while
           		 // the user corrects an input.
           		 if(StringUtils.isEmpty(type)){
           			 toast("充值类型为空");
           		 }else{
             	    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(prestore_edt
                            .getWindowToken(), 0); // 隐藏键盘
             	    
             	    // The order flow skips the popup entirely; otherwise the user picks a payment
             	    // channel.
             	    if(mIsLanhua){
             	    	processPaymentMethod();
             	    } else {
                 	    // A new popup is built on each tap, so it shows the amount as it is at
                 	    // that moment.
                 	    PopupWindow mAreaPopupWindow = createAreaPopupWindow(InputHandbagActivity.this);
         				mAreaPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
         				// 窗口背景变暗
         				WindowManager.LayoutParams params = getWindow().getAttributes();
         				// Dims the whole window while the popup is open; the popup's onDismiss
         				// sets alpha back to 1.0 and clears the dim flag.
         				params.alpha = 0.7f;
         				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
         				getWindow().setAttributes(params);
             	    }
             	    
     			}
           	 }
            }
        });
    }

    /**
     * Builds a balance order through LianhuaOrderCallBack and opens PaymentActivity when the order
     * succeeds. It checks amount and type again because loginOk also calls it, not only the pay
     * button. It does nothing while mIsLanhua is false.
     */
    private void processPaymentMethod() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5113, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5113, new Class[0], Void.TYPE);
        return;
      }
    	String money = prestore_edt.getText().toString();
		 if(StringUtils.isEmpty(money)){
			 toast("充值金额为空");
			 return;
		 }
		 if(StringUtils.isEmpty(type)){
			 toast("充值类型为空");
			 return;
		 }
    	
    	if(mIsLanhua){
    		showLoading();
    		// Sent as balTypeId exactly as written.
    		String LingBaoBalanceId = "1399685912 ";
    		// Builds a single-element array:
    		// [{"balanceId":"no","payMoney":money,"balTypeId":LingBaoBalanceId}], with money as
    		// the raw field text.
    		JSONArray jsonArray= new JSONArray();
    		JSONObject jsonObject = new JSONObject();
    		try {
    			jsonObject.putOpt("balanceId", "no");
    			jsonObject.putOpt("payMoney", money);
    			jsonObject.putOpt("balTypeId", LingBaoBalanceId);
    			jsonArray.put(jsonObject);
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		//进入兰花生成支付单流程
    		if(mLianhuaOrderCallBack == null){
         		// The listener is created once. Later calls reuse it, and they send only the new
         		// arguments passed to order.
         		mLianhuaOrderCallBack = new LianhuaOrderCallBack(new LianhuaOrderCallBack.IOrderStatusListener(){
         			@Override
					public void orderOk(OrderInfo mOrderInfo) {
						if(PatchProxy.isSupport(new Object[]{mOrderInfo}, this, changeQuickRedirect, false, 5135, new Class[]{OrderInfo.class}, Void.TYPE)) {
              PatchProxy.accessDispatchVoid(new Object[]{mOrderInfo}, this, changeQuickRedirect, false, 5135, new Class[]{OrderInfo.class}, Void.TYPE);
            } else {
							hideLoading();
							skipToPayPage(mOrderInfo);
						}
					}

					@Override
					public void orderFailed(Object obj) {
						if(PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 5136, new Class[]{Object.class}, Void.TYPE)) {
              PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 5136, new Class[]{Object.class}, Void.TYPE);
            } else {
							hideLoading();
							if(obj != null){
								toast(obj);
							}else{
								toast("加载失败！请检查网络后重新再试！");
							}
						}
					}
         			@Override
         			public void reOrder(int retry) {
         			}
         			@Override
         			public void tokenExpired() {
				  		if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5137, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5137, new Class[0], Void.TYPE);
              	} else {
    						showLoading();
         				reLoginToRefreshToken();
    					}
         			}
    			});
    		}
			// The 3 matches the type extra that skipToPayPage puts on the intent. The balance line
			// goes in the second array, and the first array is sent empty.
			mLianhuaOrderCallBack.order(activity, 3, mPropertyHouseList, new JSONArray(), jsonArray, "");
    	}
	}

	/**
	 * Logs in again to get a new token and then retries the order. On failure it shows only a
	 * toast and does not retry.
	 */
	private void reLoginToRefreshToken(){
	  if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5114, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5114, new Class[0], Void.TYPE);
      return;
    }
		LoginCallBack mLoginCallBack = new LoginCallBack(new LoginCallBack.ILoginStatusListener(){
			@Override
			public void loginOk() {
				if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5138, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5138, new Class[0], Void.TYPE);
        } else {
					processPaymentMethod();
				}
			}
			@Override
			public void loginFailed() {
				if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5139, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5139, new Class[0], Void.TYPE);
        } else {
					toast("加载失败！请检查网络后重新再试！");
				}
			}
		});
		// The outcome arrives later through loginOk or loginFailed.
		mLoginCallBack.login();
	}
	
    /**
     * Opens PaymentActivity with the order (when one is given), the selected house, type 3, the
     * mIsLanhua flag, the trimmed amount and the chosen type. The amount is read from the field
     * when the order returns, not when the pay button was tapped.
     */
    private void skipToPayPage(Serializable mObj){
      if(PatchProxy.isSupport(new Object[]{mObj}, this, changeQuickRedirect, false, 5115, new Class[]{Serializable.class}, Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[]{mObj}, this, changeQuickRedirect, false, 5115, new Class[]{Serializable.class}, Void.TYPE);
        return;
      }
    	Intent intent;
		intent = new Intent(this, PaymentActivity.class);
		if(mObj != null){
			intent.putExtra("data", mObj);
		}
        // Puts mPropertyHouseList on the intent, so PropertyHouseList must be Serializable or
        // Parcelable.
        intent.putExtra("currentHouse", mPropertyHouseList);
		intent.putExtra("type", 3);
		intent.putExtra("lianhua", mIsLanhua);
		intent.putExtra("payMoney", prestore_edt.getText().toString().trim());
		intent.putExtra("lingbaoType", type);
		startActivity(intent);
    }

    /**
     * Handles the house list. It hides loading and, on r == "0", refills ehecdHouses, picks the
     * selected house and starts the status check. Example: [A defRes "1", B defRes "0"] selects B;
     * [A "1", C "1"] selects A.
     */
    OkHttpJsonCallback houseCallback = new OkHttpJsonCallback() {
        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
          // Runs a patch when one is installed; otherwise the else branch handles the response.
          if(PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5151, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5151, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE);
            return;
          } else {
            hideLoading();
            if ("0".equals(jsonObject.optString("r"))) {
                try {
                	// Cleared before refilling, so a repeated reply does not duplicate entries.
                	ehecdHouses.clear();
                	// A missing data key throws JSONException. The catch below only logs it, so
                	// the screen keeps an empty address and payment stays blocked.
                	JSONArray housearr = jsonObject.getJSONArray("data");
                    // With no houses the list stays empty: the change-house button does nothing
                    // and the empty address blocks payment.
                    if(housearr.length() == 0){
                    	toast("亲，您没有房产");
                    	return;
                    }
                    // fastjson maps each array element onto PropertyHouseList.
                    ehecdHouses.addAll(JSON.parseArray(housearr.toString(), PropertyHouseList.class));
                    for(PropertyHouseList ph : ehecdHouses){
                    	// The first house whose defRes is "0" wins; break ignores any later ones.
                    	if("0".equals(ph.defRes)){
                    		mPropertyHouseList = ph;
                    		break;
                    	}
                    }
                    if(mPropertyHouseList == null && ehecdHouses.size() > 0){
                    	mPropertyHouseList = ehecdHouses.get(0);
                    }
					if(mPropertyHouseList != null){
						projectId = mPropertyHouseList.projectId;
						resourceId = mPropertyHouseList.resourceId;
						// projectName and resourceName are joined with no separator, and this text
						// is what the pay button later checks for emptiness.
						houseAddress.setText(mPropertyHouseList.projectName + mPropertyHouseList.resourceName);
	                	
	                	// The status check runs only once a house is selected, because it needs
	                	// projectId.
	                	refreshProjectLianhuaOpenStauts();
					}
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
            	// Any r other than "0" shows the server's message m as a long toast.
            	Toast.makeText(activity, jsonObject.optString("m"), Toast.LENGTH_LONG).show();
            }
          }
        }
        
        public void onJsonError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
          if(PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5152, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5152, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE);
            return;
          } else {
            hideLoading();
            // The list stays empty, so the address stays blank and the pay button refuses.
            Toast.makeText(InputHandbagActivity.this, "网络错误，稍后重试!", Toast.LENGTH_LONG).show();
          }
        }
    };
    
    /**
     * Public entry for switching the selected house. It updates the ids and the address text the
     * same way houseCallback does, then checks the project status again, which disables the pay
     * button until the reply arrives.
     */
    public void refreshAddress(PropertyHouseList mPropertyHouseList){
    	if(PatchProxy.isSupport(new Object[]{mPropertyHouseList}, this, changeQuickRedirect, false, 5116, new Class[]{PropertyHouseList.class}, Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[]{mPropertyHouseList}, this, changeQuickRedirect, false, 5116, new Class[]{PropertyHouseList.class}, Void.TYPE);
        return;
      }
    	this.mPropertyHouseList = mPropertyHouseList;
		projectId = mPropertyHouseList.projectId;
		resourceId = mPropertyHouseList.resourceId;
		houseAddress.setText(mPropertyHouseList.projectName + mPropertyHouseList.resourceName);
    	
    	// The new house may belong to a different project, so mIsLanhua has to be refreshed.
    	refreshProjectLianhuaOpenStauts();
    }

    /**
     * Unchecks all five type buttons; onClick then checks the one that was tapped.
     */
    private void resetType() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5117, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5117, new Class[0], Void.TYPE);
        return;
      }
        btn_zz.setChecked(false);
        btn_dg.setChecked(false);
        btn_dj.setChecked(false);
        btn_dzj.setChecked(false);
        btn_qt.setChecked(false);
    }

    /**
     * Handles taps on the type buttons: it hides the keyboard, unchecks all five, and checks the
     * tapped one while setting type. Example: tapping btn_dj leaves only it checked and sets type
     * to "3". For any other id all five stay unchecked and type keeps its old value.
     */
    public void onClick(View v) {
      if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5118, new Class[]{View.class}, Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5118, new Class[]{View.class}, Void.TYPE);
        return;
      }
        // Hidden so the keyboard does not cover the buttons after the amount is typed.
        AppUtils.hideSoftInputMethod(this, v);// 隐藏软键盘
        resetType();
        switch (v.getId()) {
        
            case R.id.btn_zz:
                btn_zz.setChecked(true);
                type = "1";
                break;
            case R.id.btn_dg:
                btn_dg.setChecked(true);
                type = "2";
                break;
            case R.id.btn_dj:
                btn_dj.setChecked(true);
                type = "3";
                break;
            case R.id.btn_dzj:
                btn_dzj.setChecked(true);
                type = "4";
                break;
            case R.id.btn_qt:
                btn_qt.setChecked(true);
                type = "5";
                break;
           
        }
    }
    // 支付宝
    private void zhifubaoPay() {
      // Requests Alipay parameters from the server with paymentMethod 3 and passes them to
      // PayFeature. The outcome comes back to mHandler.
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5119, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5119, new Class[0], Void.TYPE);
        return;
      }
        String money = prestore_edt.getText().toString();
        if(StringUtils.isEmpty(money)){
          	 toast("充值金额为空");
          	 return;
        }
        if(StringUtils.isEmpty(type)){
        	 toast("充值类型为空");
        	 return;
        }
        // Every branch of the callbacks below hides this loading indicator.
        showLoading();
        ApiClient.getInstance().createHandbagPayInfo(InputHandbagActivity.this, paymentMethod, type, money, projectId, resourceId, 
        		new OkHttpJsonCallback() {
            public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
              if(PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5141, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5141, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE);
                return;
              } else {
                hideLoading();
                // A missing r counts as 1, meaning failure, so success needs an explicit r of 0
                // and a p value.
                if (jsonObject.optInt("r", 1) == 0 && jsonObject.opt("p") != null) {
                JSONObject result = jsonObject.optJSONObject("p");
                // A reply is used only if paymentMethod is still 3; after another channel was
                // chosen in the meantime it is ignored.
                if(paymentMethod == 3){
                if (result != null) {
                    // optString returns an empty string for any missing key, so every value passed
                    // on below is a non-null String.
                    String partner = result.optString("partner");
                    String seller_id = result.optString("seller_id");
                    String out_trade_no = result.optString("out_trade_no");
                    String subject = result.optString("subject");
                    String body = result.optString("body");
                    String total_fee = result.optString("total_fee");
                    String notify_url = result.optString("notify_url");
                    String sign = result.optString("sign");
                    String sign_type = result.optString("sign_type");
                    String service = result.optString("service");
                    String it_b_pay = result.optString("it_b_pay");
                    String _input_charset = result.optString("_input_charset");
                    String payment_type = result.optString("payment_type");
                    String show_url = result.optString("show_url");
                    if (!partner.equals(JSONObject.NULL) && !seller_id.equals(JSONObject.NULL)
                            && !out_trade_no.equals(JSONObject.NULL)
                            && !sign.equals(JSONObject.NULL)) {
                        // 发起支付请求
                        PayFeature p = new PayFeature( activity);
                        // mHandler is passed in; handleMessage reads SDK_PAY_FLAG messages whose
                        // obj is the result string.
                        p.payFroResult(partner, seller_id, out_trade_no,subject,
                                body,total_fee,notify_url,sign, sign_type, service, 
                                it_b_pay,_input_charset, payment_type, show_url, mHandler);

                        // This toast only reports that the payment app is opening, not that the
                        // payment succeeded.
                        toast("正在打开支付宝...");
                    } else {
                        toast(getString(R.string.str_zhifushibai));
                    }
                }
                }
            } else {
            	toast(jsonObject.opt("m"));
            }
            }
            }
            
            public void onJsonError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
              if(PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5140, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5140, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE);
                return;
              } else {
                hideLoading();
                // Shows the HTTP status message when a response exists, or a generic network
                // message otherwise.
                toast(response != null ? response.message() : "加载失败！请检查网络后重新再试！");
              }
            }
        });
    }

    // 创建支付方式弹出框
    private PopupWindow createAreaPopupWindow(final Context context) {
      // Builds the bottom popup for choosing a payment channel. Each option sets paymentMethod,
      // starts its pay method and closes the popup, and closing restores the window dimming added
      // by the pay button.
      if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5120, new Class[]{Context.class}, PopupWindow.class)) {
        return (PopupWindow) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5120, new Class[]{Context.class}, PopupWindow.class);
      } else {
        // 初始化弹窗及事件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, because the PopupWindow supplies its own container.
        final View popouWindow = inflater.inflate(R.layout.pay_popup_window, null);
       WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        final PopupWindow mPopupWindow = new PopupWindow(popouWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(popouWindow);
        // Full width overrides the WRAP_CONTENT width given to the constructor.
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key and touch input itself, so back closes it rather than the
        // activity.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
         mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent background drawable, so only the layout's own background shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置弹窗关闭监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
              if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5142, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5142, new Class[0], Void.TYPE);
                return;
              }
                // 背景恢复正常
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });

        //设置值
        TextView tvMoney = (TextView) popouWindow.findViewById(R.id.tv_money);
        // Copies the amount once; later edits to the field are not reflected here.
        tvMoney.setText(prestore_edt.getText().toString());
        //初始化控件
        ImageView closeImage = (ImageView)popouWindow.findViewById(R.id.image_close);
        LinearLayout yinlian = (LinearLayout)popouWindow.findViewById(R.id.yinlian_pay);
        LinearLayout zhifubao = (LinearLayout)popouWindow.findViewById(R.id.zhifubao_pay);
        LinearLayout weixin = (LinearLayout) popouWindow.findViewById(R.id.weixin_pay);
        //添加监听
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5143, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5143, new Class[]{View.class}, Void.TYPE);
                return;
              }
                mPopupWindow.dismiss();
            }
        });
        yinlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5144, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5144, new Class[]{View.class}, Void.TYPE);
                return;
              }
                // paymentMethod must be set before yinlianPay, which sends it and checks it in its
                // response handler.
                paymentMethod = 1;
                yinlianPay();
                mPopupWindow.dismiss();
            }
        });
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5145, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5145, new Class[]{View.class}, Void.TYPE);
                return;
              }
                // 3 selects Alipay; zhifubaoPay's response handler requires this value.
                paymentMethod =3;
                zhifubaoPay();
                mPopupWindow.dismiss();
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5146, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5146, new Class[]{View.class}, Void.TYPE);
                return;
              }
                // 4 selects WeChat; weixinPay sends it but does not check it on reply.
                paymentMethod = 4;
                weixinPay();
                mPopupWindow.dismiss();
            }
        });
        // Returned unshown; the caller positions it and dims the window.
        return mPopupWindow;
      }
    }

    //微信支付
    private void weixinPay() {
      // Requests WeChat parameters from the server with the current paymentMethod and hands the p
      // object to WXPayFeature.
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5121, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5121, new Class[0], Void.TYPE);
        return;
      }
        String money = prestore_edt.getText().toString();
        if(StringUtils.isEmpty(money)){
          	 toast("充值金额为空");
          	 return;
        }
        if(StringUtils.isEmpty(type)){
        	 toast("充值类型为空");
        	 return;
        }
        // Both callbacks below hide this loading indicator.
        showLoading();
        ApiClient.getInstance().createHandbagPayInfo(InputHandbagActivity.this, paymentMethod, type, money, projectId, resourceId, 
        		new OkHttpJsonCallback() {
            public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
              if(PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5148, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5148, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE);
                return;
              } else {
                hideLoading();
                // Success needs r equal to 0, with a missing r counting as 1, and a non-null p.
                if (jsonObject.optInt("r", 1) == 0 && jsonObject.opt("p") != null) {
                JSONObject result = jsonObject.optJSONObject("p");
                    if (!"".equals(result)) {
                        // p is handled as a JSON object here; when p is not an object,
                        // optJSONObject returns null.
                        new WXPayFeature(activity).pay(result);
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Shows the server's message m on any failure reply.
                    toast(jsonObject.opt("m"));
                }
              }
            }
            
            public void onJsonError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
              if(PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5147, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5147, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE);
                return;
              } else {
                hideLoading();
                toast(response != null ? response.message() : "加载失败！请检查网络后重新再试！");
              }
            }
        });
    }

    // 银联支付
    private void yinlianPay() {
      // Requests a UnionPay transaction from the server and starts the UnionPay plugin with it.
      // The result returns through onActivityResult.
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5122, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5122, new Class[0], Void.TYPE);
        return;
      }
		 String money = prestore_edt.getText().toString();
		 if(StringUtils.isEmpty(money)){
			 toast("充值金额为空");
			 return;
		 }
		 if(StringUtils.isEmpty(type)){
			 toast("充值类型为空");
			 return;
		 }
      showLoading();
  	  // Sends the same fields as the other channels; only paymentMethod differs.
  	  ApiClient.getInstance().createHandbagPayInfo(InputHandbagActivity.this, paymentMethod, type, money, projectId, resourceId, 
  			  new OkHttpJsonCallback() {
            public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
              if(PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5150, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5150, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE);
                return;
              } else {
                hideLoading();
                if (jsonObject.optInt("r", 1) == 0 && jsonObject.opt("p") != null) {
                    // For UnionPay, p must be a string; any other type makes this cast throw
                    // ClassCastException.
                    String  result = (String) jsonObject.opt("p");
                    // The reply is ignored once paymentMethod is no longer 1.
                    if(paymentMethod == 1){
                         if(!"".equals(result)){
                            //重要：发起银联支付
                            int flag = UPPayAssistEx.startPay(activity, null, null, result, "00");
                            if(flag == -1){
                                // 需要安装银联控件服务
                                UPPayAssistEx.installUPPayPlugin(activity);
                            }
                     }else{
                         Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                     }
                 }
                } else {
                    toast(jsonObject.opt("m"));
                }
              }
            }
          
            
            public void onJsonError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
              if(PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5149, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5149, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE);
                return;
              } else {
                hideLoading();
                // Shows the HTTP status message, or a generic network message when there is no
                // response.
                toast(response != null ? response.message() : "加载失败！请检查网络后重新再试！");
              }
            }
            
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Runs a patch when one is installed; otherwise the else branch handles the key.
      if(PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5123, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE)) {
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5123, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE)).booleanValue();
      } else {
        // Back leaves with RESULT_OK, just like the on-screen back button. Other keys return false
        // without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
      }
    }

    /**
     * Reads the pay_result extra returned by the UnionPay plugin, whatever the request code, and
     * toasts success, failure or cancel, ignoring case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if(PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5124, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5124, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
        return;
      }
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example when nothing was returned, ends the method without a message.
        if (data == null) {
            return;
        }
        /*****************************************************
         * 参数     说明
         * 返回码：
         * success：表示支付成功
         * fail：表示支付失败
         * cancel： 表示用户取消了支付
         * ****************************************************
         */
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // A missing or unrecognised result string shows nothing.
        if (str != null) {
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";
                toast(msg);
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
                toast(msg);
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
                toast(msg);
            }
        }
    }

    /**
     * Cancels pending requests tagged with this activity before it goes away, so callbacks do not
     * touch destroyed views.
     */
    @Override
    public void onDestroy() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5125, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5125, new Class[0], Void.TYPE);
        return;
      }
      super.onDestroy();
    	// Matches the tag(this) on the status request.
    	OkHttpUtils.getInstance().cancelTag(this);
    }
}
