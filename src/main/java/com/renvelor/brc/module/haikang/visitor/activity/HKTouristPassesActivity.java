/*
 * Shows one visitor's pass. It reads an AddVisitorMsg from the intent and binds it to the layout.
 * The pass image is either a remote image for invite type "1" or a locally generated QR bitmap of
 * the invite code, with a status badge and action label chosen from the overdue status. The
 * right-hand action either voids the pass through TouristPassVM, whose LiveData result flips the
 * local status to "2" and redraws, or sends the cleared message back to the add-visitor screen. A
 * bottom popup shares a snapshot of the ll layout through mController, which initView must set up
 * before any share runs.
 */
package com.renvelor.brc.module.haikang.visitor.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.renvelor.brc.R;
import com.renvelor.brc.databinding.ActivityHKTouristPassesBinding;
import com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg;
import com.renvelor.brc.module.haikang.visitor.viewModel.TouristPassVM;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.UMengShare;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 海康威视访客通行证页面
 */

public class HKTouristPassesActivity extends BaseActivity {
    /**
     * Obtained through ViewModelProviders with this activity as owner; supplies the loading and
     * toast LiveData and the two cancellation requests.
     */
    private TouristPassVM touristPassVM;
    private ActivityHKTouristPassesBinding touristPassesBinding;

    /**
     * Extra key written by jumpToTouristPassesActivity and read in onCreate, so both sides must
     * use the same value.
     */
    private static final String VISITOR_KEY = "visitorKey";
    /**
     * The pass being shown. It is changed in place when the pass is voided or re-invited, so later
     * status checks in invalidRQCode and invalidRQcode see the new values.
     */
    private AddVisitorMsg visitorMsg;

    /**
     * Created in initView and used by shareWeixin, shareQQhy and getBitmap, so those must not run
     * before onCreate has finished.
     */
    private UMSocialService mController;

    /**
     * Preferences wrapper read for the project and resource names shown in the address line.
     */
    private SpUtil sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        touristPassesBinding = DataBindingUtil.setContentView(this, R.layout.activity_h_k_tourist_passes);
        touristPassVM = ViewModelProviders.of(this).get(TouristPassVM.class);
        // Needs touristPassVM, so it must come after the ViewModelProviders call.
        initObserve();
        // initView and showCodeStatus dereference visitorMsg without a null check;
        // jumpToTouristPassesActivity only starts this screen with a non-null message.
        visitorMsg = (AddVisitorMsg) getIntent().getSerializableExtra(VISITOR_KEY);
        touristPassesBinding.setVisitorMsg(visitorMsg);
        // Runs after the binding and visitorMsg are set, because it reads both.
        initView();
    }

    private void initView() {
        sp = new SpUtil(this);

        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        UMengShare.initShare(mController);

        // For invite type "1", the image view and the status overlay share one params object, so
        // both become 180 by 180 dp and the badge lies over the loaded image. Any other type
        // encodes the invite code into a 200 by 200 pixel bitmap instead.
        if (TextUtils.equals("1", visitorMsg.getInviteType())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) touristPassesBinding.rqCode.getLayoutParams();
            params.height = AppUtils.dip2px(this, 180);
            params.width = AppUtils.dip2px(this, 180);

            touristPassesBinding.rqCode.setLayoutParams(params);
            touristPassesBinding.rqCodeState.setLayoutParams(params);

            Glide.with(this).load(visitorMsg.getImgUrl()).into(touristPassesBinding.rqCode);
        } else {
            // createQRCode returns null when encoding fails, and setImageBitmap(null) leaves the
            // view empty.
            touristPassesBinding.rqCode.setImageBitmap(createQRCode(visitorMsg.getInviteCode(), 200));
        }

        showCodeStatus();
        touristPassesBinding.address.setText(sp.getStringValue("projectName") + " " + sp.getStringValue("resourceName"));
    }

    /**
     * Both observers take this activity as lifecycle owner, so they stop receiving once it is
     * destroyed.
     */
    private void initObserve() {
        //请求等待框
        touristPassVM.getIsShowLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
        //提示消息
        touristPassVM.getToastMsg().observe(this, new Observer<String>() {

            @Override
            public void onChanged(@Nullable String s) {
                // Null or empty messages produce no toast.
                if (!TextUtils.isEmpty(s)) {
                    toast(s);
                }
            }
        });
    }

    /**
     * Maps the overdue status to a badge drawable and the tvRight label. Statuses "0" and "1" show
     * 作废 (void), and "2" and "3" show 重新邀请 (re-invite). Any other value leaves the previous badge
     * and label unchanged. A null status throws a NullPointerException, because a switch on a
     * String calls hashCode.
     */
    private void showCodeStatus() {
        switch (visitorMsg.getOverdueStatus()) {
            case "0":
                touristPassesBinding.rqCodeState.setImageResource(R.drawable.face_invitation_nouse);
                touristPassesBinding.tvRight.setText("作废");
                break;
            case "1":
                touristPassesBinding.rqCodeState.setImageResource(R.drawable.face_invitation_force);
                touristPassesBinding.tvRight.setText("作废");
                break;
            case "2":
                touristPassesBinding.rqCodeState.setImageResource(R.drawable.face_invitation_nullify);
                touristPassesBinding.tvRight.setText("重新邀请");
                break;
            case "3":
                touristPassesBinding.rqCodeState.setImageResource(R.drawable.face_invitation_expire);
                touristPassesBinding.tvRight.setText("重新邀请");
                break;
            default:
                break;
        }
    }

    /**
     * Encodes msg as a square QR code heightPix pixels on each side. The margin hint is 0, so the
     * code has no quiet zone and fills the bitmap. Returns null when the encoder throws
     * WriterException.
     */
    public Bitmap createQRCode(String msg, int heightPix) {
        try {
            BarcodeEncoder encoder = new BarcodeEncoder();
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 0);
            return encoder.encodeBitmap(msg, BarcodeFormat.QR_CODE, heightPix, heightPix, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing when visitorMsg is null, which is what lets onCreate use the extra without
     * checking it.
     */
    public static void jumpToTouristPassesActivity(Context mContext, AddVisitorMsg visitorMsg) {
        if (visitorMsg != null) {
            Intent intent = new Intent(mContext, HKTouristPassesActivity.class);
            intent.putExtra(VISITOR_KEY, visitorMsg);
            mContext.startActivity(intent);
        }
    }

    /**
     * Its branch matches the label set by showCodeStatus. Statuses "0" and "1" ask to confirm
     * voiding; every other status, including unknown ones, asks to confirm re-inviting.
     */
    public void invalidRQCode(View v) {
        if (!TextUtils.equals(visitorMsg.getOverdueStatus(), "0") && !TextUtils.equals(visitorMsg.getOverdueStatus(), "1")) {
            new CommonDialog.noIconBuilder(this)
                    .setMessage("确认重新邀请吗？")
                    .setLeftButtonText("取消")
                    .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            dialog.cancel();
                        }
                    })
                    .setRightButtonText("确定")
                    .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            // The id, image URL and visit date are blanked before the rest of the
                            // visitor details go to the add-visitor screen. This screen is then
                            // finished, so going back does not return to the old pass.
                            visitorMsg.setId("");
                            visitorMsg.setImgUrl("");
                            visitorMsg.setVisitorDate("");
                            HKAddVisitorActivity.jumpToAddVisitorActivity(HKTouristPassesActivity.this, visitorMsg);
                            finish();
                            dialog.cancel();
                        }
                    })
                    .create();
        } else {
            new CommonDialog.noIconBuilder(this)
                    .setMessage("确定作废该邀请码吗？")
                    .setLeftButtonText("取消")
                    .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            dialog.cancel();
                        }
                    })
                    .setRightButtonText("确定")
                    .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            if (visitorMsg == null) {
                                toast("无访客通行证信息！");
                            } else {
                                // invalidRQcode checks the status again itself, so a second
                                // confirmation after a successful void has set it to "2" sends no
                                // request.
                                invalidRQcode();
                                dialog.cancel();
                            }
                        }
                    })
                    .create();
        }
    }

    /**
     * Sends the void request for the current pass id. It uses cancellationFace for invite type "1"
     * and cancellationCode otherwise, and observes the returned LiveData with this activity as
     * owner. Only a non-null true result sets the status to "2" and calls showCodeStatus, which
     * switches the badge and the label to re-invite. A false or null result leaves the pass
     * unchanged.
     */
    private void invalidRQcode() {
        // Only statuses "0" and "1" can be voided. For example, status "3" returns here before any
        // request is made.
        if (!TextUtils.equals(visitorMsg.getOverdueStatus(), "0") && !TextUtils.equals(visitorMsg.getOverdueStatus(), "1")) {
            return;
        }

        if (TextUtils.equals(visitorMsg.getInviteType(), "1")) {
            //人脸二维码
            touristPassVM.cancellationFace(visitorMsg.getId()).observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    if (aBoolean != null) {
                        if (aBoolean) {
                            visitorMsg.setOverdueStatus("2");
                            showCodeStatus();
                        }
                    }
                }
            });
        } else {
            //IC二维码
            touristPassVM.cancellationCode(visitorMsg.getId()).observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    if (aBoolean != null) {
                        if (aBoolean) {
                            visitorMsg.setOverdueStatus("2");
                            showCodeStatus();
                        }
                    }
                }
            });
        }
    }

    public void back(View v) {
        finish();
    }

    /**
     * 弹出分享框
     */
    public void showSharePopupWindow(View view) {
        // Shows the share sheet at the bottom of the window and dims the activity to 70% alpha.
        // The dismiss listener restores full alpha and clears the dim flag, so closing by a button
        // or by an outside touch both undo the dimming.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.share_rqcode_popup_window, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的View
        mPopupWindow.setContentView(contentView);
        // 设置PopupWindow弹出窗体的宽
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体不获取焦点
        mPopupWindow.setFocusable(false);
        // Outside touches still dismiss the popup even though it is not focusable, because outside
        // touch is enabled and a background drawable is set below.
        mPopupWindow.setOutsideTouchable(true);
        //设置弹出窗口动画
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        //软键盘不会挡着popupwindow
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置背景颜色
        ColorDrawable dw = new ColorDrawable(0);
        // A fully transparent color drawable. PopupWindow needs a background drawable for
        // outside-touch dismissal on older platform versions.
        mPopupWindow.setBackgroundDrawable(dw);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
        LinearLayout weixin = (LinearLayout) contentView.findViewById(R.id.weixin);
        LinearLayout qq = (LinearLayout) contentView.findViewById(R.id.qq);
        LinearLayout message = (LinearLayout) contentView.findViewById(R.id.message);

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share runs before dismiss. The image getBitmap captures comes from the ll
                // layout of this activity, not from the popup.
                shareWeixin();
                mPopupWindow.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQhy();
                mPopupWindow.dismiss();
            }
        });
        //隐藏短信分享
        message.setVisibility(View.GONE);
        // 显示PopupWindow
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置Activity背景
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Undone by the dismiss listener set above, which sets alpha back to 1 and clears
        // FLAG_DIM_BEHIND.
        lp.alpha = 0.7f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 微信分享,直接分享图片
     */
    public void shareWeixin() {
        // 通用字段设置
        //---->start<----//
        String appid = "YOUR_WEIXIN_APP_ID";
        // The Weixin handler and platform support are registered on every call, before the content
        // is built.
        UMWXHandler wxHandler = new UMWXHandler(activity, appid);
        wxHandler.addToSocialSDK();
        mController.getConfig().supportWXPlatform(activity, wxHandler);
        //----->end<-----//

        final WeiXinShareContent weixinContent = new WeiXinShareContent();
        // getBitmap attaches the layout snapshot to weixinContent and sets it as the share media
        // before this runnable calls postShare for SHARE_MEDIA.WEIXIN.
        getBitmap(new Runnable() {
            public void run() {
                mController.postShare(activity, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        //分享开始的回调
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                    }
                });
            }
        }, weixinContent);
    }


    /**
     * qq分享
     */
    public void shareQQhy() {
        //参数1为当前Activity， 参数2为开发者在QQ开放平台申请的APP ID，参数3为开发者在QQ开放平台申请的APP kEY.
        String QQAPPID = "YOUR_QQ_APP_ID";
        String QQAPPkEY = "YOUR_QQ_APP_KEY";
        // The QQ platform config is applied again on each share call.
        mController.getConfig().supportQQPlatform(activity, QQAPPID, QQAPPkEY, "");
        QQShareContent qqShareContent = new QQShareContent();
        // Same flow as shareWeixin: the snapshot is attached to qqShareContent and set as the
        // share media before posting to SHARE_MEDIA.QQ.
        getBitmap(new Runnable() {
            public void run() {
                mController.postShare(activity, SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        //分享开始的回调
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                    }
                });
            }
        }, qqShareContent);
    }

    /**
     * Draws the ll layout into an ARGB_8888 bitmap of its current size on the UI thread, sets it as
     * the share image of the given content and hands that content to mController. Only then is the
     * runnable posted to the UI thread, so postShare sends this image. Bitmap.createBitmap throws
     * if ll still has a width or height of zero.
     */
    private void getBitmap(final Runnable runnable, final BaseShareContent content) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Width and height are read when this runnable runs, so they are ll's laid-out
                // size. For example, an ll of 1080 by 1600 pixels gives a bitmap of that size at 4
                // bytes per pixel, 6,912,000 bytes or about 6.9 MB.
                Bitmap bitmap = Bitmap.createBitmap(touristPassesBinding.ll.getWidth(), touristPassesBinding.ll.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                touristPassesBinding.ll.draw(canvas);
                content.setShareImage(new UMImage(activity, bitmap));
                mController.setShareMedia(content);
                // This code is already on the UI thread, so runOnUiThread runs the share runnable
                // at once, after setShareMedia has stored the content.
                activity.runOnUiThread(runnable);
            }
        });
    }
}
