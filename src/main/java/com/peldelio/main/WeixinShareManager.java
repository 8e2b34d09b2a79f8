/*
 * Keeps one lazily created instance that holds the content of the next share. init must run first,
 * because it creates the API object and stores the title, description, link and image path.
 * sendToWeiXin copies those into each request it sends.
 */
package com.peldelio.main;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPI;

/**
 * 微信分享（单例）：init 记下要分享的内容，sendToWeiXin 发出请求；
 * 微信回复成功且是抽奖页发起的分享（mark 为 2）时，通知抽奖页。
 */
public class WeixinShareManager implements IWXAPIEventHandler {

	private static WeixinShareManager instance;
	private WXAPI api;
	private String title;
	private String description;
	private String imagePath;
	private String url;
	private boolean withPic;

	public static WeixinShareManager getInstance() {
		if (instance == null) {
			instance = new WeixinShareManager();
		}
		return instance;
	}

	public void init(Context context, String title, String description, String imagePath, String url, boolean withPic) {
		api = new WXAPI(context, this);
		this.title = title;
		this.description = description;
		this.imagePath = imagePath;
		this.url = url;
		this.withPic = withPic;
	}

	// type 1：朋友圈，其他：好友
	public void sendToWeiXin(int type) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.title = title;
		req.description = description;
		req.webpageUrl = url;
		// Without withPic the request carries only text and link, no image path.
		if (withPic) {
			req.imagePath = imagePath;
		}
		req.scene = type == 1 ? SendMessageToWX.WXSceneTimeline : SendMessageToWX.WXSceneSession;
		api.sendReq(req);
	}

	@Override
	public void onResp(SendMessageToWX.Resp resp) {
		// Any other errCode or mark value is ignored.
		if (resp.errCode == 0 && activites_Data.getMark() == 2) {
			Activities_lottery.succes(resp.openId);
		}
	}
}
