/*
 * Shows one square post and lets the user comment on, share, report, follow or delete it. The post
 * object is taken from AppContext before the views are built; initView fills a list header with
 * its text and pictures and sets up the comment box and share controller. Every server call goes
 * through PostTask, which posts the user and post ids to the endpoint named by api, and
 * onPostExecute routes the answer: a comment list replaces the shown one, a new comment triggers a
 * reload, follow flips the local flag, and anything else closes the screen.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.adapter.EasyPhotoDetailCommentAdapter;
import com.belsalin.community.dialog.EasyPhotoDetailShareDialog;
import com.belsalin.community.model.EasyPhoto;
import com.belsalin.community.model.EasyPhotoComment;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.utils.DateUtil;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One post of the neighbourhood square (handed over through AppContext under "easy_photo"): text,
 * pictures and comments, a box to comment, and the menu to share, report, follow or delete it.
 */
public class EasyPhotoDetailActivity extends BaseActivity implements EasyPhotoDetailShareDialog.DetailDialogMenuDelegate {
    /**
     * Endpoint names such as commentbylist are appended to this prefix.
     */
    private static final String HOST = "http://act.community.example/api/";
    private EasyPhoto photo;
    private final List<EasyPhotoComment> comments = new ArrayList<>();
    private EasyPhotoDetailCommentAdapter adapter;
    private EditText etComment;
    /**
     * Local follow state, passed to the menu dialog and flipped after each successful collectpost.
     */
    private boolean followed;
    private UMSocialService mController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_easy_photo_detail);
        super.onCreate(savedInstanceState);
        // The caller must place the post in AppContext before starting this screen; initView reads
        // it immediately.
        photo = (EasyPhoto) AppContext.getInstance().getIntentObject("easy_photo");
        initView();
        // The comment list is fetched only after initView, since onPostExecute notifies the
        // adapter created there.
        new PostTask("commentbylist").execute();
    }

    @Override
    protected void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText(photo.getSName());
        tvControl.setVisibility(View.VISIBLE);
        tvControl.setText("更多");
        tvControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner check picks the dialog mode: 1 when the post's uid is the current
                // user's, otherwise 0.
                boolean mine = BrcApplication.userInfo.getUid().equals(photo.getUid());
                EasyPhotoDetailShareDialog dialog = new EasyPhotoDetailShareDialog(EasyPhotoDetailActivity.this, mine ? 1 : 0, followed);
                dialog.setDelegate(EasyPhotoDetailActivity.this);
                dialog.show(mine);
            }
        });
        // Inflated without a parent and added as a list header so the post scrolls together with
        // its comments.
        View header = getLayoutInflater().inflate(R.layout.view_easy_photo_detail_head, null);
        Utils.setUserAvatar((ImageView) header.findViewById(R.id.easy_photo_detail_userpic), photo.getHeadPic());
        ((TextView) header.findViewById(R.id.easy_photo_detail_name)).setText(photo.getUname());
        ((TextView) header.findViewById(R.id.easy_photo_detail_time)).setText(DateUtil.formatDate(photo.getUptime()));
        ((TextView) header.findViewById(R.id.easy_photo_detail_content)).setText(photo.getContent());
        LinearLayout pics = (LinearLayout) header.findViewById(R.id.easy_photo_detail_pics);
        // Blank entries from the split picture string are skipped; adjustViewBounds keeps each
        // image's aspect ratio.
        for (String url : Utils.getUrls(photo.getSmallpic())) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            pics.addView(image);
            PhotoLoadUtil.loadImageView(url, image);
        }
        ListView listView = (ListView) findViewById(R.id.easy_photo_detail_list);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(header);
        adapter = new EasyPhotoDetailCommentAdapter(this, comments);
        listView.setAdapter(adapter);
        etComment = (EditText) findViewById(R.id.easy_photo_detail_et_comment);
        findViewById(R.id.easy_photo_detail_bt_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and blank input sends nothing; the trimmed text becomes the
                // content parameter.
                if (etComment.getText().toString().trim().length() > 0) {
                    new PostTask("commentbyadd").execute(etComment.getText().toString().trim());
                }
            }
        });
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        // The post text is what every share() call sends.
        mController.setShareContent(photo.getContent());
    }

    /** Posts to the "act" backend for this post: list or add comments, follow, delete. */
    private class PostTask extends AsyncTask<String, Integer, String> {
        private final String api;

        PostTask(String api) {
            this.api = api;
        }

        @Override
        protected String doInBackground(String... args) {
            // Every request carries the user and post ids; content is added only when an argument
            // is given, as for commentbyadd.
            HashMap<String, Object> params = Utils.emptyHashMap();
            params.put("uid", BrcApplication.userInfo.getUid());
            params.put("uname", BrcApplication.userInfo.getUname());
            params.put("id", photo.getId());
            if (args.length > 0) {
                params.put("content", args[0]);
            }
            return HttpConnaction.doPost(HOST + api, params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Status 100 is the only success; an empty reply or any other status shows the failure
            // toast whatever the endpoint.
            if (TextUtils.isEmpty(result) || ResponsePraseUtil.getStatusFromJson(result) != 100) {
                showToast(R.string.failure);
            } else if ("commentbylist".equals(api)) {
                comments.clear();
                comments.addAll(JSON.parseArray(ResponsePraseUtil.getDataFromJson(result), EasyPhotoComment.class));
                adapter.notifyDataSetChanged();
            } else if ("commentbyadd".equals(api)) {
                etComment.setText("");
                // After adding, the list is fetched again rather than inserted locally, so the new
                // comment appears as the server stores it.
                new PostTask("commentbylist").execute();
            } else if ("collectpost".equals(api)) {
                // collectpost toggles: two successful follows return followed to false.
                followed = !followed;
                showToast(R.string.success);
            } else {
                // The remaining endpoint, delpost from delete(), closes the screen once the post
                // is gone.
                showToast(R.string.success);
                finish();
            }
        }
    }

    private void share(SHARE_MEDIA media) {
        // Posts the share content set in initView to the chosen platform; the listener leaves
        // start and completion unhandled.
        mController.postShare(this, media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            }
        });
    }

    @Override
    public void sharexlwb() {
        share(SHARE_MEDIA.SINA);
    }

    @Override
    public void sharepyq() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void shareQQhy() {
        share(SHARE_MEDIA.QQ);
    }

    @Override
    public void shareweixin() {
        share(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void shareQQkj() {
        share(SHARE_MEDIA.QZONE);
    }

    @Override
    public void jubao() {
        // The report screen gets the post id and the easy-photo category.
        Intent intent = new Intent(this, UserReport.class);
        intent.putExtra("CARD_ID", photo.getId());
        intent.putExtra("CATEGORY", UserReport.CATEGORY_EASY_PHOTO);
        startActivity(intent);
    }

    @Override
    public void guanzhu() {
        new PostTask("collectpost").execute();
    }

    @Override
    public void delete() {
        new PostTask("delpost").execute();
    }
}
