package com.nortetra.doAction.system;

public interface INetworkErrorDo {
	/** errorCode is the message code of the request that could not reach the server. */
	void doNetworkError(int errorCode);
}
