package com.nortetra.doAction.activity;

public interface GameActivityPhoneDo {
	void doSumitPhone(String msg);
}
