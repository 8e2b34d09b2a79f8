/* Plain stand-in for the Weibo SDK's IWeiboShareAPI: lets the app's code run; no real service. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
	boolean registerApp();
}
