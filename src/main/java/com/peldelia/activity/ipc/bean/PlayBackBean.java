/*
 * Mutable state for one playback entry: a did, a path, two size fields, flags for playing,
 * finished and selected, and two float positions. Every field sits behind a plain getter and
 * setter, with no checks and no link between fields.
 */
package com.peldelia.activity.ipc.bean;

import java.io.Serializable;

public class PlayBackBean implements Serializable {
	private String did;
	/**
	 * filesize has a getter but no setter here, so it stays 0 unless deserialization fills it.
	 */
	private int filesize;
	private String path;
	/**
	 * The flags start false. Nothing here stops isPlaying and isPlayEnd from both being true, so
	 * callers must keep them consistent.
	 */
	private boolean isPlayEnd;
	private boolean isPlaying;
	private boolean selected;
	private int videofilesize;
	private float mCachePose;
	private float mPos;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public int getFilesize() {
		return filesize;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isPlayEnd() {
		return isPlayEnd;
	}

	public void setPlayEnd(boolean isPlayEnd) {
		this.isPlayEnd = isPlayEnd;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getVideofilesize() {
		return videofilesize;
	}

	public void setVideofilesize(int videofilesize) {
		this.videofilesize = videofilesize;
	}

	public float getmCachePose() {
		return mCachePose;
	}

	public void setmCachePose(float mCachePose) {
		this.mCachePose = mCachePose;
	}

	public float getmPos() {
		return mPos;
	}

	public void setmPos(float mPos) {
		this.mPos = mPos;
	}



}
