package com.nortetra.doAction.user;

public interface ILoginMacDo {
	void doLoginMac(long userId);
}
