package com.belsalin.community.model;

import java.io.Serializable;
import java.util.List;

public class ParentCommentInfo implements Serializable {
	private String commentId;
	private String pcommentId;
	private String userId;
	private String userUsername;
	private String userImg;
	private String puserUsername;
	private String commentContent;
	private String createTime;
	private List<ParentCommentInfo> childs;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getPcommentId() {
		return pcommentId;
	}

	public void setPcommentId(String pcommentId) {
		this.pcommentId = pcommentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserUsername() {
		return userUsername;
	}

	public void setUserUsername(String userUsername) {
		this.userUsername = userUsername;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getPuserUsername() {
		return puserUsername;
	}

	public void setPuserUsername(String puserUsername) {
		this.puserUsername = puserUsername;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public List<ParentCommentInfo> getChilds() {
		return childs;
	}

	public void setChilds(List<ParentCommentInfo> childs) {
		this.childs = childs;
	}
}
