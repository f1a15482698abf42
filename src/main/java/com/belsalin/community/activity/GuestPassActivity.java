/*
 * Renders the visitor pass for one FaceRecordBean passed in the intent, filling both the face
 * panel and the QR panel with the same data and showing only the one that type selects. showState
 * maps the record's status to a badge and the menu label, and onViewClicked uses the same status
 * test so the label matches the action. Voiding calls the deactivate endpoint, then marks the
 * record voided locally and posts FaceRecordEvent; re-inviting opens the matching invitation
 * screen and closes this one.
 */
package com.belsalin.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsalin.community.event.FaceRecordEvent;
import com.belsalin.community.model.FaceRecordBean;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.UMengShare;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Visitor pass of one invitation: the face photo (FACECODE) or a QR code of the invitation id
 * (QRCODE), the visitor's data and the pass state. The menu voids a pass still in force (state 0
 * or 1) or re-invites after it expired or was voided; the share button shares the pass as an image.
 */
public class GuestPassActivity extends BaseActivity {
    private static final String KEY_BEAN = "faceRecordBean";
    private static final String KEY_TYPE = "type";

    TextView titleTV, menuTV, visitorNameTV, sexTV, visitDateTV, projectIv, phoneTv, backTV, visitorNameTv, visitorId, qrcodevisitDateTV, qrcodevisitsexTV, tvMsg;
    ImageView visitorIv, statelv, backIV, menuIV;
    RelativeLayout rlTitle;
    LinearLayout layVisitorName, layPhone, laySex, layVisitDate, qrcodeVisitDate, qrcodeVisitsex;
    View linFace, linQrcode, linShare, ll;

    private FaceRecordBean bean;
    private String type;

    /**
     * The bean travels as a Serializable extra; type is FACECODE for a face pass and anything else
     * for a QR pass.
     */
    public static void start(Context context, FaceRecordBean bean, String type) {
        Intent starter = new Intent(context, GuestPassActivity.class);
        starter.putExtra(KEY_BEAN, bean);
        starter.putExtra(KEY_TYPE, type);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_pass);
        ButterKnife.bind(this);
        bean = (FaceRecordBean) getIntent().getSerializableExtra(KEY_BEAN);
        type = getIntent().getStringExtra(KEY_TYPE);
        titleTV.setText("访客通行证");
        SpUtil sp = new SpUtil(this);
        projectIv.setText(sp.getStringValue("projectName") + " " + sp.getStringValue("resourceName"));
        // Sex 1 gives the first label and every other value the second.
        String name = bean.getInvitee(), sex = bean.getSex() == 1 ? "男" : "女";
        // The shown visit date is the record's end time.
        String date = DateUtils.stampToDate(String.valueOf(bean.getEndTime()));
        visitorNameTV.setText(name);
        // Each value is set on both panels' views, since either may be the visible one.
        visitorNameTv.setText(name);
        sexTV.setText(sex);
        qrcodevisitsexTV.setText(sex);
        visitDateTV.setText(date);
        qrcodevisitDateTV.setText(date);
        phoneTv.setText(bean.getTelephone());
        visitorId.setText(String.valueOf(bean.getId()));
        boolean face = "FACECODE".equals(type);
        linFace.setVisibility(face ? View.VISIBLE : View.GONE);
        linQrcode.setVisibility(face ? View.GONE : View.VISIBLE);
        if (face) {
            Glide.with(this).load(bean.getImageUrl()).into(visitorIv);
            tvMsg.setText("访客到访时刷脸即可通行");
        } else {
            try {
                // The QR holds only the decimal invitation id, drawn at 400 by 400 pixels; if
                // encoding fails the image stays empty while the message is still set.
                visitorIv.setImageBitmap(new BarcodeEncoder().encodeBitmap(String.valueOf(bean.getId()), BarcodeFormat.QR_CODE, 400, 400));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            tvMsg.setText("访客到访时出示二维码即可通行");
        }
        showState();
    }

    /** States as in the record list: 0 unused, 1 in force, 2 expired, 3 voided. */
    private void showState() {
        int[] images = {R.drawable.face_invitation_nouse, R.drawable.face_invitation_force,
                R.drawable.face_invitation_expire, R.drawable.face_invitation_nullify};
        int status = bean.getStatus();
        // Statuses outside 0-3 leave the badge unchanged but still set the menu label.
        if (status >= 0 && status < images.length) {
            statelv.setImageResource(images[status]);
        }
        // For example, status 1 gives the void label and status 2 the re-invite label.
        menuTV.setText(status <= 1 ? "作废" : "重新邀请");
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backIV) {
            finish();
        } else if (id == R.id.menuTV) {
            // Same test as showState: 0 or 1 voids, 2 or 3 re-invites through the screen matching
            // type.
            if (bean.getStatus() <= 1) {
                deactivate();
            } else if ("FACECODE".equals(type)) {
                GuestInvitationActivity.start(this, bean);
                // Closing here keeps the old pass off the back stack behind the new invitation.
                finish();
            } else {
                // QR passes re-invite through AddQRCodeVisitorActivity, which receives the bean
                // under the same key.
                startActivity(new Intent(this, AddQRCodeVisitorActivity.class).putExtra(KEY_BEAN, bean));
                finish();
            }
        } else if (id == R.id.lin_share) {
            share();
        }
    }

    private void deactivate() {
        // The loading view is hidden in both callbacks.
        showLoading();
        new NetModel("https://api.community.example").asyncRequestData(new NetAsynRequest("/communitycenter/api/app/community/invite/deactivate", "DELETE", new NetCallback() {
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject json) {
                super.onResponse(json);
                hideLoading();
                // Status 3 is voided, so showState swaps in the voided badge and the re-invite
                // label, and the event tells subscribers that records changed.
                bean.setStatus(3);
                showState();
                EventBus.getDefault().post(new FaceRecordEvent());
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                hideLoading();
            }
        }, new NetErrorHandle()) {
            @Override
            public com.alibaba.fastjson.JSONObject getBody() {
                // The body sends the one id as a list under ids; the Authorization header comes
                // from RequestDatas.
                params.put("ids", Collections.singletonList(bean.getId()));
                return params;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put("Authorization", RequestDatas.getAuthorization());
                return header;
            }
        });
    }

    /** Shares a picture of the pass through the share panel. */
    private void share() {
        // The pass view is drawn into a bitmap of its current size; ll must already be laid out,
        // since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(ll.getWidth(), ll.getHeight(), Bitmap.Config.ARGB_8888);
        ll.draw(new Canvas(bitmap));
        UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        UMengShare.initShare(controller);
        controller.setShareContent("访客通行证");
        controller.setShareMedia(new UMImage(this, bitmap));
        // The controller is prepared by UMengShare.initShare, then the panel shares the text and
        // the picture.
        controller.openShare(this, false);
    }
}
