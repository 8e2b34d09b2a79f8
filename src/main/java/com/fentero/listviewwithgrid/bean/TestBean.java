/*
 * Plain holder for one comment row as PdActivity builds it: cid groups a top-level comment with
 * its replies, and top-level rows also get images set to "0" and floor set to the number of their
 * replies.
 */
package com.fentero.listviewwithgrid.bean;

/**
 * One comment row (or the comment it replies to) for the comment adapters.
 */
public class TestBean {
	/**
	 * For a reply this is the cid of the top-level comment its reply chain leads to, not its own
	 * id, so equal values mark one thread.
	 */
	private long cid;
	private long vid;
	private String comment_id;
	private String comment_depend;
	private String username;
	private String headphoto;
	private String content;
	private String time;
	private String images;
	private String floor;

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public long getVid() {
		return vid;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getComment_depend() {
		return comment_depend;
	}

	public void setComment_depend(String comment_depend) {
		this.comment_depend = comment_depend;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}
}
