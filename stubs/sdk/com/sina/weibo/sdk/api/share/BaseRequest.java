// Stand-in for the Weibo share API request base.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;
}
