/*
 * Plain data holder for one entry, with public mutable fields and no behavior; comment_num,
 * is_official and like_num are ints, and every other field, ids, times and price included, is a
 * String.
 */
package com.peldelio.main;

public class Item {
	public int comment_num;
	public int is_official;
	public String id;
	public String contant;
	public String username;
	public String type;
	public String image;
	public String signed;
	public String avatar;
	public String thumb_image;
	public String content;
	public String url;
	public String liked;
	public String share_nickname;
	public String comments;
	public String create_time;
	public String share_content;
	public String share_avatar;
	public String activity_id;
	public String status;
	public String pic;
	public String state;
	public String launch;
	public String status_val;
	public String previous_state;
	public int like_num;
	public String price;
	public String title;
}
