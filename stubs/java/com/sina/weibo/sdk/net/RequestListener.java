/* Plain stand-in for the Weibo SDK's RequestListener: lets the app's code run; no real service. */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
