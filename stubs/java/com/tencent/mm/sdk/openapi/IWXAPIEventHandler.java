/* Plain stand-in for the WeChat share SDK: receives the answers to share requests. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPIEventHandler {
	void onResp(SendMessageToWX.Resp resp);
}
