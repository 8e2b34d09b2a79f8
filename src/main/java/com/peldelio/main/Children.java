/*
 * Data bean with getters for a category node and for a video entry of a list, plus a static
 * position shared by all instances. The category fields and the nested childrens list have getters
 * only. The video fields title, pic, video_id, source, source_type and state also have setters.
 */
package com.peldelio.main;

import java.util.List;

/**
 * Gson bean for a category of the tree (with its sub-categories) and for a video row of the lists.
 */
public class Children {
	/**
	 * Static, so one value is shared by every instance rather than stored per bean.
	 */
	private static int oldPosition;
	private String catid;
	private String upid;
	private String articles;
	private String catname;
	private String title;
	private String pic;
	private String aid;
	private String video_id;
	private String source;
	private String source_type;
	private String video_type;
	private String state;
	/**
	 * Sub-categories of this category; each holds only catid, upid, articles and catname and has
	 * no list of its own, so the tree is two levels deep.
	 */
	private List<childrens> childrens;

	public static int getoldPosition() {
		return oldPosition;
	}

	public static void setoldPosition(int position) {
		oldPosition = position;
	}

	public String getCatid() {
		return catid;
	}

	public String getUpid() {
		return upid;
	}

	public String getArticles() {
		return articles;
	}

	public String getCatname() {
		return catname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAid() {
		return aid;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource_type() {
		return source_type;
	}

	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}

	public String getVideo_type() {
		return video_type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<childrens> getChildrens() {
		return childrens;
	}

	public static class childrens {
		private String catid;
		private String upid;
		private String articles;
		private String catname;

		public String getCatid() {
			return catid;
		}

		public String getUpid() {
			return upid;
		}

		public String getArticles() {
			return articles;
		}

		public String getCatname() {
			return catname;
		}
	}
}
