/*
 * Shows one comment on a goods listing with its replies underneath, and lets the user post a
 * reply. The page's comment arrives as intent extras. initView fills the header from them and sets
 * up the input, and initData reads the comment and goods ids and calls getAllGoodsComment, which
 * loads the replies into a RecyclerView. Replies go through saveComment, either from the
 * keyboard's send action or from the button, and a successful save clears the input and reloads
 * the whole list. parentCommentId is shared state: it starts as this page's comment id, and
 * tapping a reply switches it so the next post answers that reply.
 */
package com.belsalin.community.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.adapter.ChildCommentAdapter;
import com.belsalin.community.model.ParentCommentInfo;
import com.belsalin.community.utils.FullyLinearLayoutManager;
import com.belsalin.community.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiaozaoCommentActivity extends BaseActivity2 {
    @BindView(R.id.civ_comment_userheader)
    CircleImageView civCommentUserheader;
    @BindView(R.id.tv_comment_username)
    TextView tvCommentUsername;
    @BindView(R.id.tv_comment_uptime)
    TextView tvCommentUptime;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.rcl_child_comment)
    RecyclerView rclChildComment;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tiaozao_et_comment)
    EditText tiaozaoEtComment;
    @BindView(R.id.bt_comment)
    Button btComment;
    @BindView(R.id.tiaozao_bottom_comment)
    LinearLayout tiaozaoBottomComment;
    @BindView(R.id.ll_pcontent)
    LinearLayout llPcontent;
    /**
     * Backing list for the reply adapter; the same instance is cleared and refilled on every load,
     * and item clicks index into it by adapter position.
     */
    private List<ParentCommentInfo> mParentCommentInfoList;
    /**
     * A new adapter is built on every successful load; the old one is not updated in place.
     */
    private ChildCommentAdapter mChildCommentAdapter;
    /**
     * Comment whose replies are fetched. initData reads it from the "commentId" extra, which is
     * the same extra initView puts into parentCommentId.
     */
    private String mCommentId;
    /**
     * Goods id sent with every saveComment; it stays null until initData has read the "goodsId"
     * extra.
     */
    private String mGoodsId;
    private String mHeadImg;
    /**
     * Holds the last text the button path took from the input; the keyboard path uses a local
     * variable instead.
     */
    private String mCommentContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here and reused by every load, which clears and refills it.
        mParentCommentInfoList = new ArrayList<>();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_comment;
    }

    /**
     * Id of the comment a new reply is posted under. It starts as this page's comment and is
     * replaced when a reply in the list is tapped, so later posts nest under that reply.
     */
    String parentCommentId;
    String parentUseerName;

    @Override
    public void initView() {
        mHeadImg = getIntent().getStringExtra("userImg");
        RequestOptions options = new RequestOptions()
                .error(R.drawable.my_head)
                .placeholder(R.drawable.my_head);
        // With no image extra, Glide is skipped entirely, and the placeholder and error drawables
        // never apply.
        if (mHeadImg != null) {
            Glide.with(activity).load(mHeadImg).apply(options).into(civCommentUserheader);
        }
        parentCommentId = getIntent().getStringExtra("commentId");
        parentUseerName = getIntent().getStringExtra("userUsername");
        tvCommentUsername.setText(parentUseerName);
        tvCommentUptime.setText(getIntent().getStringExtra("createTime"));
        tvCommentContent.setText(getIntent().getStringExtra("commentContent"));
        // The hint is the reply prefix plus the author's name and a colon. Tapping a reply later
        // replaces it with the same prefix and that reply's author, without the colon.
        tiaozaoEtComment.setHint("回复" + getIntent().getStringExtra("userUsername") + ":");
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(activity);
        rclChildComment.setLayoutManager(fullyLinearLayoutManager);
        //底部输入框的点击事件，监听软键盘的回车按钮
        tiaozaoEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled and consumed by returning true; any other action
                // returns false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The keyboard is hidden before validation, so it closes even when the text is
                    // rejected.
                    InputMethodManager manager = (InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(tiaozaoEtComment.getWindowToken(), 0);
                    String content = tiaozaoEtComment.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        toast(R.string.please_talk_something_200);
                        return true;
                    }
                    // Length counts UTF-16 units: 200 passes, while 201 is rejected with a toast
                    // and nothing is sent.
                    if (content.length() > 200) {
                        toast("请输入小于200个字");
                        return true;
                    }
                    if (BrcApplication.isLoginBrcServer()) {
                        toast(R.string.not_login_brc_server);
                        return true;
                    }
                    // Posts under parentCommentId, which may point at a tapped reply rather than
                    // at the page's comment.
                    saveComment(content, parentCommentId);
                    return true;
                }
                return false;

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Both ids come from intent extras, and saveComment sends mGoodsId, so posting relies on
        // this method having run.
        mCommentId = getIntent().getStringExtra("commentId");
        mGoodsId = getIntent().getStringExtra("goodsId");
        getAllGoodsComment();
    }

    /**
     * Fetches every reply of mCommentId and rebuilds the list. A non-200 status, a null body or a
     * code other than "0" leaves the current list and adapter untouched, and the loading indicator
     * is hidden on every outcome.
     */
    private void getAllGoodsComment() {
        showLoading();
        ApiClient.getInstance().getAllGoodsComments(activity, mCommentId, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean success, Call call, Response response, Exception e) {
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean success, JSONObject result, Request request, Response response) {
                hideLoading();
                if (response.code() == 200) {
                    if (result != null) {
                        try {
                            BrcLog.e("TiaozaoDetailActivity+全部评论", result.toString());
                            if ("0".equals(result.getString("code"))) {
                                // getJSONArray throws before the clear below when "data" is
                                // missing or not an array, so a malformed response keeps the old
                                // list; the exception is only printed.
                                JSONArray jsonArray = result.getJSONArray("data");
                                mParentCommentInfoList.clear();
                                // The org.json array is turned back into text and parsed by
                                // fastjson into ParentCommentInfo objects.
                                mParentCommentInfoList.addAll(JSON.parseArray(jsonArray.toString(), ParentCommentInfo.class));
                                // A fresh adapter and item listener are installed on each load,
                                // replacing the previous ones.
                                mChildCommentAdapter = new ChildCommentAdapter(R.layout.item_childs_comment, mParentCommentInfoList,
                                        activity, mCommentId);
                                rclChildComment.setAdapter(mChildCommentAdapter);
                                mChildCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The tapped reply becomes the parent for the next post;
                                        // position indexes the same list the adapter was built
                                        // from.
                                        parentCommentId = mParentCommentInfoList.get(position).getCommentId();
                                        //回复哪个人
                                        tiaozaoEtComment.setHint("回复" + mParentCommentInfoList.get(position).getUserUsername());

                                    }
                                });
                            } else if ("1".equals(result.getString("code"))) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Posts commentContent for mGoodsId under parentId. On a 200 response with code "0" it reloads
     * the replies and clears the input. The server's "msg" is toasted whatever the code, and a
     * missing field ends in a printed JSONException.
     */
    public void saveComment(String commentContent, String parentId) {
        showLoading();
        ApiClient.getInstance().saveComment(activity,
                commentContent,
                mGoodsId,
                parentId,
                new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean success, Call call, Response response, Exception e) {
                        hideLoading();
                    }

                    @Override
                    public void onJsonResponse(boolean success, JSONObject result, Request request, Response response) {
                        hideLoading();
                        if (response.code() == 200) {
                            if (result != null) {
                                try {
                                    BrcLog.e("TiaozaoDetailActivity+保存评论", result.toString());
                                    if ("0".equals(result.getString("code"))) {
                                        // Reloading does not touch parentCommentId or the hint, so
                                        // a reply tapped earlier stays the target for the next
                                        // post.
                                        getAllGoodsComment();
                                        tiaozaoEtComment.setText("");
                                    } else if ("1".equals(result.getString("code"))) {

                                    }
                                    toast(result.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Button path: only empty input is rejected here, because the length and login checks of the
     * keyboard path are not applied. The text is also kept in mCommentContent.
     */
    @OnClick(R.id.bt_comment)
    public void onViewClicked() {
        mCommentContent = tiaozaoEtComment.getText().toString();
        if (TextUtils.isEmpty(mCommentContent)) {
            toast(R.string.please_talk_something_200);
            return;
        } else {
            saveComment(mCommentContent, parentCommentId);

        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_all_comment;
    }

}
