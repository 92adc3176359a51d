/*
 * Lets the Unicom channel use the Telecom notify task from inside its own package.
 */
package com.jallatro.pay.unicomwo;

import com.jallatro.pay.PayChannel;

final class NotifyTask extends com.jallatro.pay.ct189.NotifyTask {
	NotifyTask(PayChannel channel, StringBuffer url) {
		super(channel, url);
	}
}
