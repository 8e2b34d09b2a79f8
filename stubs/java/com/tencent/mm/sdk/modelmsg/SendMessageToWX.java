/* Plain stand-in for the WeChat share SDK: the share request and the answer to it. */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static final int WXSceneSession = 0;
	public static final int WXSceneTimeline = 1;

	public static class Req {
		public String title;
		public String description;
		public String imagePath;
		public String webpageUrl;
		public int scene;
	}

	public static class Resp {
		public int errCode;
		public String openId;
	}
}
