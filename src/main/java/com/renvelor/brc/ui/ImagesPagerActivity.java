/*
 * Shows a news item's photos in a swipeable pager with a circle indicator. onCreate reads the news
 * item from the launching intent and requests its photo list through AppContext.aq. The callback
 * parses the list and attaches a WebViewPagerAdapter. The callback also jumps to pagerPosition,
 * which comes from an intent extra or from saved state. The return button and the back key both
 * close the screen, and when the screen was opened from a notification they first go to
 * MainTabActivity. A questionnaire button opens FormsDetail for the news item's model id.
 */
package com.renvelor.brc.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.WebViewPagerAdapter;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.Photo;
import com.renvelor.brc.ui.category.FormsDetail;
import com.renvelor.brc.util.StringUtils;
import com.rallanor.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagesPagerActivity extends BaseActivity{
    private CirclePageIndicator mIndicator;
    private News curNews;
    private boolean isFromNotify = false;
    private Button quesBtn;
    private View returnBtn;
    private TextView newsTitle;
    private static final String STATE_POSITION = "STATE_POSITION";
    private ViewPager viewPager;
    private WebViewPagerAdapter pagerAdapter;
    private ArrayList<Photo> photoes;
    private int pagerPosition;
    MediaScannerConnection msc;
    /**
     * On HTTP 200 each entry of the "photolist" array is parsed into a Photo and appended to
     * photoes. The pager and indicator are then bound to a new adapter and moved to pagerPosition.
     */
    private AjaxCallback<JSONObject> picsCallBack = new AjaxCallback<JSONObject>(){

        @Override
        public void callback(String url, JSONObject json, AjaxStatus status) {
            if(200 == status.getCode()){
                try {
                    JSONArray array = json.getJSONArray("photolist");
                    // A missing or empty list returns early, so the pager keeps no adapter and
                    // shows nothing.
                    if(null == array || 0 == array.length()){
                        return ;
                    }
                    // The list is created only once, and later responses add to it rather than
                    // replace it.
                    if(null == photoes) photoes = new ArrayList<Photo>();
                    for (int i = 0; i < array.length(); i++) {
                        photoes.add(Photo.parse(array.optJSONObject(i)));
                    }
                    pagerAdapter = new WebViewPagerAdapter(
                            ImagesPagerActivity.this, photoes);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(pagerPosition);

                    mIndicator.setViewPager(viewPager);
                    mIndicator.setCurrentItem(pagerPosition);
                } catch (Exception e) {
                    // Any parse or binding failure is only printed, and the pager stays as it was.
                    e.printStackTrace();
                }

            } else {
                // For any status other than 200, the user sees a network error toast and no photos
                // load.
                toast(getString(R.string.network_error));
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_images_pager);
        initViews();

        Bundle intent = getIntent().getExtras();
        curNews = (News)getIntent().getSerializableExtra("curNews");
        String Notify=(String) getIntent().getSerializableExtra("Notify");
        String title = getIntent().getStringExtra("title");
        // Only the exact extra value "Notify" marks the launch as coming from a notification.
        if (Notify!=null && Notify.length()>0 &&Notify.equals("Notify")) {
            isFromNotify = true;
        }
        // curNews must be present in the intent, because its URL is dereferenced here without a
        // check.
        String url = curNews.getUrl();

        //设置标题
        if("1".equals(title)){
            newsTitle.setText("详情");
        }else{
            newsTitle.setText(curNews.getTitle());
        }

        // The questionnaire button stays hidden unless the news item carries a non-empty model id.
        if(!StringUtils.isEmpty(curNews.getModelid())){
            quesBtn.setVisibility(View.VISIBLE);
        }
        // Escaped "&amp;" sequences in the stored URL are turned back into "&" before the request.
        AppContext.aq.ajax(url.replace("&amp;", "&"),JSONObject.class, picsCallBack);

        // The start page defaults to 0, and a saved position from recreation overrides the intent
        // value.
        pagerPosition = intent.getInt("com.renvelor.drc.IMAGE_POSITION", 0);
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
    }

    private void initViews(){
        viewPager = (ViewPager) findViewById(R.id.newsImgPager);
        mIndicator= (CirclePageIndicator) findViewById(R.id.indicator);
        returnBtn = findViewById(R.id.return_btn);
        quesBtn = (Button)findViewById(R.id.questionary_btn);

        newsTitle = (TextView)findViewById(R.id.news_title_name);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A notification launch has no screen behind it, so the main tab screen is opened
                // before finishing.
                if(isFromNotify)
                    skip(MainTabActivity.class);
                finish();
            }
        });

        quesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImagesPagerActivity.this,FormsDetail.class);
                // The token comes from the "Token" preferences and is an empty string when none
                // was stored.
                SharedPreferences sp = getSharedPreferences("Token", MODE_PRIVATE);
                String token = sp.getString("token", "");
                intent.putExtra("flag",2);
                intent.putExtra("token",token);
                intent.putExtra("modelId",curNews.getModelid());
                startActivity(intent);
            }
        });
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the visible page lets onCreate restore it after recreation.
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back mirrors the return button and is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromNotify)
                skip(MainTabActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
