/*
 * Holds one numeric setting per user action, such as register, sign in, like, comment, invite,
 * forward and the yitu and jinkuai actions. Every field is filled with a default in the
 * constructor. The values are kept as text, so a caller must parse them before doing arithmetic.
 * The getters and setters only read and write the fields. None of them checks the value or
 * restores a default, so a null or empty string passed to a setter is exactly what the matching
 * getter later returns.
 */
package com.renvador.app.bean;

public class FamiConfig$ChengZhangZhiConfig {
	private String register;//注册
	private String activation_self;//激活
	private String set_avatar_of_user;//设置头像
	private String set_nickname_of_user;//设置用户昵称
	private String set_gender_of_user;//设置性别
	private String set_city_of_user;//设置城市
	private String sign_in;//签到
	private String pub_message;//发布说说
	private String like;//赞
	private String comment;//评论
	/**
	 * Likes and comments carry two amounts each. like is 1 and comment is 2 for the user who acts.
	 * like_pub_message is 2 and comment_pub_message is 4 on the receiving side, the author of the
	 * liked or commented post.
	 */
	private String like_pub_message;//获赞(被赞)
	private String comment_pub_message;//获评论(被评论)
	private String create_family;//创建家庭
	private String invite_friends;//邀请好友
	/**
	 * activation_inviter defaults to 50, far above the 10 for invite_friends and the 5 for
	 * invite_friend_invite.
	 */
	private String activation_inviter;//被邀请者激活
	private String invite_friend_invite;//被邀请者注册
	private String jinkuai_forwards;//进阶转发
	private String first_jinkuai_forwards;//第一次进阶转发
	private String yitu_like;//一图获赞
	private String yitu_forward;//一图转发
	private String first_yitu_create;//第一次一图创建
	private String yitu_create;//一图创建
	
	/**
	 * Defaults range from 1 for a like up to 100. Each first_* field gets a larger amount than its
	 * repeat counterpart: first_jinkuai_forwards is 100 against 20 for jinkuai_forwards, and
	 * first_yitu_create is 100 against 20 for yitu_create.
	 */
	public FamiConfig$ChengZhangZhiConfig(){
		this.register="5";
		this.activation_self="5";
		this.set_avatar_of_user="5";
		this.set_nickname_of_user="5";
		this.set_gender_of_user="2";
		this.set_city_of_user="2";
		this.sign_in="2";
		this.pub_message="5";
		this.like="1";
		this.comment="2";
		this.like_pub_message="2";
		this.comment_pub_message="4";
		this.create_family="10";
		this.invite_friends="10";
		this.activation_inviter="50";
		this.invite_friend_invite="5";
		this.jinkuai_forwards="20";
		this.first_jinkuai_forwards="100";
		this.yitu_like="10";
		this.yitu_forward="10";
		this.first_yitu_create="100";
		this.yitu_create="20";
	}
	/**
	 * Unlike most getters in FamiConfig and SmsConfig, no getter here substitutes a default when
	 * the field is null or empty. The constructor value lasts only until a setter overwrites it.
	 */
	public String getRegister() {
		return register;
	}
	public void setRegister(String register) {
		this.register = register;
	}
	public String getActivation_self() {
		return activation_self;
	}
	public void setActivation_self(String activation_self) {
		this.activation_self = activation_self;
	}
	public String getSet_avatar_of_user() {
		return set_avatar_of_user;
	}
	public void setSet_avatar_of_user(String set_avatar_of_user) {
		this.set_avatar_of_user = set_avatar_of_user;
	}
	public String getSet_nickname_of_user() {
		return set_nickname_of_user;
	}
	public void setSet_nickname_of_user(String set_nickname_of_user) {
		this.set_nickname_of_user = set_nickname_of_user;
	}
	public String getSet_gender_of_user() {
		return set_gender_of_user;
	}
	public void setSet_gender_of_user(String set_gender_of_user) {
		this.set_gender_of_user = set_gender_of_user;
	}
	public String getSet_city_of_user() {
		return set_city_of_user;
	}
	public void setSet_city_of_user(String set_city_of_user) {
		this.set_city_of_user = set_city_of_user;
	}
	public String getSign_in() {
		return sign_in;
	}
	public void setSign_in(String sign_in) {
		this.sign_in = sign_in;
	}
	public String getPub_message() {
		return pub_message;
	}
	public void setPub_message(String pub_message) {
		this.pub_message = pub_message;
	}
	public String getLike() {
		return like;
	}
	public void setLike(String like) {
		this.like = like;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getLike_pub_message() {
		return like_pub_message;
	}
	public void setLike_pub_message(String like_pub_message) {
		this.like_pub_message = like_pub_message;
	}
	public String getComment_pub_message() {
		return comment_pub_message;
	}
	public void setComment_pub_message(String comment_pub_message) {
		this.comment_pub_message = comment_pub_message;
	}
	public String getCreate_family() {
		return create_family;
	}
	public void setCreate_family(String create_family) {
		this.create_family = create_family;
	}
	public String getInvite_friends() {
		return invite_friends;
	}
	public void setInvite_friends(String invite_friends) {
		this.invite_friends = invite_friends;
	}
	public String getActivation_inviter() {
		return activation_inviter;
	}
	public void setActivation_inviter(String activation_inviter) {
		this.activation_inviter = activation_inviter;
	}
	public String getInvite_friend_invite() {
		return invite_friend_invite;
	}
	public void setInvite_friend_invite(String invite_friend_invite) {
		this.invite_friend_invite = invite_friend_invite;
	}
	public String getJinkuai_forwards() {
		return jinkuai_forwards;
	}
	public void setJinkuai_forwards(String jinkuai_forwards) {
		this.jinkuai_forwards = jinkuai_forwards;
	}
	public String getFirst_jinkuai_forwards() {
		return first_jinkuai_forwards;
	}
	public void setFirst_jinkuai_forwards(String first_jinkuai_forwards) {
		this.first_jinkuai_forwards = first_jinkuai_forwards;
	}
	public String getYitu_like() {
		return yitu_like;
	}
	public void setYitu_like(String yitu_like) {
		this.yitu_like = yitu_like;
	}
	public String getYitu_forward() {
		return yitu_forward;
	}
	public void setYitu_forward(String yitu_forward) {
		this.yitu_forward = yitu_forward;
	}
	public String getFirst_yitu_create() {
		return first_yitu_create;
	}
	public void setFirst_yitu_create(String first_yitu_create) {
		this.first_yitu_create = first_yitu_create;
	}
	public String getYitu_create() {
		return yitu_create;
	}
	public void setYitu_create(String yitu_create) {
		this.yitu_create = yitu_create;
	}
}
