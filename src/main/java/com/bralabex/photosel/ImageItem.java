/*
 * Serializable image record with id, thumbnail and full paths, and a selection flag.
 */
package com.bralabex.photosel;

import java.io.Serializable;

/**
 * 图片实体
 *
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
