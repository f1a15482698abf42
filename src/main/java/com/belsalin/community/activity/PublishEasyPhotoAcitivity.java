/*
 * Collects a tag, text and gallery pictures, then sends them in one multipart post. Tags come from
 * PhotoTagPreference, and each becomes a radio button whose id is the tag's key, so the checked
 * button id is the tag id sent to the server. Picked pictures are recorded twice: as file paths in
 * paths for the upload, and as thumbnails in picContainer. The send button checks the blacklist
 * flag, then the tag, then the text. PublishTask does the post off the main thread and closes the
 * screen on success.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.model.PhotoTag;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.preference.PhotoTagPreference;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.SysPhotoUtils;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Writes a post for the neighbourhood square: a tag, the text and up to nine pictures from the
 * gallery. Users on the blacklist (BrcApplication.isSendEasyPhoto false) cannot send.
 */
public class PublishEasyPhotoAcitivity extends BaseActivity {
    /**
     * The add button stops opening the gallery once paths holds this many; at nine pictures, taps
     * do nothing.
     */
    private static final int MAX_PICS = 9;
    private EditText etContent;
    private RadioGroup tagGroup;
    private LinearLayout picContainer;
    private final List<String> paths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_easy_photo);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("发帖");
        tvControl.setVisibility(View.VISIBLE);
        tvControl.setText("发布");
        etContent = (EditText) findViewById(R.id.publish_easy_photo_et_content);
        tagGroup = (RadioGroup) findViewById(R.id.publish_easy_photo_tags);
        picContainer = (LinearLayout) findViewById(R.id.publish_easy_photo_pics);
        SparseArray<PhotoTag> tags = new PhotoTagPreference(this).getPhotoTag();
        // A null tag store adds no buttons, and the send check then stops at the tag.
        for (int i = 0; tags != null && i < tags.size(); i++) {
            RadioButton button = new RadioButton(this);
            button.setId(tags.keyAt(i));
            button.setText(tags.valueAt(i).getTypename());
            tagGroup.addView(button);
        }
        findViewById(R.id.publish_easy_photo_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paths.size() < MAX_PICS) {
                    SysPhotoUtils.selectPicFromLocal(PublishEasyPhotoAcitivity.this);
                }
            }
        });
        tvControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BrcApplication.isSendEasyPhoto) {
                    showToast("您暂时不能发帖");
                } else if (tagGroup.getCheckedRadioButtonId() == -1) {
                    showToast("请选择标签");
                } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    showToast("请输入内容");
                } else {
                    // The same trimmed text is checked above and sent, so leading and trailing
                    // spaces never reach the server.
                    new PublishTask().execute(etContent.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the local-gallery request with a returned Uri is handled here; every result is
        // still passed on to the base class.
        if (requestCode == SysPhotoUtils.REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
            Uri uri = data.getData();
            paths.add(SysPhotoUtils.getFilePathFromUri(this, uri));
            ImageView image = new ImageView(this);
            // 72 dp converted to pixels for the current screen density.
            int size = Utils.dip2px(this, 72);
            // Inserting at childCount - 1 puts each thumbnail before the last child, so that child
            // stays at the end. With only that child present, the first picture goes to index 0
            // and the next to index 1.
            picContainer.addView(image, picContainer.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
            PhotoLoadUtil.loadImageView(uri, image);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class PublishTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showDialog();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HashMap<String, Object> map = Utils.emptyHashMap();
            map.put("uid", BrcApplication.userInfo.getUid());
            map.put("uname", BrcApplication.userInfo.getUname());
            map.put("region", String.valueOf(BrcApplication.userInfo.getRegion()));
            map.put("project", String.valueOf(BrcApplication.userInfo.getProject()));
            map.put("projectname", BrcApplication.userInfo.getProjectname());
            map.put("sId", String.valueOf(tagGroup.getCheckedRadioButtonId()));
            map.put("content", params[0]);
            // Seconds rather than milliseconds: the clock value divided by 1000 with the remainder
            // dropped, so 2500 ms gives 2.
            map.put("uptime", String.valueOf(System.currentTimeMillis() / 1000));
            String result = HttpConnaction.doPostMultiFile("http://act.community.example/api/matearticlebyadd", paths, map);
            // Success needs a non-empty reply whose status, as read by ResponsePraseUtil, is 100;
            // an empty reply counts as failure.
            return !TextUtils.isEmpty(result) && ResponsePraseUtil.getStatusFromJson(result) == 100;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            cancelDialog();
            // On failure the screen stays open with the text and pictures, so the user can send
            // again.
            showToast(result ? R.string.success : R.string.failure);
            if (result) {
                finish();
            }
        }
    }
}
