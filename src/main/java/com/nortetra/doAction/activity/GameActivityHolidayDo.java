package com.nortetra.doAction.activity;

import java.util.List;

import com.nortetra.pojo.activity.GameActivity;

public interface GameActivityHolidayDo {
	void doGameActivities(List<GameActivity> list);
}
