/*
 * Decodes a license token made of four hyphen-separated hex fields, using a divisor taken from a
 * fixed reference timestamp. Each field must be an exact multiple of that divisor. The quotients
 * hold a count at index 0, and a year offset from 2000, a month and a day at indexes 1 to 3.
 * isEnable, decodeCount and decodeCalendar share these steps and differ only in what they return.
 */
package com.base.security.license;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class KRPLicenseUtil {

	/** 基准时间 */
	private static final String gempDateString = "2007-08-08 08:08:08:888";

	/**
	 * 判断token能否按基准时间解码
	 * 
	 * @param token -
	 *            token
	 * @param sDate -
	 *            会被基准时间覆盖
	 * @return true token可解码
	 */
	public boolean isEnable(String token, Date sDate) {
		try {
			// The caller's date is replaced by the parsed constant, and it reaches
			// getConfusionNumber only if parsing throws.
			sDate = getSDateFromString(gempDateString, "-");// 读出基准时间（常量）
		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// 得到混淆数
		int confusionNumber = getConfusionNumber(sDate);
		String[] codes = token.split("-");
		if (codes.length != 4) {
			return false;
		}

		int[] serials = new int[4];
		// 解码
		int num;
		for (int i = 0; i < 4; i++) {
			num = Integer.parseInt(codes[i], 16);
			if (num % confusionNumber != 0) {
				return false;
			}
			serials[i] = num / confusionNumber;
		}
		Calendar passTime = Calendar.getInstance();
		passTime.set(2000 + serials[1], serials[2] - 1, serials[3]);

		return true;
	}

	/**
	 * 解码许可证书中的数量，无法解码时返回-1
	 */
	public int decodeCount(String code, Date sDate) {
		try {
			sDate = getSDateFromString(gempDateString, "-");// 读出基准时间（常量）
		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// 得到混淆数
		int confusionNumber = getConfusionNumber(sDate);
		String[] codes = code.split("-");
		// A token that splits into any number of parts other than four gives -1.
		if (codes.length != 4) {
			return -1;
		}
		
		int[] serials = new int[8];
		// 解码
		int num;
		for (int i = 0; i < 4; i++) {
			num = Integer.parseInt(codes[i], 16);
			if (num % confusionNumber != 0) {
				return -1;
			}
			serials[i] = num / confusionNumber;
		}
		Calendar passTime = Calendar.getInstance();
		passTime.set(2000 + serials[1], serials[2] - 1, serials[3]);

		// The count is the first field divided by the divisor.
		return serials[0];
	}
	
	/**
	 * 解码许可证书中的过期日期，无法解码时返回null
	 */
	public Calendar decodeCalendar(String code, Date sDate) {
		try {
			sDate = getSDateFromString(gempDateString, "-");// 读出基准时间（常量）
		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// 得到混淆数
		int confusionNumber = getConfusionNumber(sDate);
		String[] codes = code.split("-");
		if (codes.length != 4) {
			return null;
		}
		
		int[] serials = new int[8];
		// 解码
		int num;
		for (int i = 0; i < 4; i++) {
			num = Integer.parseInt(codes[i], 16);
			if (num % confusionNumber != 0) {
				return null;
			}
			serials[i] = num / confusionNumber;
		}
		Calendar passTime = Calendar.getInstance();
		// For example, quotients 5, 12, 3, 9 give 9 March 2012, with the time of day taken from
		// the current clock. Calendar is lenient by default, so an out-of-range month or day rolls
		// over instead of failing.
		passTime.set(2000 + serials[1], serials[2] - 1, serials[3]);

		return passTime;
	}

	private int getConfusionNumber(Date sDate) {
		// The remainder of the epoch milliseconds by 100000. It depends on the JVM default time
		// zone that was used when the constant was parsed.
		return (int) (sDate.getTime() % 100000);
	}

	/**
	 * Accepts "-", "/" or "" as the date separator. A string with no ':' or '.' gets "
	 * 00:00:00:000" appended, so "2010-05-01" becomes "2010-05-01 00:00:00:000", and a '.' selects
	 * the dotted time pattern.
	 */
	public  Date getSDateFromString(String dateString, String splitter) throws Exception,
	ParseException {
Date c = new Date();
if (dateString == null) {
	throw new Exception("DateUtil::getSCalendarFromString dateString is null");
}
try {
	java.text.SimpleDateFormat df = null;

	String hour = "00";
	String minute = "00";
	String second = "00";
    String millisecond ="000";
	String dateStr = null;

	if (dateString.indexOf(":") >= 0 || dateString.indexOf(".") >= 0) {
		dateStr = dateString;
	} else {
		dateStr = dateString + " " + hour + ":" + minute + ":" + second+":"+millisecond;
	}

	if ("-".equals(splitter)) {
		if (dateStr.indexOf(".") >= 0)
			df = new java.text.SimpleDateFormat("yyyy-MM-dd HH.mm.ss.S");
		else
			df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:S");
	} else if ("/".equals(splitter)) {
		if (dateStr.indexOf(".") >= 0)
			df = new java.text.SimpleDateFormat("yyyy/MM/dd HH.mm.ss.S");
		else
			df = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");

	} else if ("".equals(splitter)) {
		if (dateStr.indexOf(".") >= 0)
			df = new java.text.SimpleDateFormat("yyyyMMdd HH.mm.ss.S");
		else
			df = new java.text.SimpleDateFormat("yyyyMMdd HH:mm:ss:S");

	}

	// Any other separator leaves df null, so this line throws a NullPointerException, which is
	// rethrown as a generic Exception.
	c = df.parse(dateStr);
	
} catch (ParseException e) {
	e.printStackTrace();
	throw e;
} catch (Exception e) {
	e.printStackTrace();
	throw new Exception("DateUtil::getSCalendarFromString exception:" + e.getMessage());
}

return c;

}
}
