/*
 * Read-only data bean for one event of the events list, with a nested sharedata bean for one share
 * of a lottery; every instance field has a getter and no setter. The static mark is shared
 * app-wide and is read by WeixinShareManager's response handler.
 */
package com.peldelio.main;

import com.google.gson.JsonObject;

/**
 * Gson bean for an event of the events list; sharedata is one share (or winner) of a lottery.
 */
public class activites_Data {
	// Kind of the pending WeChat share (Activities_lottery sets 2); read when the share answers.
	private static int mark;
	/**
	 * Every field is kept as a string, including status, type and flags such as signed and
	 * is_activity, so comparing them as numbers requires parsing first.
	 */
	private String id;
	private String title;
	private String status_val;
	private String thumb_image;
	private String signed;
	private String status;
	private String type;
	private String is_activity;

	public static int getMark() {
		return mark;
	}

	public static void setMark(int m) {
		mark = m;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getStatus_val() {
		return status_val;
	}

	public String getThumb_image() {
		return thumb_image;
	}

	public String getSigned() {
		return signed;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getIs_activity() {
		return is_activity;
	}

	/**
	 * Static nested, so it can be created without an event instance; it describes one share and
	 * the sharing user.
	 */
	public static class sharedata {
		private String share_id;
		private String share_uid;
		private String lottery_id;
		private String created_at;
		private String share_type;
		private String weibo_share_count;
		private String is_winner;
		private String share_content;
		private String share_nickname;
		private String share_avatar;
		private String share_openid;
		private String from;
		private String create_time;
		private String create_unix;
		/**
		 * Left as a Gson JsonObject, so its members are read through JsonObject accessors and
		 * their types are not checked when the bean is filled.
		 */
		private JsonObject user;

		public String getShare_id() {
			return share_id;
		}

		public String getShare_uid() {
			return share_uid;
		}

		public String getLottery_id() {
			return lottery_id;
		}

		public String getCreated_at() {
			return created_at;
		}

		public String getShare_type() {
			return share_type;
		}

		public String getWeibo_share_count() {
			return weibo_share_count;
		}

		public String getIs_winner() {
			return is_winner;
		}

		public String getShare_content() {
			return share_content;
		}

		public String getShare_nickname() {
			return share_nickname;
		}

		public String getShare_avatar() {
			return share_avatar;
		}

		public String getShare_openid() {
			return share_openid;
		}

		public String getFrom() {
			return from;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getCreate_unix() {
			return create_unix;
		}

		public JsonObject getUser() {
			return user;
		}
	}
}
