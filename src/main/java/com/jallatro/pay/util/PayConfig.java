package com.jallatro.pay.util;

import android.content.Context;

import com.nortetra.util.ClientUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * The payment layer's settings, read once from the asset pay.properties: per product key
 * "price|telecom code|unicom number|name" (price in fen), the server URLs and the channels' app
 * keys. URLs follow the game.server setting (see ClientUtil.serverUrl).
 */
public class PayConfig {
	private static PayConfig instance;
	private final Properties props = new Properties();

	private PayConfig(Context context) {
		try {
			Reader reader = new InputStreamReader(context.getAssets().open("pay.properties"), "UTF-8");
			props.load(reader);
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized PayConfig get(Context context) {
		if (instance == null) {
			instance = new PayConfig(context);
		}
		return instance;
	}

	/** Field index of the product, or null when the product is not priced at rmb. */
	private String product(int rmb, String key, int field) {
		String value = props.getProperty("product." + key);
		if (value == null) {
			return null;
		}
		String[] fields = value.split("\\|");
		if (fields.length <= field || Integer.parseInt(fields[0]) != rmb) {
			return null;
		}
		return fields[field];
	}

	public String getCT189ProductCode(int rmb, String key) {
		return product(rmb, key, 1);
	}

	public String getUnicomWoProductNum(int rmb, String key) {
		return product(rmb, key, 2);
	}

	public String getUnicomWoProductName(int rmb, String key) {
		return product(rmb, key, 3);
	}

	public String getUrl(String name) {
		return ClientUtil.serverUrl(props.getProperty(name + ".url"));
	}

	public String getCT189PayClientNotifyUrl() {
		return getUrl("ct189.notify");
	}

	public String getUnicomWoPayClientNotifyUrl() {
		return getUrl("unicomwo.notify");
	}

	public String getCT189PayAppKey() {
		return props.getProperty("ct189.appKey");
	}

	public String getUnicomWoPayAppKey() {
		return props.getProperty("unicomwo.appKey");
	}

	public String getSubChannelId() {
		return props.getProperty("subChannelId", "");
	}

	public String getBDID() {
		String bdid = props.getProperty("bdid", "");
		return bdid.length() == 0 ? null : bdid;
	}
}
