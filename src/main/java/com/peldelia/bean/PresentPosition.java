package com.peldelia.bean;

import java.io.Serializable;

public class PresentPosition implements Serializable {
	private String pathSnapshot;
	private int position;
	private String _id;

	public String getPathSnapshot() {
		return pathSnapshot;
	}

	public int getPosition() {
		return position;
	}

	public String get_id() {
		return _id;
	}
}
