/*
 * Static helpers that convert dates between text forms and epoch timestamps, and work out ages
 * from a birth date. Date and birthday strings are read as year-month-day text. getNowAge takes
 * today from getNowTime, and getOlde uses getTwoDay for the month-day gap. Two timestamp units are
 * used: getStrTime, getStrTime2 and long2StrTime take milliseconds, while stampToDate and
 * stampToTime take seconds. The parse helpers return seconds as text, made by cutting the last
 * three digits off the millisecond value.
 */
package com.solrorix.fsrank.healthyfatscale.util;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class TimeUntil {

	/**
	 * 根据生日计算年龄
	 */
	public static int getNowAge(String birthday) {
		// birthday needs at least three dash-separated numeric fields, year first; otherwise
		// parseInt or the array index throws.
		String[] birth = birthday.split("-");
		String[] now = TimeUntil.getNowTime().split("-");
		int y = Integer.parseInt(now[0]) - Integer.parseInt(birth[0]);
		int m = Integer.parseInt(now[1]) - Integer.parseInt(birth[1]);
		int d = Integer.parseInt(now[2]) - Integer.parseInt(birth[2]);
		// The year difference drops by one while this year's birthday is still ahead: an earlier
		// month, or the same month with an earlier day. Example: born 2000-06-15, today 2024-06-10
		// gives y=24, m=0, d=-5, so 23.
		if (m < 0) {
			y--;
		} else if (m == 0) {
			if (d < 0) {
				if (d < 0) {
					y--;
				}
			}
		}
		return y;
	}

	/**
	 * 根据出生日期算岁
	 */
	@SuppressLint("SimpleDateFormat")
	public static Map<String, Integer> getOlde(String birthday) {
		// Any parse or arithmetic failure is caught below, logged, and turned into a null return,
		// so callers must null-check the map.
		try {
			Map<String,Integer> map = new HashMap<String, Integer>();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar. getInstance();
			
			// Month and day as unpadded "M-d" text for the getTwoDay call at the end;
			// Calendar.MONTH counts from 0, hence the +1.
			String now_mon = cal.get(Calendar.MONTH)+1+"-"+cal.get(Calendar.DATE);
			
			Calendar bir = Calendar. getInstance();
			bir.setTime(format.parse(birthday));
			
			String bir_mon = bir.get(Calendar.MONTH)+1+"-"+bir.get(Calendar.DATE);
			
			int day2 = 0;
			int month2 = 0;
			
			// Raw field differences for the full age; they are corrected by borrowing after the
			// branch block.
			int dayOfMonth = cal.get(Calendar.DATE)-bir.get(Calendar.DATE);
			int month = cal.get(Calendar.MONTH)-bir.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR)-bir.get(Calendar.YEAR);
			// Each branch sets month2 and day2 as birth field minus today's field. In this branch
			// month2 starts at 1 or more, so one decrement cannot make it negative and no wrap is
			// needed. Each cal.add below moves cal back a month and is not undone, so the later
			// dayOfMonth borrow reads its month length from the shifted cal.
			if(bir.get(Calendar.MONTH) > cal.get(Calendar.MONTH)){
				// 计算出小孩未满月的天数
				day2 = bir.get(Calendar.DATE)-cal.get(Calendar.DATE);
				LogUtil.e(""+day2);
				// 计算出小孩未满年的月数
				month2 = bir.get(Calendar.MONTH)-cal.get(Calendar.MONTH);
				LogUtil.e(""+month2);
				// 当上面计算的天数小于0，就是不满一个月，
				if(day2 < 0){
					month2--;
					LogUtil.e(month2+"------");
					// 用上一个月的第一天减去这一个月的第一天，获得上个月的总天数
					cal.add(Calendar.MONTH, -1);
					// Borrowing a month adds the length of the month before today's month.
					// Example: birth day 10, today 25 gives -15, and a 30-day previous month makes
					// day2 15.
					day2 = day2 + cal.getActualMaximum(Calendar.DATE);
					LogUtil.e(day2+"over");
				}
				map.put("day2", day2);
				map.put("month2", month2);
			}else if(bir.get(Calendar.MONTH) == cal.get(Calendar.MONTH)){
				// 计算出小孩未满月的天数
				day2 = bir.get(Calendar.DATE)-cal.get(Calendar.DATE);
				System.out.println("====1======:"+day2);
				// 计算出小孩未满年的月数
				month2 = bir.get(Calendar.MONTH)-cal.get(Calendar.MONTH);
				System.out.println("====2======:"+month2);
				// 当上面计算的天数小于0，就是不满一个月，
				if(day2 < 0){
					month2--;
					System.out.println("====3======:"+month2);
					// 用上一个月的第一天减去这一个月的第一天，获得上个月的总天数
					cal.add(Calendar.MONTH, -1);
					day2 = day2 + cal.getActualMaximum(Calendar.DATE);
					System.out.println("====4======:"+day2);
				}
				if(month2 < 0){
					// Wraps a negative month count into 0-11; for example, -1 becomes 11.
					month2 = (month2+12)%12;
				}
				map.put("day2", day2);
				map.put("month2", month2);
			}else if(bir.get(Calendar.MONTH) < cal.get(Calendar.MONTH)){
				// 计算出小孩未满月的天数
				day2 = bir.get(Calendar.DATE)-cal.get(Calendar.DATE);
				// 计算出小孩未满年的月数
				month2 = bir.get(Calendar.MONTH)-cal.get(Calendar.MONTH);
				// 当上面计算的天数小于0，就是不满一个月，
				if(day2 < 0){
					month2--;
					// 用上一个月的第一天减去这一个月的第一天，获得上个月的总天数
					cal.add(Calendar.MONTH, -1);
					day2 = day2 + cal.getActualMaximum(Calendar.DATE);
				}
				if(month2 < 0){
					month2 = (month2+12)%12;
				}
				map.put("day2", day2);
				map.put("month2", month2);
			}
			
			// A negative day difference borrows one month and adds a month length, then a negative
			// month difference borrows one year. Example: born 2000-08-20, today 2024-03-10 gives
			// year 24, month -5, day -10. The day becomes -10+29 (February 2024) = 19, month -6
			// wraps to 6, and year becomes 23.
			if(dayOfMonth < 0){
				month--;
				// 用上一个月的第一天减去这一个月的第一天，获得上个月的总天数
				cal.add(Calendar.MONTH, -1);
				dayOfMonth = dayOfMonth + cal.getActualMaximum(Calendar.DATE);
			}
			if(month < 0){
				month = (month+12)%12;
				year--;
			}
			map.put("year", year);
			map.put("month", month);
			map.put("day", dayOfMonth);
			// Whole days between today's month-day and the birth month-day, both in the same
			// default year, and negative when the birthday falls later in the year. If getTwoDay
			// returns empty text, parseInt throws and the catch yields null.
			int days = Integer.parseInt(TimeUntil.getTwoDay(now_mon, bir_mon));
			map.put("days", days);
			return map;
		} catch (Exception e) {
			LogUtil.e("+++++++++++++++++++++++++++++++"+e.getMessage());
			return null;
		}

	}

	/**
	 * 计算两个日期差
	 */
	public static String getTwoDay(String date1, String date2) {
		// With no year field, SimpleDateFormat puts both dates in 1970, so only month-day
		// positions are compared. The result is date1 minus date2 in days, truncated toward zero,
		// as text; unparsable input returns an empty string.
		SimpleDateFormat myFormatter = new SimpleDateFormat("MM-dd");
		long day = 0;
		try {
			Date date = myFormatter.parse(date1);
			Date mydate = myFormatter.parse(date2);
			day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
		} catch (Exception e) {
			return "";
		}
		return day + "";
	}

	/**
	 * 获取系统时间 格式为："yyyy-MM-dd "
	 */
	public static String getNowTime() {

		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
		String now = myFmt.format(new Date(System.currentTimeMillis()));
		return now;
	}

	/**
	 * 获取当前时间 格式为："yyyy "
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getYear() {

		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy");
		String now = myFmt.format(new Date(System.currentTimeMillis()));
		return now;
	}

	/**
	 * 获取当前时间 格式为："MM "
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getMonth() {

		SimpleDateFormat myFmt = new SimpleDateFormat("MM");
		String now = myFmt.format(new Date(System.currentTimeMillis()));
		return now;
	}

	/**
	 * 获取当前时间 格式为："dd "
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDay() {

		SimpleDateFormat myFmt = new SimpleDateFormat("dd");
		String now = myFmt.format(new Date(System.currentTimeMillis()));
		return now;
	}

	/**
	 * 获取系统时间
	 */
	public static String getNowTimeHMS() {
		Time t = new Time();
		t.setToNow();
		// Fields are joined without zero padding; Time.month counts from 0, Time.hour is 0-23.
		return t.year + "-" + (t.month + 1) + "-" + t.monthDay + "  " + t.hour
				+ ":" + t.minute + ":" + t.second;
	}

	/**
	 * 时间戳转换成字符窜
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		// cc_time is epoch milliseconds as decimal text; non-numeric text makes Long.valueOf throw
		// NumberFormatException.
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time));
		return re_StrTime;
	}
	
	/**
	 * 时间戳转换成字符窜
	 */
	public static String getStrTime2(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time));
		return re_StrTime;
	}

	/**
	 * 时间转换为 时间戳
	 */
	public static String getlongTime(String time) {
		// The date is parsed at local midnight and returned as epoch seconds in text form; on a
		// parse failure the stack trace is printed and null is returned.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Date d;
		String ret = null;
		try {
			d = sdf.parse(time);
			long l = d.getTime();
			ret = sdf.format(d);
			String str = String.valueOf(l);
			// Cutting the last three digits of the millisecond value gives whole seconds, e.g.
			// "1418227200000" becomes "1418227200".
			ret = str.substring(0, str.length() - 3);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;

	}
	/**
	 * 将 字符串类型的日期格式 内容转换成时间戳
	 * 
	 * @param date
	 *            例如：String str= "2013-12-11 ";
	 * @return 时间戳
	 */
	public static String getDate(String date) {
		// Same seconds-as-text conversion for a dash-separated date, at local midnight; null on
		// parse failure.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d;
		String ret = null;
		try {
			d = sdf.parse(date);
			long l = d.getTime();
			ret = sdf.format(d);
			String str = String.valueOf(l);
			ret = str.substring(0, str.length() - 3);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * 将 字符串类型的时间格式 内容转换成时间戳
	 * 
	 * @param date
	 *            例如：String str= "10:57:12";
	 * @return 时间戳
	 */
	public static String getTime(String date) {
		// With no date fields the time is placed on 1 January 1970 in the default zone, so the
		// result depends on that zone's offset.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date d;
		String ret = null;
		try {
			d = sdf.parse(date);
			long l = d.getTime();
			ret = sdf.format(d);
			String str = String.valueOf(l);
			ret = str.substring(0, str.length() - 3);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * 将 字符串类型的带时间的日期格式 内容转换成时间戳
	 *
	 * @param date
	 *            例如：String str= "2014年12月11日10时57分12秒";
	 * @return 时间戳
	 */
	public static String str2LongTime(String date) {
		// Same conversion for a full date-time using Chinese unit markers; null on parse failure.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		Date d;
		String ret = null;
		try {
			d = sdf.parse(date);
			long l = d.getTime();
			ret = sdf.format(d);
			String str = String.valueOf(l);
			ret = str.substring(0, str.length() - 3);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * 将 时间戳类型的日期格式 内容转换成字符串
	 *
	 */
	public static String long2StrTime(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		// date is epoch milliseconds, not seconds.
		long lcc_time = Long.valueOf(date);
		String re_StrTime = null;
		re_StrTime = sdf.format(new Date(lcc_time));
		return re_StrTime;
	}


	/**
	 * 将短时间格式时间转换为字符串 yyyy-MM-dd
	 */
	public static String changeTime(String s) {
		StringBuffer sb = new StringBuffer();
		// Expects a four-digit year and a separator at index 4, with the last dash before the day.
		// Month and day may have one or two digits: "2024-3-7" becomes "2024-03-07". Non-numeric
		// parts make Integer.valueOf throw.
		String year = s.substring(0, 4);
		int end1 = s.lastIndexOf("-");
		int start1 = s.indexOf("-");
		System.out.println(end1+" "+start1);
		int month = Integer.valueOf(s.substring(5, end1));
		int day = Integer.valueOf(s.substring(end1 + 1));
		System.out.println(month);
		System.out.println(day);
		String monthStr;
		String dayStr;
		// Single-digit values get a leading zero.
		if (month > 9) {
			monthStr = "" + month;
		} else {
			monthStr = "0" + month;
		}
		if (day > 9) {
			dayStr = "" + day;
		} else {
			dayStr = "0" + day;
		}
		return sb.append(year).append("-").append(monthStr).append("-")
				.append(dayStr).toString();
	}

	/**
	 * 将短时间格式时间转换为字符串 yyyy年MM月dd日
	 */
	public static String changeTime2(String s) {
		StringBuffer sb = new StringBuffer();
		// Parsed the same way as changeTime; "2024-3-7" gives "2024年03月07日".
		String year = s.substring(0, 4);
		int end1 = s.lastIndexOf("-");
		int start1 = s.indexOf("-");
		System.out.println(end1+" "+start1);
		int month = Integer.valueOf(s.substring(5, end1));
		int day = Integer.valueOf(s.substring(end1 + 1));
		System.out.println(month);
		System.out.println(day);
		String monthStr;
		String dayStr;
		if (month > 9) {
			monthStr = "" + month;
		} else {
			monthStr = "0" + month;
		}
		if (day > 9) {
			dayStr = "" + day;
		} else {
			dayStr = "0" + day;
		}
		return sb.append(year).append("年").append(monthStr).append("月")
				.append(dayStr).append("日").toString();
	}

	/**
	 * 将 yyyy/M/d 格式时间转换为字符串 yyyy年MM月dd日
	 */
	public static String changeTime3(String s) {
		StringBuffer sb = new StringBuffer();
		// Expects a four-digit year, a separator at index 4 and the last slash before the day;
		// "2024/3/7" gives "2024年03月07日".
		String year = s.substring(0, 4);
		int end1 = s.lastIndexOf("/");
		int month = Integer.valueOf(s.substring(5, end1));
		int day = Integer.valueOf(s.substring(end1 + 1));
		String monthStr;
		String dayStr;
		if (month > 9) {
			monthStr = "" + month;
		} else {
			monthStr = "0" + month;
		}
		if (day > 9) {
			dayStr = "" + day;
		} else {
			dayStr = "0" + day;
		}
		return sb.append(year).append("年").append(monthStr).append("月")
				.append(dayStr).append("日").toString();
	}


	/**
	 * 将时间戳(秒)转为字符串
	 *
	 * @param s
	 * @return
	 */
	public static String stampToDate(String s) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long lt = new Long(s);
		// s is epoch seconds, multiplied by 1000 because Date takes milliseconds.
		Date date = new Date(lt * 1000);
		res = simpleDateFormat.format(date);
		return res;
	}

	/**
	 * 将时间戳(秒)转为字符串
	 *
	 * @param s
	 * @return
	 */
	public static String stampToTime(String s) {
		String res;
		// 24-hour time of day for epoch seconds, in the default zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		long lt = new Long(s);
		Date date = new Date(lt * 1000);
		res = simpleDateFormat.format(date);
		return res;
	}


}
