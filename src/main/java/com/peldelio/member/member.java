package com.peldelio.member;

/**
 * Gson bean for the "data" and "meta" parts of a comment post answer.
 */
public class member {
	private String action;
	private String code;
	private String msg;

	public String getAction() {
		return action;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
