/*
 * Holds a named group of image items plus a count, defaulting to zero.
 */
package com.bralabex.photosel;

import java.util.List;

/**
 * 图片Bucket
 *
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
