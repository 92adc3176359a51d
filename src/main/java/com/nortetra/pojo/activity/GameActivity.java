package com.nortetra.pojo.activity;

import java.util.Date;

/**
 * One game activity as the server lists it: its type (the key the game asks by), texts, link
 * (g1), reward description, count and end date.
 */
public class GameActivity {
	private int type;
	private String title;
	private String content;
	private String g1;
	private String rewardInfoList;
	private int count;
	private Date endDate;

	public GameActivity(int type, String title, String content, String g1, String rewardInfoList, int count,
			Date endDate) {
		this.type = type;
		this.title = title;
		this.content = content;
		this.g1 = g1;
		this.rewardInfoList = rewardInfoList;
		this.count = count;
		this.endDate = endDate;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getG1() {
		return g1;
	}

	public String getRewardInfoList() {
		return rewardInfoList;
	}

	public int getCount() {
		return count;
	}

	public Date getEndDate() {
		return endDate;
	}

	@Override
	public String toString() {
		return "GameActivity[type=" + type + ",title=" + title + ",count=" + count + "]";
	}
}
