/*
 * Shows one complaint or suggestion record and lets the user rate it with three star bars or post
 * a feedback message. The record comes either as a serialized bean in the launching intent or, for
 * push and notification launches, from a detail request by id; fillViewData then renders it and
 * starts the star, photo and tracking loads. currentInfo is the shared state every later request
 * takes requirementId from, so nothing may call those loads before it is set. Pull-to-refresh
 * retries whichever star or photo load has not yet had a response and always reloads tracking.
 * Submitting ratings closes the screen, while posting a message triggers a refresh.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.view.ListViewForScrollView;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.ProcessAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.ComplaintsPraiseBean;
import com.renvelor.brc.bean.WorkOrderTrackingBean;
import com.renvelor.brc.jpush.JpushActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.PictureViewerActivity;
import com.renvelor.brc.widget.ScrollViewGridView;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 投诉建议或投诉建议评价
 */
public class ComplaintsPraiseEvaluateActivity extends JpushActivity {
    private View return_btn;
    private PullToRefreshScrollView  main_scrollveiw;
    private TextView hit_message;
    private RatingBar service_speed;
    private RatingBar service_quality;
    private RatingBar service_attitude;
    private RelativeLayout suggest_rl;
    private EditText suggest;
    private TextView suggest_length;
    private Button submit_suggest;
    private TextView task_no;
    private TextView contacts;
    private TextView contact_number;
    private TextView address;
    private ImageView current_state_iv;
    private TextView finish_time;
    private TextView complaint_context;
    private ScrollViewGridView update_photo;
    private ProcessAdapter processAdapter;
    private ListViewForScrollView progress_list;
    private Button submit_feedback;
    private EditText feedback;

    private UpdatePhotoAdapter photoAdapter;
    /**
     * Photo URLs filled by loadImg; the adapter reads from this list and the whole list is passed
     * to the picture viewer on tap.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Cleared and refilled in place rather than replaced, and this same object is passed to
     * ProcessAdapter when the adapter is first created, so later loads only call
     * notifyDataSetChanged.
     */
    private ArrayList<WorkOrderTrackingBean> workOrderTracking = new ArrayList<>();
    /**
     * Never changed in this class, so the tracking request always asks for page "1".
     */
    private int page = 1;
    /**
     * Null until initData or loadInfo sets it; the refresh handler checks for null, but loadStart,
     * loadImg, loadTrackStatus and the submit methods read requirementId from it directly.
     */
    private ComplaintsPraiseBean currentInfo;
    /**
     * Set true when any response arrives, including one whose status is not "1", and false on a
     * transport error, so refresh retries the star load only after an error.
     */
    private boolean isStarsSuccess = false;
    /**
     * Same rule as isPhotoSuccess's star counterpart: true after any response, false after an
     * error, and refresh calls loadImg again only while false.
     */
    private boolean isPhotoSuccess = false;
    /**
     * Requirement id sent by loadInfo; it is set only on the push and notification launch paths
     * and stays "" otherwise.
     */
    private String mItemId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_praise_evaluate);
        initView();
        initData();
    }

    private void initView() {
        return_btn = findViewById(R.id.return_btn);
        main_scrollveiw = findViewById(R.id.main_scrollveiw);
        hit_message = findViewById(R.id.hit_message);
        service_speed = findViewById(R.id.service_speed);
        service_quality = findViewById(R.id.service_quality);
        service_attitude = findViewById(R.id.service_attitude);
        suggest_rl = findViewById(R.id.suggest_rl);
        suggest = findViewById(R.id.suggest);
        suggest_length = findViewById(R.id.suggest_length);
        submit_suggest = findViewById(R.id.submit_suggest);
        task_no = findViewById(R.id.task_no);
        contacts = findViewById(R.id.contacts);
        contact_number = findViewById(R.id.contact_number);
        address = findViewById(R.id.address);
        current_state_iv = findViewById(R.id.current_state_iv);
        finish_time = findViewById(R.id.finish_time);
        complaint_context = findViewById(R.id.complaint_context);
        update_photo = findViewById(R.id.update_photo);
        progress_list = findViewById(R.id.progress_list);
        feedback = findViewById(R.id.feedback);
        submit_feedback = findViewById(R.id.submit_feedback);

        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppManager holds no MainTabActivity, the main tabs are opened before this
                // screen finishes, so closing it still leaves them to return to; onKeyDown repeats
                // this for the hardware back key.
                if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
                    skip(MainTabActivity.class);
                }
                finish();
            }
        });


        suggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the typed length against 500, e.g. 12 characters gives "12/500"; this
                // watcher only displays the count and does not cut the text.
                suggest_length.setText(s.length() + "/500");
                // Puts the prompt hint back whenever the field is emptied.
                if (s.length() == 0) {
                    suggest.setHint("提点什么建议吧，以便我们以后为您提供更好的服务");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //提交建议
        submit_suggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The float rating is turned into text and cut at the dot, so 4.0 becomes "4" and
                // a half star such as 3.5 becomes "3"; an untouched bar gives "0".
                String speedScore = service_speed.getRating() + "";
                speedScore = speedScore.split("\\.")[0];
                String qualityScore = service_quality.getRating() + "";
                qualityScore = qualityScore.split("\\.")[0];
                String attitudeScore = service_attitude.getRating() + "";
                attitudeScore = attitudeScore.split("\\.")[0];
                String advice = suggest.getText().toString();
                // Checked in the order speed, quality, attitude, and only the first unset score is
                // reported; the advice text may be empty.
                if (speedScore.equals("0")) {
                    toast("速度评分为空");
                } else if (qualityScore.equals("0")) {
                    toast("质量评分为空");
                } else if (attitudeScore.equals("0")) {
                    toast("态度评分为空");
                } else {
                    // Argument order is advice, quality, speed, attitude, matching submitGrade's
                    // parameters (adv, qua, soe, att), not the order the scores were read above.
                    submitGrade(advice, qualityScore, speedScore, attitudeScore);
                }
            }
        });
        update_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, PictureViewerActivity.class);
                intent.putExtra("images", photos);
                // The viewer is given a 1-based page, so tapping the first photo at position 0
                // opens page 1.
                intent.putExtra("page", position + 1);
                startActivity(intent);
            }
        });
        // Only a pull down from the top of the scroll view starts a refresh.
        main_scrollveiw.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        main_scrollveiw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Without network or a loaded record the pull is ended at once; otherwise stars
                // reload only for status "3" records still lacking a response.
                if (AppUtils.networkFilter(activity) && currentInfo != null) {
                    if (!isStarsSuccess && "3".equals(currentInfo.status)) {
                        loadStart();
                    }
                    if (!isPhotoSuccess) {
                        loadImg();
                    }
                    // Only the tracking callbacks call onRefreshComplete, so the pull indicator
                    // stays until this request answers, whatever happens to the star and photo
                    // loads.
                    loadTrackStatus();
                } else {
                    main_scrollveiw.onRefreshComplete();
                }

            }
        });


        //提交反馈
        submit_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only shows the prompt string; nothing is sent.
                String sug = feedback.getText().toString();
                if (!StringUtils.isEmpty(sug)) {
                    commitComment(sug);
                } else {
                    toast(getString(R.string.str_shuruliuyan));
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Three launch paths: a push delivered through JpushActivity supplies mId, a notification
        // intent supplies "msgId", and any other launch carries the whole record as the "item"
        // extra and skips the detail request.
        if (mIsPush) {//jpush传递过来的数据
            mItemId = mId;
            loadInfo();
        } else if (intent.getBooleanExtra("notification", false)) {
            mItemId = intent.getStringExtra("msgId");
            loadInfo();
        } else {
            currentInfo = (ComplaintsPraiseBean) intent.getSerializableExtra("item");
            fillViewData();
        }


    }

    private void fillViewData() {
        // Renders the record and starts the follow-up loads, so it must run only after currentInfo
        // is assigned.
        task_no.setText(currentInfo.requirementId);
        complaint_context.setText(currentInfo.content);
        contacts.setText("联系人：" + currentInfo.contactName);
        if (currentInfo.mobileNo != null && currentInfo.mobileNo.length() >= 11) {
            // Masks the middle four digits of a number, e.g. "13812345678" becomes
            // "138****5678"; a missing number or one shorter than 11 characters is not shown.
            contact_number.setText(currentInfo.mobileNo.substring(0, 3) + "****" + currentInfo.mobileNo.substring(7, 11));
        }
        address.setText("地址：" + currentInfo.resourceName);
        finish_time.setText("完成时间： " + currentInfo.finishTime);

        // Status "2" keeps the star bars editable and shows the suggestion box and its submit
        // button; the feedback row is hidden.
        if ("2".equals(currentInfo.status)) {
            suggest_rl.setVisibility(View.VISIBLE);
            submit_suggest.setVisibility(View.VISIBLE);
            current_state_iv.setImageResource(R.drawable.byts_tag_b);
            hit_message.setText("如果对我们服务满意，请给5分好评哦");
            (((LinearLayout) feedback.getParent())).setVisibility(View.GONE);
        } else if ("3".equals(currentInfo.status)) {
            suggest_rl.setVisibility(View.GONE);
            submit_suggest.setVisibility(View.GONE);
            service_speed.setRating(0);
            service_speed.setIsIndicator(true);
            service_attitude.setRating(0);
            service_attitude.setIsIndicator(true);
            service_quality.setRating(0);
            service_quality.setIsIndicator(true);
            current_state_iv.setImageResource(R.drawable.byts_tag_c);
            hit_message.setText("感谢您的反馈，我们将努力提供更好的服务");
            loadStart();
            (((LinearLayout) feedback.getParent())).setVisibility(View.GONE);
        }
        // Photos and tracking are loaded for every status, not just "2" and "3".
        loadImg();
        loadTrackStatus();
    }

    @Override
    public void reLoading() {
        // Retry hook for the error pages shown by loadInfo; it repeats the detail request with the
        // current mItemId.
        loadInfo();
    }


    /**
     * 获取物业投诉详情
     */
    private void loadInfo() {
        // With no connection the network error page is shown, and its retry comes back through
        // reLoading.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
        } else {
            try {
                SpUtil spUtil = new SpUtil(activity);
                // Body shape is {"token": ..., "params": {"contactId": ..., "requirementId":
                // ...}}; putOpt leaves a key out when its value is null.
                JSONObject obj = new JSONObject();
                obj.put("token", spUtil.getStringValue("token"));
                JSONObject params = new JSONObject();
                obj.put("params", params);
                params.putOpt("contactId", spUtil.getStringValue("contactId"));
                params.putOpt("requirementId", mItemId);

                // The loading page shown here is hidden first thing in both callbacks.
                showLoadingPage();
                OkHttpUtils.post("https://api.community-app.example/api/requirement/app/query/requirementDtoById").tag(this).postJson(obj.toString()).execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                        toast("刷新失败！请检查网络后重试！");
                        hideLoadingPage();
                        showCodeErrorPage();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject obj, Request request, Response response) {
                        hideLoadingPage();
                        // Only status "1" replaces currentInfo and re-renders; a data block that
                        // fails to parse shows the code error page, and any other status just
                        // toasts the server message.
                        if ("1".equals(obj.optString("status"))) {
                            try {
                                ComplaintsPraiseBean item = ComplaintsPraiseBean.parse(obj.getJSONObject("data"));
                                currentInfo = item;
                                //填充内容
                                fillViewData();
                            } catch (Exception e) {
                                showCodeErrorPage();
                                e.printStackTrace();
                            }
                        } else {
                            activity.toast(obj.optString("message"));
                        }
                    }
                });
            } catch (Exception e) {
                // Only failures while building the request JSON reach this catch; they are logged
                // and no page is shown.
                e.printStackTrace();
            }
        }
    }


    /**
     * 评价等级
     */
    private void loadStart() {
        // The status "1" response carries speedStar, qualityStar and attitudeStar as strings.
        ApiClient.getInstance().getComplainGrade(this, currentInfo.requirementId, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                toast("评价等级加载失败，请检查网络后重试！");
                isStarsSuccess = false;
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
                if ("1".equals(result.optString("status"))) {
                    JSONObject data = result.optJSONObject("data");
                    // An empty or absent star value shows as 5 stars; otherwise the text is parsed
                    // as an integer, e.g. "3" shows 3 stars. The same rule applies to quality and
                    // attitude below.
                    service_speed.setRating("".equals(data.optString("speedStar")) ? 5f : Integer.parseInt(data.optString("speedStar")));
                    service_quality.setRating("".equals(data.optString("qualityStar")) ? 5f : Integer.parseInt(data.optString("qualityStar")));
                    service_attitude.setRating("".equals(data.optString("attitudeStar")) ? 5f : Integer.parseInt(data.optString("attitudeStar")));
                } else {
                    toast(result.optString("message"));
                }
                // Reached for any response, so a status other than "1" still counts as done and a
                // later refresh will not ask again.
                isStarsSuccess = true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the return button and returns true, so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
                skip(MainTabActivity.class);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void submitGrade(String adv, String qua, String soe, String att) {
        // The progress dialog opened here is closed in both callbacks.
        showLoading();
        // Sends the advice and three scores together with a fixed "3" argument.
        ApiClient.getInstance().submitComplainGrade(this, currentInfo.requirementId, adv, "3", qua, soe, att, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                hideLoading();
                toast(getString(R.string.network_error));

            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
                hideLoading();
                // On status 1 the result is set to RESULT_OK, the screen finishes, and an app-wide
                // broadcast with the home-page update action is sent; a status other than 1 or 0
                // gives the user no message.
                if (result.optInt("status") == 1) {
                    toast("评分完成");
                    setResult(Activity.RESULT_OK);
                    finish();
                    AppContext.getInstance().sendBroadcast(new Intent().setAction("com.renvelor.brc.updatehomepage.action"));
                } else if (result.optInt("status") == 0) {
                    toast(result.optString("message"));
                }
            }
        });
    }


    //加载评价图片列表
    private void loadImg() {
        // Photos are requested under the "appComplaintService" type for this record.
        ApiClient.getInstance().loadComlaintPic(activity, currentInfo.requirementId, "appComplaintService", new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                isPhotoSuccess = false;
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
                JSONObject dataObject = result.optJSONObject("data");
                // A missing data object or result array leaves the previous photo list and grid
                // unchanged.
                JSONArray array = dataObject == null ? null : dataObject.optJSONArray("result");
                if (array != null) {
                    // Cleared before refilling, so repeated loads do not append duplicates.
                    photos.clear();
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            // Each array element is read as a URL string; an element that raises
                            // JSONException is logged and skipped.
                            String item = (String) array.get(i);
                            photos.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A fresh adapter is set on each non-empty load; an empty list leaves the
                    // grid's visibility as it was.
                    if (photos.size() > 0) {
                        update_photo.setVisibility(View.VISIBLE);
                        photoAdapter = new UpdatePhotoAdapter();
                        update_photo.setAdapter(photoAdapter);
                    }
                }
                // Marks the load done for any response, so refresh stops calling loadImg.
                isPhotoSuccess = true;
            }
        });
    }

    //加载反馈追踪列表
    private void loadTrackStatus() {

        // The page number goes out as text, here always "1".
        ApiClient.getInstance().queryCommentList1(activity, page + "", currentInfo.requirementId,
                new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                        main_scrollveiw.onRefreshComplete();
                        toast("刷新失败！请检查网络后重试！");
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
                        // Ends the pull indicator before anything else, in both callbacks.
                        main_scrollveiw.onRefreshComplete();
                        if ("1".equals(result.optString("status"))) {
                            // Cleared on every status "1" response before refilling, so refreshes
                            // do not repeat entries.
                            workOrderTracking.clear();
                            JSONObject dataObject = result.optJSONObject("data");
                            JSONArray array = dataObject.optJSONArray("result");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    WorkOrderTrackingBean item = WorkOrderTrackingBean.parse(array.optJSONObject(i));
                                    workOrderTracking.add(item);
                                }
                                // The adapter is created on the first non-empty result; later
                                // results only notify it, relying on the same list object.
                                if (processAdapter == null) {
                                    processAdapter = new ProcessAdapter(workOrderTracking);
                                    progress_list.setAdapter(processAdapter);
                                } else {
                                    processAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty result array shows this notice instead of touching the
                                // adapter.
                                toast("暂无进度跟踪！");
                            }
                        } else {
                            toast(result.optString("message"));
                        }
                    }
                });
    }


    /**
     * 提交评论
     */
    private void commitComment(final String content) {
        showLoading();
        // Sends the message with a fixed "1" argument and null for the remaining three values.
        ApiClient.getInstance().submitComplainComment(activity, currentInfo.requirementId, content, "1", null, null, null, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                hideLoading();
                Toast.makeText(activity, "网络错误，稍后重试!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
                hideLoading();
                if (result.optInt("status") == 1) {
                    // On status 1 the field is emptied and its hint restored before the
                    // confirmation toast.
                    feedback.setText("");
                    feedback.setHint("留言反馈");
                    toast(getString(R.string.str_liuyanchenggong));
                    // Puts the scroll view into the refreshing state, which runs the refresh
                    // listener set in initView, so the tracking list reloads and shows the new
                    // message.
                    main_scrollveiw.setRefreshing(true);
                    // Closes the soft keyboard only after a successful post; failures leave it
                    // open.
                    AppUtils.hideSoftInputMethod(activity, feedback);
                } else if (result.optInt("status") == 0) {
                    toast(result.optString("message"));
                }
            }
        });
    }

    /**
     * Backs the photo grid from the photos list; each item is a URL string and its id is its
     * position.
     */
    private class UpdatePhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the live list size, so the count follows whatever loadImg last put into
            // photos.
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return getPhotoUrl(position);
        }

        public String getPhotoUrl(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates the item layout only when no recycled view is given, storing its two image
            // views in a ViewHolder tag so reused rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_update_photo, null);
                ViewHolder holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.img_close = (ImageView) convertView.findViewById(R.id.img_close);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The remove icon is hidden on every row, because these photos are only shown and
            // tapped, not edited.
            holder.img_close.setVisibility(View.GONE);
            // Loads the URL into the row's image, showing the placeholder drawable while it loads.
            PhotoLoadUtil.loadImageView(getPhotoUrl(position), holder.img, R.drawable.tsby_load_pic);
            return convertView;
        }
    }

    /**
     * Holds the image and close-icon views of one grid row for reuse through the view tag.
     */
    private static class ViewHolder {
        public ImageView img;
        public ImageView img_close;
    }
}
