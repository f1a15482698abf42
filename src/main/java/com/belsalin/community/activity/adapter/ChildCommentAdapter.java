/*
 * Renders the nested replies under one parent comment as HTML-formatted lines, with user names
 * inside a teal font tag. CommentAdapter creates one of these per parent row and passes that row's
 * comment id. convert compares that id with each reply's parent id to decide how to word the line.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.text.Html;

import com.belsalin.community.model.ParentCommentInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;

import java.util.List;

public class ChildCommentAdapter extends BaseQuickAdapter<ParentCommentInfo, BaseViewHolder> {

    Context context;
    private String mPcommentId;
    private String mCommentContent;


    public ChildCommentAdapter(int layoutResId, List data, Context context, String pcommentId) {
        super(layoutResId, data);
        this.context = context;
        mPcommentId = pcommentId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentCommentInfo item) {

        // When a reply's parent id equals the row's comment id, it answers the top comment
        // directly and shows only its author. Any other reply answers another reply, so it names
        // both the author and the replied-to user, joined by 回复.
        if (mPcommentId.equals(item.getPcommentId())) {

            mCommentContent = "<font color=" + "'#2BB2C1'>" + item.getUserUsername() + ": " + "</font>" +
                    item.getCommentContent();

        } else {
            mCommentContent = "<font color=" + "'#2BB2C1'>" + item.getUserUsername() + "回复" + item.getPuserUsername() + ": " + "</font>" +
                    item.getCommentContent();
        }

        // Html.fromHtml turns the font tag into coloured spans, so the name part shows in teal and
        // the plain content follows it.
        helper.setText(R.id.tv_child_comment_content, Html.fromHtml(mCommentContent));


    }
}
