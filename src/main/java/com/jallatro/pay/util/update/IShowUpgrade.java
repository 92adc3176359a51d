package com.jallatro.pay.util.update;

public interface IShowUpgrade {
	/**
	 * A newer version is offered: download url, "0" when the update may be skipped ("1" forced),
	 * version name, description and file name.
	 */
	void showUpgrade(boolean hasUpdate, String url, String force, String versionName, String info, String fileName);
}
