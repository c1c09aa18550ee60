package com.renvador.app.bean;

/**
 * One row of the gold game's rank list (get_jinkuai_rank).
 */
public class GameScore {
	private String nickname;
	private String avatar;
	private String jinkuai_score;

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getJinkuai_score() {
		return jinkuai_score;
	}
}
