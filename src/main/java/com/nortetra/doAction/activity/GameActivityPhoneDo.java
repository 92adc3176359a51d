package com.nortetra.doAction.activity;

public interface GameActivityPhoneDo {
	void doSubmitPhone(String msg);
}
