package com.velverio.api.util;

import java.util.regex.Pattern;

public class MobileNumberUtil {

	private static final Pattern PATTERN = Pattern
			.compile("^(0|94|094)\\d{9}$");	
	

	public static boolean validate(String mobileNo) {

		return PATTERN.matcher(mobileNo).matches();

	}
	
	/**
	 * Convert the number to <strong>94</strong> format by replacing a leading
	 * "0" or "094" with "94"
	 * @return the converted number, or null if the number is not valid
	 */
	public static String convertTo94PlusFormat(String phoneNumber){
		if(validate(phoneNumber)){
			return phoneNumber.replaceAll("^(094|0)", "94");
		}else{
			return null;
		}
	}

}
