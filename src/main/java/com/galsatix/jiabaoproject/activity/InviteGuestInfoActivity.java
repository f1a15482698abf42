/*
 * Shows the details of one guest invitation taken from the "GUEST_INVITE_INFO" extra and lists its
 * guests with a share action for each. Tapping a guest's share entry builds a ShareInfo from that
 * guest's content and opens a SharePopupWindow. The link inside 【】 brackets, if any, becomes the
 * share URL. Back navigation depends on the "tag" extra: when it is present, the user returns to
 * an existing GuestMainActivity instead of simply finishing. The prompt text on top is colored
 * from "微信" through "QQ".
 */
package com.galsatix.jiabaoproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import com.galsatix.jiabaoproject.Common.CallbackBundle;
import com.galsatix.jiabaoproject.Common.IViewProvider;
import com.galsatix.jiabaoproject.adapter.GuestListForShareProvider;
import com.galsatix.jiabaoproject.adapter.MiltilViewListAdapter;
import com.galsatix.jiabaoproject.base.BaseScrollFragmentActivity;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.bean.GuestInviteInfo;
import com.galsatix.jiabaoproject.bean.ShareInfo;
import com.galsatix.jiabaoproject.constant.Constants;
import com.galsatix.jiabaoproject.utils.StringUtils;
import com.galsatix.jiabaoproject.view.MyListView;
import com.galsatix.jiabaoproject.view.SharePopupWindow;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邀请的信息界面
 */
public class InviteGuestInfoActivity extends BaseScrollFragmentActivity {
    private int Type;

    private MyListView mGuestListView;
    private MiltilViewListAdapter<Integer, Integer> mGuestListViewAdapter;
    private ArrayList<Class<? extends IViewProvider<Integer, Integer>>> providers;

    private GuestInviteInfo mGuestInviteInfo;
    private String tag;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_guest_invite_info);
        setCustomTitle("邀请信息");
        setMoreHide();
        TextView tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        tv_prompt.setText(getColorStr(getString(R.string.prompt_invite_success)));
        mGuestListView = (MyListView) findViewById(R.id.listView_guest);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Type = getIntent().getIntExtra("type", 0);
        // Everything list-related below runs only when this extra is present; without it the
        // screen shows just the prompt and the back handling.
        mGuestInviteInfo = (GuestInviteInfo) getIntent().getSerializableExtra("GUEST_INVITE_INFO");
        tag = getIntent().getStringExtra("tag");
        providers = new ArrayList<>();
        providers.add(GuestListForShareProvider.class);
        if (mGuestInviteInfo != null) {
            mGuestListViewAdapter = new MiltilViewListAdapter<>(this, mGuestInviteInfo.getGuestInfoList(), providers, new CallbackBundle<Integer>() {
                @Override
                public void callback(Integer args) {
                    // The callback argument is the tapped row's index into the invitation's guest
                    // list.
                    GuestInfo g = mGuestInviteInfo.getGuestInfoList().get(args);
                    ShareInfo shareInfo = new ShareInfo();
                    String message = "";
                    // Keeps message non-null, so the pattern matcher below always receives a
                    // string even when the guest has no content.
                    if (TextUtils.isEmpty(g.getGuestContent())) {
                        message = "";
                    } else {
                        message = g.getGuestContent();
                    }
                    shareInfo.setShareText(message);
                    shareInfo.setShareTitle("收到一个邀请函");
                    String shareUrl = Constants.APP_DOWNLOAD_URL;
                    // Non-greedy match of one 【...】 segment; the loop keeps the last one found, so
                    // "a【x】b【y】" yields "【y】", and with no brackets the default download URL is
                    // kept.
                    Pattern pattern = Pattern.compile("\\【.*?\\】");
                    Matcher matcher = pattern.matcher(message);
                    while (matcher.find()) {
                        // The escaped pattern matches only the literal pair "【】", so an empty
                        // bracket pair becomes the empty string while other matches keep their
                        // brackets until the next step.
                        shareUrl = matcher.group().replaceAll("\\【】", "");
                    }
                    // Strips any remaining brackets, turning "【y】" into "y"; the default URL
                    // passes through unchanged.
                    shareInfo.setShareUrl(shareUrl.replace("【", "").replace("】", ""));
                    SharePopupWindow popupWindow = new SharePopupWindow(InviteGuestInfoActivity.this, shareInfo, 2);
                    popupWindow.show(mContentView);
                }
            }, 4);
            mGuestListViewAdapter.setValue(2);
            mGuestListView.setAdapter(mGuestListViewAdapter);

            StringBuffer gut = new StringBuffer();
            ///项目名称
            String project = new SpUtil(this).getStringValue("projectName");
            ArrayList<GuestInfo> guestInfoList = mGuestInviteInfo.getGuestInfoList();
            ////拼接名字
            int index = 0;
            StringBuffer guestName = new StringBuffer();
            for (int i = 0; i < guestInfoList.size(); i++) {
                if(!TextUtils.isEmpty(guestInfoList.get(i).getGuestName())) {
                    if (index != 0) {
                        guestName.append(",");
                    }
                    guestName.append(guestInfoList.get(i).getGuestName());
                    index++;
                    if (index >= 3) {
                        break;
                    }
                }
            }

            if (index == 0) {
                guestName.append("以下");
                guestName.append(guestInfoList.size());
                guestName.append("人");
            } else if (index < guestInfoList.size()) {
                guestName.append("等");
                guestName.append(guestInfoList.size());
                guestName.append("人");
            }
            gut.append("您将邀请");
            gut.append(guestName.toString());
            gut.append("到");
            gut.append(StringUtils.nullStringToDefault(project));

            switch (Type) {
                case 0:
                    gut.append("做客。\n做客时间");
                    gut.append(mGuestInviteInfo.getTimeShow());
                    gut.append("。");
                    break;
                case 1:
                    gut.append("服务。\n服务时间从现在起90分钟内。");
                    break;
                case 2:
                    gut.append("服务。\n服务时间");
                    gut.append(mGuestInviteInfo.getTimeShow());
                    gut.append("。");
                    break;
                case 3:
                    String show = mGuestInviteInfo.getTimeShow().toString();
                    if (show.contains("从不"))
                        show = show.replace("从不", "");
                    gut.append("\n到访时间");
                    gut.append(show);
                    gut.append("。");
                    break;

            }
            gut.append("\n以上客人将使用您的邀请二维码自助出入。");
        }

        // When tag is set, back returns to GuestMainActivity: CLEAR_TOP with SINGLE_TOP pops the
        // activities above an existing instance and reuses it rather than creating a new one.
        // Otherwise it only finishes this screen.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(tag)) {
                    Intent intent = new Intent(InviteGuestInfoActivity.this, GuestMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void doBack() {
        Intent intent = new Intent(InviteGuestInfoActivity.this, GuestMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.doBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key is handled; repeats fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (!StringUtils.isEmpty(tag)) {
                Intent intent = new Intent(InviteGuestInfoActivity.this, GuestMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                finish();
            }
            // Returning true consumes the key, so the system's default back behavior does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取局部字体颜色样式
     * @param message 提示信息
     */
    private SpannableString getColorStr(String message) {
        // The message must contain "微信" and "QQ", with "微信" first: the span runs from the first
        // "微信" to the end of the first "QQ" (+2 is its length). For "分享到微信或QQ" the span is
        // "微信或QQ".
        SpannableString span = new SpannableString(message);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_common)),
                message.indexOf("微信"),
                message.indexOf("QQ") + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

}
