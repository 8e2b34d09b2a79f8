/* Plain stand-in for the WeChat share SDK: there is no WeChat app, so sendReq accepts every
   request and answers it as WeChat's one test user would, with a success response (errCode 0)
   posted to the handler on the main thread. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPI {

	private static final String TEST_OPENID = "wx-test-user";
	private final Handler main;
	private final IWXAPIEventHandler handler;

	public WXAPI(Context context, IWXAPIEventHandler handler) {
		main = new Handler(context.getMainLooper());
		this.handler = handler;
	}

	public void sendReq(SendMessageToWX.Req req) {
		main.post(new Runnable() {
			@Override
			public void run() {
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.errCode = 0;
				resp.openId = TEST_OPENID;
				handler.onResp(resp);
			}
		});
	}
}
