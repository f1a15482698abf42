/*
 * Loads one flea-market item and its comments from ApiClient, each by its own request started from
 * initData, and fills the screen when the replies arrive. goods is null until the detail reply is
 * parsed, so the phone and share actions check it first. Comments live in one list shared with
 * CommentAdapter; each reload clears and refills it and notifies the adapter. Posting a comment
 * reloads the comments and liking reloads the detail, so the counts shown come from the server
 * rather than from local arithmetic.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.activity.adapter.CommentAdapter;
import com.belsalin.community.model.GoodsInfo;
import com.belsalin.community.model.GoodsPageImg;
import com.belsalin.community.model.ParentCommentInfo;
import com.belsalin.community.view.CircleImageView;
import com.belsalin.community.view.ListViewForScrollView;
import com.belsalin.community.view.PageListScrollView;
import com.bumptech.glide.Glide;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.widget.UMengShare;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One flea-market item ("goodsId" extra): pictures, seller, price and text, likes, and the
 * comments, with a box to add a comment. Tapping the phone dials the seller.
 */
public class TiaozaoDetailActivity extends BaseActivity2 {
    /**
     * These views are used in initView without being looked up in this class, so they have to be
     * bound before initView runs.
     */
    RelativeLayout returnBack, menuShare, titleLayout, commonPageState;
    EditText tiaozaoDetailEtComment;
    Button btComment, reLoading;
    LinearLayout tiaozaoDetailLlBottomComment, commonLoadingError, commonLoading;
    CircleImageView civDetailUserheader;
    TextView tvUsername, tvUptime, tvDetailPrice, tvDetailIsnew, tvDetailContent, tvPicPage, tvDetailUserphone,
            tvDetailCommtent, tvDetailCommtentNum, tvDetailLikeNum, title, tvNoComment, loadingErrorTip, reLoadingHit,
            tvGoodsIssold, tvFromProjectname;
    ViewPager vpDeatilPicture;
    View grayLine;
    ListViewForScrollView tiaozaoLvComment;
    ImageView loadingErrorIv, loadingAnimation;
    PageListScrollView scrollLl;

    private String goodsId;
    private GoodsInfo goods;
    /**
     * Shared with CommentAdapter by reference, so it is cleared and refilled in place instead of
     * being replaced.
     */
    private final List<ParentCommentInfo> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tiaozao_detail;
    }

    @Override
    public void initView() {
        title.setText("商品详情");
        // The adapter is built with this goodsId, so the extra has to be read first.
        goodsId = getIntent().getStringExtra("goodsId");
        commentAdapter = new CommentAdapter(this, comments, goodsId);
        tiaozaoLvComment.setAdapter(commentAdapter);
        vpDeatilPicture.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages count from 0, so the third of five pictures reads 3/5.
                tvPicPage.setText((position + 1) + "/" + vpDeatilPicture.getAdapter().getCount());
            }
        });
    }

    @Override
    public void initData() {
        // The two requests are independent, and their replies can arrive in either order.
        loadDetail();
        loadComments();
    }

    /**
     * Runs again after every like, and each run rebuilds the pager adapter in showGoods.
     */
    private void loadDetail() {
        ApiClient.getInstance().getGoodsDetatil(this, goodsId, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
                // Only a reply with code "0" and a data object is shown; errors and other codes
                // leave the screen as it is.
                if (result != null && "0".equals(result.optString("code")) && result.optJSONObject("data") != null) {
                    goods = JSON.parseObject(result.optJSONObject("data").toString(), GoodsInfo.class);
                    showGoods();
                }
            }
        });
    }

    private void showGoods() {
        Glide.with(this).load(goods.getUserImg()).into(civDetailUserheader);
        tvUsername.setText(goods.getUserUsername());
        tvUptime.setText(goods.getCreateTime());
        tvDetailPrice.setText("¥" + goods.getGoodsPrice());
        // A null flag shows as not new.
        tvDetailIsnew.setText(Boolean.TRUE.equals(goods.getGoodsNew()) ? "全新" : "非全新");
        tvDetailContent.setText(goods.getGoodsContent());
        tvFromProjectname.setText("来自" + goods.getGoodsProjectName());
        tvDetailUserphone.setText(goods.getUserMobile());
        tvDetailLikeNum.setText(String.valueOf(goods.getLikeSum()));
        tvDetailCommtentNum.setText(String.valueOf(goods.getCommentSum()));
        // The sold mark is hidden when the state is missing or named trading, and shown for any
        // other state.
        tvGoodsIssold.setVisibility(goods.getGoodsState() == null || "trading".equals(goods.getGoodsState().getName()) ? View.GONE : View.VISIBLE);
        // A missing picture list is treated as empty, so the pager shows no pages and the counter
        // stays blank.
        final List<GoodsPageImg> imgs = goods.getImgs() == null ? new ArrayList<GoodsPageImg>() : goods.getImgs();
        vpDeatilPicture.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(container.getContext()).load(imgs.get(position).getImgUrl()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Sets the counter for the first page, since onPageSelected does not fire for the page
        // shown when the adapter is set.
        tvPicPage.setText(imgs.isEmpty() ? "" : "1/" + imgs.size());
    }

    private void loadComments() {
        ApiClient.getInstance().getGoodsComment(this, goodsId, 100, 0, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
                // A null reply, or one without a data array, keeps the current comments, but the
                // empty notice is still updated.
                JSONArray data = result == null ? null : result.optJSONArray("data");
                if (data != null) {
                    comments.clear();
                    comments.addAll(JSON.parseArray(data.toString(), ParentCommentInfo.class));
                    commentAdapter.notifyDataSetChanged();
                }
                tvNoComment.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void onViewClicked() {
        finish();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.bt_comment) {
            String content = tiaozaoDetailEtComment.getText().toString().trim();
            // Blank or whitespace-only text is refused before any request is made.
            if (TextUtils.isEmpty(content)) {
                toast("请输入评论内容");
                return;
            }
            ApiClient.getInstance().saveComment(this, content, goodsId, "", new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
                    // Only code "0" clears the box and reloads the list; the server's msg is shown
                    // for any non-null reply, success or not.
                    if (result != null && "0".equals(result.optString("code"))) {
                        tiaozaoDetailEtComment.setText("");
                        loadComments();
                    }
                    if (result != null) {
                        toast(result.optString("msg"));
                    }
                }
            });
        } else if (id == R.id.tv_detail_like_num) {
            ApiClient.getInstance().getGoodsLike(this, goodsId, new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
                    // The detail is reloaded whatever the reply says, so the like count shown is
                    // the server's.
                    loadDetail();
                }
            });
        } else if (id == R.id.tv_detail_userphone && goods != null) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the
            // user; before the detail has loaded, the tap does nothing.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + goods.getUserMobile())));
        } else if (id == R.id.menu_share && goods != null) {
            // The share text is the item's description, and the share panel is set up through
            // UMengShare on each tap.
            UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
            UMengShare.initShare(controller);
            controller.setShareContent(goods.getGoodsContent());
            controller.openShare(this, false);
        }
    }
}
