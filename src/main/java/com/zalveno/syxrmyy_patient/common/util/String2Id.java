/*
 * Converts gender between the labels "女"/"男" and the codes "2"/"1"; null or empty maps to empty,
 * and any other non-empty input falls to "1" or "男".
 */
package com.zalveno.syxrmyy_patient.common.util;

public class String2Id {
	public static String gender(String s) {
		String ss;
		if (s == null || s.equals(""))
			ss = "";
		else if (s.equals("女")) {
			ss = "2";
		} else {
			ss = "1";
		}
		return ss;
	}
	public static String gender2(String s) {
		String ss;
		if (s == null || s.equals(""))
			ss = "";
		else if (s.equals("2")) {
			ss = "女";
		} else {
			ss = "男";
		}
		return ss;
	}
}
