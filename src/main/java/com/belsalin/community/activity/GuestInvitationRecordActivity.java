/*
 * Shows the visitor invitation record screen: a title bar with an add menu, a project label, and a
 * two-page pager with a visitor record list and a face record list, switched by a radio group.
 * initData reads the project values from SpUtil and calls remoteMonitor. That method fetches the
 * project and sets two support flags from its inviteTypes text, and only then builds the fragments
 * and pager adapter. The menu popup's buttons check those flags to open an invite screen or show a
 * toast, so both stay false until a response arrives. A FaceRecordEvent refreshes whichever
 * fragments already exist.
 */
package com.belsalin.community.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.community.activity.fragment.GuestFaceRecordFragment;
import com.belsalin.community.activity.fragment.GuestVisitorRecordFragment;
import com.belsalin.community.dialog.FaceDisclaimerDialog;
import com.belsalin.community.event.FaceRecordEvent;
import com.belsalin.community.utils.CommonUtils;
import com.belsalin.community.view.NoScrollViewPager;
import com.belsalin.iot.iot_library.util.IndexPopWindowUtlis;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GuestInvitationRecordActivity extends BaseActivity2 {

  /**
   * Header name under which the token from RequestDatas.getAuthorization is sent with the project
   * request.
   */
  private final static String KEY_AUTHORIZATION = "Authorization";
  /**
   * Request code passed when AddQRCodeVisitorActivity is started for a result.
   */
  private static final int ADD_VISITOR_CODE = 0x1111;
  private static final int SEE_VISITOR_CODE = 0x1112;
  @BindView(R.id.backIV)
  ImageView backIV;
  @BindView(R.id.titleTV)
  TextView titleTV;
  @BindView(R.id.menuIV)
  ImageView menuIV;
  @BindView(R.id.qRcodeRb)
  RadioButton qRcodeRb;
  @BindView(R.id.faceRb)
  RadioButton faceRb;
  @BindView(R.id.tv_projectname)
  TextView projectnameTv;
  @BindView(R.id.type_selection)
  RadioGroup typeSelectionRg;
  @BindView(R.id.emptyIv)
  ImageView emptyIv;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  private EhecdHouse currentHouse;
  private String projectId;
  private String loginPhone;
  /**
   * Pages are changed through the radio group listener in initView, which maps each radio id to a
   * page index.
   */
  @BindView(R.id.vp_invitationRecord)
  NoScrollViewPager vpRecord;
  /**
   * Filled only by remoteMonitor's success callback. The adapter reads this list live, so adding
   * the visitor fragment first and the face fragment second makes them pages 0 and 1, matching the
   * radio mapping.
   */
  private ArrayList<Fragment> frgList;
  private InvitationRecordPagerAdapter iotFragmentPagerAdapter;
  private GuestVisitorRecordFragment visitorRecordFragment;
  private GuestFaceRecordFragment faceRecordFragment;
  /**
   * True when inviteTypes contains "face". It gates both face-invite buttons and is passed to
   * GuestFaceRecordFragment. It stays false until a successful response.
   */
  private boolean isSupportGuest;
  /**
   * True when inviteTypes contains "qrcode". It gates the QR-code invite button and stays false
   * until a successful response.
   */
  private boolean isSupportQRCode;

  /**
   * Launches with no extras; the screen takes everything it shows from SpUtil and the network.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, GuestInvitationRecordActivity.class));
  }

  /**
   * Handles only the back icon; menuIV has its own handler, popupInvitatiopnWindow.
   */
  @OnClick({R.id.backIV})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.backIV:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override
  public IPresenter createPresenter() {
    // No presenter; the only network call is made directly in remoteMonitor.
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_guest_invitationrecord;
  }

  @Override
  public void initView() {
    rlTitle.setBackgroundResource(R.color.white);
    titleTV.setText("访客邀请");
    titleTV.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
    backIV.setImageResource(R.drawable.guest_back_arrow);
    menuIV.setVisibility(View.VISIBLE);
    menuIV.setImageResource(R.mipmap.invitation_record_add);
    // Radio ids map to pager indices 0 and 1. Before the response sets an adapter, the pager has
    // no pages for these calls to show.
    typeSelectionRg.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.qRcodeRb:
          vpRecord.setCurrentItem(0);
          break;
        case R.id.faceRb:
          vpRecord.setCurrentItem(1);
          break;
        default:
          break;
      }
    });
  }

  @Override
  public void initData() {
    // projectId read here becomes the last path segment of the project request, so initData must
    // run before remoteMonitor.
    SpUtil spUtil = new SpUtil(this);
    String projectName = spUtil.getStringValue("projectName");
    projectId = spUtil.getStringValue("projectId");
    loginPhone = spUtil.getStringValue("loginPhone");
    // Project name and resource name are joined with no separator.
    projectnameTv.setText(projectName + spUtil.getStringValue("resourceName"));
    frgList = new ArrayList<>();
    remoteMonitor();
  }

  /**
   * Issues one GET for the current project, tagged with this activity and carrying the
   * authorization header and interceptor. A transport failure only shows a toast. A parse failure
   * is logged, the pages are not built, and the shown and hidden views keep their layout state.
   */
  public void remoteMonitor() {
    try {
      GetRequest getRequest = (GetRequest) OkHttpUtils.get("https://api.community.example/communitycenter/api/app/community/projects/" + projectId)
              .tag(this).headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
              .addInterceptor(CommonUtils.getInterceptor());
      getRequest.execute(new OkHttpJsonCallback() {
        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
          toast("网络异常！请检查网络后重试");
        }

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
          try {
            // The message value is discarded, but getString still throws when the key is missing,
            // which skips everything below into the catch.
            jsonObject.getString("message");
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String inviteTypes = dataObject.getString("inviteTypes");
            // The checks are plain substring tests. For example, a value such as "face,qrcode"
            // sets both flags, "qrcode" sets only isSupportQRCode, and an empty string clears
            // both.
            if (inviteTypes.contains("face")) {
              isSupportGuest = true;
            } else {
              isSupportGuest = false;
            }
            if (inviteTypes.contains("qrcode")) {
              isSupportQRCode = true;
            } else {
              isSupportQRCode = false;
            }
            // Reveals the pager, the radio group and the project label and hides the empty image,
            // only after the flags are known.
            vpRecord.setVisibility(View.VISIBLE);
            typeSelectionRg.setVisibility(View.VISIBLE);
            projectnameTv.setVisibility(View.VISIBLE);
            emptyIv.setVisibility(View.GONE);
            // frgList is appended to and never reset, so each successful response adds two more
            // pages and replaces the adapter.
            visitorRecordFragment = new GuestVisitorRecordFragment();
            faceRecordFragment = GuestFaceRecordFragment.newInstance(isSupportGuest);
            frgList.add(visitorRecordFragment);
            frgList.add(faceRecordFragment);
            iotFragmentPagerAdapter = new InvitationRecordPagerAdapter(getSupportFragmentManager());
            vpRecord.setAdapter(iotFragmentPagerAdapter);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Serves pages straight from frgList: getCount is its size, so it is 0 until remoteMonitor adds
   * the two fragments.
   */
  class InvitationRecordPagerAdapter extends FragmentPagerAdapter {
    public InvitationRecordPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int i) {
      return frgList.get(i);
    }

    @Override
    public int getCount() {
      return frgList.size();
    }
  }

  /**
   * Popup and its button views are created lazily on the first menu tap and then reused.
   */
  private View qr_code_access_btn;
  private View face_code_access_btn;
  private View face_code_sccess_btn_guest;
  private PopupWindow invitationPop;

  /**
   * Builds the popup once, hides the guest button so only the QR and own-face options show, and
   * opens it at the top right. The offsets of 10dp and 60dp are converted to pixels; at a density
   * of 3.0 they become 30 and 180. The background dims to alpha 0.5, and the dismiss listener
   * restores it to 1.
   */
  @OnClick(R.id.menuIV)
  public void popupInvitatiopnWindow() {
    if (invitationPop == null) {
      invitationPop = IndexPopWindowUtlis.getAsDropDownPopWindow(this, R.layout.popup_invation_layout, true);
      View contentView = invitationPop.getContentView();
      qr_code_access_btn = contentView.findViewById(R.id.qr_code_access_btn);
      qr_code_access_btn.setOnClickListener(onClickListener);
      face_code_access_btn = contentView.findViewById(R.id.face_code_access_btn_own);
      face_code_access_btn.setOnClickListener(onClickListener);
      face_code_sccess_btn_guest = contentView.findViewById(R.id.face_code_access_btn_guest);
      face_code_sccess_btn_guest.setOnClickListener(onClickListener);
      face_code_sccess_btn_guest.setVisibility(View.GONE);

      invitationPop.setOnDismissListener(() -> IndexPopWindowUtlis.setBackgroundAlpha(1, GuestInvitationRecordActivity.this));
    }
    invitationPop.showAtLocation(menuIV, Gravity.RIGHT | Gravity.TOP
            , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
    IndexPopWindowUtlis.setBackgroundAlpha(0.5f, GuestInvitationRecordActivity.this);
  }

  /**
   * Delivered on the main thread. Both fragments are null until the project response has been
   * handled, so the null checks skip any refresh before that.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void eventBusEvent(FaceRecordEvent faceDeleteEvent) {
    if (null != faceRecordFragment) {
      faceRecordFragment.refreshData();
    }
    if (null != visitorRecordFragment) {
      visitorRecordFragment.refreshData();
    }
  }

  /**
   * Every branch dismisses the popup whether or not its feature flag allowed the action.
   */
  View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.qr_code_access_btn:
          if (isSupportQRCode) {
            startActivityForResult(new Intent(GuestInvitationRecordActivity.this, AddQRCodeVisitorActivity.class), ADD_VISITOR_CODE);
          } else {
            toast("该项目暂时未开启二维码邀请功能");
          }
          if (invitationPop != null) {
            invitationPop.dismiss();
          }
          break;
        case R.id.face_code_access_btn_own:
          if (isSupportGuest) {
            // For the own-face option, a disclaimer dialog of type 2 is shown first, and
            // GuestInvitationActivity starts only from its confirm callback.
            FaceDisclaimerDialog disclaimerDialog = new FaceDisclaimerDialog();
            disclaimerDialog.setType(2);
            disclaimerDialog.showSelf(getSupportFragmentManager(), FaceDisclaimerDialog.class.getSimpleName());
            disclaimerDialog.setOnConfirmListener(() -> {
              GuestInvitationActivity.start(GuestInvitationRecordActivity.this);
            });
          } else {
            toast("该项目暂时未开启人脸访客管理功能");
          }
          if (invitationPop != null) {
            invitationPop.dismiss();
          }
          break;
        case R.id.face_code_access_btn_guest:
          if (isSupportGuest) {
            // The guest button is hidden in popupInvitatiopnWindow, so this branch runs only if
            // that view is made visible.
            startActivity(new Intent(GuestInvitationRecordActivity.this, GuestInviationVisitorWriteActivity.class));
          } else {
            toast("该项目暂时未开启人脸访客管理功能");
          }
          if (invitationPop != null) {
            invitationPop.dismiss();
          }
          break;
        default:
      }
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();
  }


}
