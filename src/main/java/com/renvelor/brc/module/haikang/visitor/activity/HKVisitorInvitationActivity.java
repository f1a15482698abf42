/*
 * Hosts a tabbed screen for inviting visitors, plus a menu opened from the action button that
 * leads to the different ways of creating an invitation. initData reads the old_st flag, and
 * initView reads the house and project identifiers from SpUtil; both must run before a tap reaches
 * check, which puts those identifiers into its query. check asks the server for the people
 * registered to the house and caches a positive answer in hasFace. Only then does it hand the
 * anchor view to checkToShowPop, which builds the menu. Every method and callback except
 * getLayoutId first offers its call to PatchProxy and runs its own body only when no replacement
 * result is reported.
 */
package com.renvelor.brc.module.haikang.visitor.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.belsalin.community.dialog.FaceDisclaimerDialog;
import com.renvelor.brc.R;
import com.renvelor.brc.module.haikang.face.activity.HKFaceMembersActivity;
import com.renvelor.brc.module.haikang.visitor.fragment.VisitorInvitationFragment;
import com.renvelor.brc.mvp.ui.activity.base.TabsActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HKVisitorInvitationActivity extends TabsActivity {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set once in initData from the old_st extra and defaults to false; when true, the menu offers a
   * single face entry whose tap takes the disclaimer path whatever the position.
   */
  private boolean mIsST;

  @Override
  public List<String> getTabTitles() {
    // When PatchProxy reports a supported replacement, its result is returned unchanged and the
    // string array below is never read.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1158,
        new Class[0], List.class);
    if (result.isSupported) {
      return (List) result.result;
    }
    // Titles come from the visitor_type string array in their declared order; Arrays.asList keeps
    // that order.
    return Arrays.asList(UiUtils.getStringArray(R.array.visitor_type));
  }

  @Override
  public void initData() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1159, new Class[0],
        Void.TYPE).isSupported) {
      // A missing extra yields false, so callers that don't pass old_st get the full three-entry
      // menu.
      this.mIsST = this.getIntent().getBooleanExtra("old_st", false);
    }
  }

  @Override
  public void initView() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1160, new Class[0],
        Void.TYPE).isSupported) {
      super.initView();
      this.setTheme(R.style.AppTheme);
      SpUtil util = new SpUtil(this);
      // Kept in fields because check later concatenates all three into its query URL; whatever
      // SpUtil returns is used as is.
      this.houseNumber = util.getStringValue("resourceName");
      this.resourceId = util.getStringValue("resourceId");
      this.projectNo = util.getStringValue("projectId");
      ((TextView) this.findViewById(R.id.houseInfo))
          .setText(util.getStringValue("projectName") + " " + this.houseNumber);
      ((TextView) this.findViewById(R.id.tv_title)).setText("访客邀请");
      // The tap runs showPop and then check, so the menu may appear only after a network round
      // trip.
      this.findViewById(R.id.action_btn).setOnClickListener((view) -> {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1166,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          this.showPop(view);
        }
      });
      this.findViewById(R.id.return_btn).setOnClickListener((view) -> {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1165,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          this.finish();
        }
      });
    }
  }

  /**
   * Defers straight to check; the menu itself is built in checkToShowPop once the face check
   * passes.
   */
  private void showPop(View anchor) {
    if (!PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 1161,
        new Class[]{View.class}, Void.TYPE).isSupported) {
      check(anchor);
    }
  }

  /**
   * Builds a fresh ListPopupWindow on every call, so the entries reflect mIsST at the time of the
   * tap. With mIsST false, the entries are QR, owner-filled face and visitor-filled face at
   * positions 0, 1 and 2. With mIsST true, only the owner-filled face entry exists, at position 0.
   */
  private void checkToShowPop(View anchor) {
    if (!PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 1162,
        new Class[]{View.class}, Void.TYPE).isSupported) {
      List<String> list = new ArrayList<>();
      if (!this.mIsST) {
        list.add("二维码通行访客邀请");
      }

      list.add("人脸访客邀请(业主填写)");
      if (!this.mIsST) {
        list.add("人脸访客邀请(访客填写)");
      }

      ListPopupWindow mListPop = new ListPopupWindow(this);
      mListPop.setAdapter(new ArrayAdapter<>(this, R.layout.layout_single_text_item, list));
      // 200 dp is converted to pixels for this screen's density.
      mListPop.setWidth(AppUtils.dip2px(this, 200.0F));
      // The height follows the number of entries.
      mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      // A modal popup takes focus and closes on an outside touch.
      mListPop.setModal(true);
      // The popup aligns with the right edge of the anchor.
      mListPop.setDropDownGravity(Gravity.RIGHT);
      mListPop.setBackgroundDrawable(
          new ColorDrawable(ContextCompat.getColor(this, R.color.color_ffffff)));
      mListPop.setAnchorView(anchor);
      mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          if (!PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)},
              this, changeQuickRedirect, false, 1168, new Class[]{AdapterView.class, View.class,
                  Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // In old_st mode the position is not consulted. The single entry shows the disclaimer
            // and, on confirm, opens HKAddVisitorActivity with "1", the same result as position 1
            // in the full menu.
            if (HKVisitorInvitationActivity.this.mIsST) {
              FaceDisclaimerDialog dialog = new FaceDisclaimerDialog();
              dialog.setType(2);
              dialog.showSelf(HKVisitorInvitationActivity.this.getSupportFragmentManager(),
                  FaceDisclaimerDialog.class.getSimpleName());
              dialog.setOnConfirmListener(() -> {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1170,
                    new Class[0], Void.TYPE).isSupported) {
                  HKAddVisitorActivity
                      .jumpToAddVisitorActivity(HKVisitorInvitationActivity.this, "1");
                }
              });
            } else if (position == 0) {
              // The QR entry opens HKAddVisitorActivity with "2" directly, with no disclaimer
              // step.
              HKAddVisitorActivity.jumpToAddVisitorActivity(HKVisitorInvitationActivity.this, "2");
            } else if (position == 1) {
              // The owner-filled face entry opens HKAddVisitorActivity with "1" only from the
              // disclaimer's confirm listener.
              final FaceDisclaimerDialog dialog = new FaceDisclaimerDialog();
              dialog.setType(2);
              dialog.showSelf(HKVisitorInvitationActivity.this.getSupportFragmentManager(),
                  FaceDisclaimerDialog.class.getSimpleName());
              dialog.setOnConfirmListener(() -> {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1169,
                    new Class[0], Void.TYPE).isSupported) {
                  HKAddVisitorActivity
                      .jumpToAddVisitorActivity(HKVisitorInvitationActivity.this, "1");
                }
              });
            } else if (position == 2) {
              // The visitor-filled face entry opens HKShareToVisitorActivity, with no extras.
              HKVisitorInvitationActivity.this.startActivity(
                  new Intent(HKVisitorInvitationActivity.this, HKShareToVisitorActivity.class));
            }

            // Runs after every branch, so the menu closes right after any tap, before a disclaimer
            // is confirmed.
            mListPop.dismiss();
          }
        }
      });
      mListPop.show();
      // getListView only has a list once show() has created it, so this background is set here
      // rather than with the other settings above.
      mListPop.getListView().setBackgroundResource(R.drawable.advance_payment_money_bg);
    }
  }

  protected String houseNumber;
  protected String resourceId;
  protected String projectNo;
  /**
   * Starts false and is only ever set to true; once true, later taps in this activity skip the
   * network query.
   */
  private boolean hasFace = false;


  public void check(final View view) {
    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1163,
        new Class[]{View.class}, Void.TYPE).isSupported) {
      // A cached true goes straight to the menu without a request.
      if (this.hasFace) {
        this.checkToShowPop(view);
      } else {
        // The popup is only offered once the house has at least one registered face
        ((GetRequest) OkHttpUtils.get(
            "https://smartlife.example/community-spc/spc-server-device/api/app/v1/person/queryPersonByHouse?houseHumber="
                + this.houseNumber + "&projectNo=" + this.projectNo + "&resourceId="
                + this.resourceId).tag(this))
            .execute(new OkHttpJsonCallback() {
              ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Only the base callback runs on error: hasFace stays false, no menu appears, and
                // the next tap queries again.
                if (!PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0),
                    call, response, e}, this, changeQuickRedirect, false, 1171, new Class[]{
                    Boolean.TYPE, Call.class, Response.class, Exception.class},
                    Void.TYPE).isSupported) {
                  super.onError(isFromCache, call, response, e);
                }
              }

              @Override
              public void onJsonResponse(boolean isFromCache, JSONObject response, Request request,
                  Response re) {
                if (!PatchProxy.proxy(
                    new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), response, request, re},
                    this, changeQuickRedirect, false, 1172,
                    new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class},
                    Void.TYPE).isSupported) {
                  try {
                    // Only code 200 is acted on; any other code leaves the screen unchanged, with
                    // no message. Example: code 200 with a data array of length 2 sets hasFace and
                    // opens the menu, while code 200 with an empty array shows the prompt instead.
                    if (response.getInt("code") == 200) {
                      JSONArray data = response.getJSONArray("data");
                      if (data != null && data.length() > 0) {
                        // Set before the menu opens so repeat taps skip the query.
                        hasFace = true;
                        checkToShowPop(view);
                      } else {
                        (new CommonDialog.noIconBuilder(HKVisitorInvitationActivity.this))
                            .setMessage("邀请访客前，请先录入业主人脸")
                            .setLeftButtonText("取消")
                            .setLeftButtonClickListener(
                                new CommonDialog.OnDialogClickListener() {
                                  ChangeQuickRedirect changeQuickRedirect;

                                  @Override
                                  public void onClick(CommonDialog dialog) {
                                    if (!PatchProxy
                                        .proxy(new Object[]{dialog}, this, changeQuickRedirect,
                                            false, 1174,
                                            new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                      dialog.cancel();
                                    }
                                  }
                                }).setRightButtonText("确定")
                            .setRightButtonClickListener(
                                new CommonDialog.OnDialogClickListener() {
                                  ChangeQuickRedirect changeQuickRedirect;

                                  @Override
                                  public void onClick(CommonDialog dialog) {
                                    if (!PatchProxy
                                        .proxy(new Object[]{dialog}, this, changeQuickRedirect,
                                            false, 1173,
                                            new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                      // The confirm button leads to HKFaceMembersActivity without
                                      // touching hasFace, so the next tap here queries the server
                                      // again.
                                      startActivity(new Intent(HKVisitorInvitationActivity.this,
                                          HKFaceMembersActivity.class));
                                      dialog.cancel();
                                    }
                                  }
                                }).create();
                      }
                    }
                  } catch (Exception e) {
                    // A JSON error, such as a missing code or data key, is printed and swallowed,
                    // so the user sees no menu and no message.
                    e.printStackTrace();
                  }

                }
              }
            });
      }
    }
  }

  @Override
  public List<Fragment> getFragments() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1164,
        new Class[0], List.class);
    if (result.isSupported) {
      return (List) result.result;
    }
    // Two tabs in fixed order, the fragment built with 2 first and then 1; keep this aligned with
    // the visitor_type titles when editing either.
    ArrayList<Fragment> list = new ArrayList<>(2);
    list.add(VisitorInvitationFragment.getInstance(2));
    list.add(VisitorInvitationFragment.getInstance(1));
    return list;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_h_k_visitor_invitation;
  }
}
