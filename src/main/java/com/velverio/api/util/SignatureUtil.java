package com.velverio.api.util;

import org.apache.commons.codec.digest.DigestUtils;

public class SignatureUtil {
	
	/**
	 * The Signature generate using data+"&key="+key
	 * @return upper-case hex represents in MD5 of formatted string
	 */
	public static String generateSignature(String data, String key) {
		String stringSignTemp = data + "&key=" + key;
		return DigestUtils.md5Hex(stringSignTemp).toUpperCase();
	}
}
