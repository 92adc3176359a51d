package com.nortetra.doAction.newrank;

import java.util.List;

import com.nortetra.pojo.rank.UserRankPoint;

public interface IGetRankingDo {
	void doGetRanking(List<UserRankPoint> list);
}
