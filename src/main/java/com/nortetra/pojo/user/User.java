package com.nortetra.pojo.user;

public class User {
	private long id;
	private String nickname;

	public User(long id, String nickname) {
		this.id = id;
		this.nickname = nickname;
	}

	public long getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
