package com.nortetra.doAction.user;

public interface ICompleteInfoDo {
	/** state 1 means the server stored the new information. */
	void doCompleteInfo(int state);
}
