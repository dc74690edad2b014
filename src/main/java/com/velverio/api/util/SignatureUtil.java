package com.velverio.api.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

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

	/**
	 * The Signature of a request: its non-empty fields other than sign, sorted by name, as
	 * name=value joined with &
	 */
	public static String signRequest(Object request, String key) {
		Map<?, ?> fields = new TreeMap<>(new ObjectMapper().convertValue(request, Map.class));
		String data = fields.entrySet().stream()
				.filter(e -> !"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().toString().isEmpty())
				.map(e -> e.getKey() + "=" + e.getValue())
				.collect(Collectors.joining("&"));
		return generateSignature(data, key);
	}
}
