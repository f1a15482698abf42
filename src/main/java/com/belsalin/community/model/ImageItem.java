package com.belsalin.community.model;

import java.io.Serializable;

/** A picked image. */
public class ImageItem implements Serializable {
	/** Local path of the image file, or the URL of an image already uploaded. */
	public String path;
}
