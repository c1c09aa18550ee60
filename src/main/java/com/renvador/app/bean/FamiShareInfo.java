/*
 * Holds the comment, like and visitor data of one share, with every list created in the
 * constructor so none starts null.
 */
package com.renvador.app.bean;

import java.util.ArrayList;

public class FamiShareInfo {
	/**
	 * Strings default to "", which FamiShare.fakeShareInfo overrides with "0" for the counts.
	 */
	public String comment_count = "";
	public ArrayList<FamiShare.Comment> comment_list;
	public String is_del = "";
	public String last_update_time = "";
	public String like_count = "";
	public ArrayList<FamiShare.Like> like_list;
	public String mid = "";
	public String see_count = "";
	public ArrayList<FamiShare.Vistor> see_list;

	public FamiShareInfo() {
		super();
		comment_list = new ArrayList<FamiShare.Comment>();
		like_list = new ArrayList<FamiShare.Like>();
		see_list = new ArrayList<FamiShare.Vistor>();
	}
}
