// Stand-in for the Weibo share API's common base of shared media objects.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
