// Stand-in for the Weibo share API image object.
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {
	public String imagePath;
}
