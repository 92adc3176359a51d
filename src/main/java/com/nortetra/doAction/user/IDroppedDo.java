package com.nortetra.doAction.user;

public interface IDroppedDo {
	/** The server no longer knows the logged-in user. */
	void doDropped();
}
