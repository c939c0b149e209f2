/*
 * Holds the app's shared constants: request field names and their fixed values, endpoint URLs,
 * preference keys and input-validation patterns. Every endpoint is a base URL plus a path, so
 * changing IP or IP_365 moves every endpoint built on it.
 */
package com.zalveno.syxrmyy_patient.common.util;

public class Constant {

	public static final int TITLE = 0;
	public static final int ITEM = 1;

	/**
	 * Charset name; FileTool passes its own "utf-8" literal rather than this constant.
	 */
	public static final String ENCODE = "utf-8";

	public static final String IP = "http://api.hospital-app.example:18088/v2/";
	/**
	 * Serves both as the request field name for the token and as the preference key under which
	 * the whole Auth JSON is saved.
	 */
	public static final String TOKEN = "auth";
	public static final String IP_365 = "http://api.health-qa.example/v2/";
	public static final String SELF_TEST = "http://wechat.hospital-app.example/weixin/calcs/list.html";

	public static final double[] LATLONPOINT = {39.5299965241, 112.8177100235};
	/**
	 * Each *_KEY names a request field and its *_VALUE is the fixed value sent with it; CommonUtil
	 * and UpdateSoftTool send the hospital pair, and UpdateSoftTool also sends the app-type pair.
	 */
	public static final String APP_TYPE_KEY = "app_type";
	public static final String APP_TYPE_VALUE = "patient";
	public static final String HOSPITAL_KEY = "hospital";
	public static final String HOSPITAL_VALUE = "1049";
	public static final String BRANCH_KEY = "branch";
	public static final String BRANCH_VALUE = "";
	public static final String LEVEL_KEY = "level";
	public static final String LEVEL_VALUE = "1";

	public static final String USERNAME = "username";
	public static final String ID = "id";

	// 页面跳转所需数据的Key，所有页面跳转将采用key-value方式存取数据
	public static final String key_1 = "key_1";
	public static final String key_2 = "key_2";

	/**
	 * The endpoints below are built on IP, except the question endpoints, which are built on
	 * IP_365.
	 */
	public static final String UPDATE = IP + "app/update"; // 更新
	public static final String NEWS_LIST = IP + "news/list"; // 健康信息
	public static final String NEWS_DETAIL = IP + "news/article";
	public static final String DEPTLIST = IP + "dept/depts"; // 所有科室列表
	public static final String DISEASE_LIST = IP
			+ "smart_triage/disease"; // 疾病列表
	public static final String DIAGNOSE_LIST = IP
			+ "smart_triage/symptom"; // 症状列表
	public static final String DEPTINFO = IP + "dept/show"; // 科室信息

	public static final String EXPERT_DEPTLIST = IP + "expert/depts"; //专家科室列表
	public static final String EXPERT_LIST = IP + "expert/experts"; // 专家医生列表
	public static final String EXPERT_DETAIL = IP + "expert/show"; // 医生信息

	public static final String QUESTION_LIST = IP_365 + "quest/list";
	public static final String MY_QUESTION = IP_365 + "quest/my";
	public static final String QUESTION_DETAIL = IP_365 + "quest/detail";
	public static final String ASK_QUESTION = IP_365 + "quest/add";

	public static final String REPLY_QUESTION = IP_365 + "quest/reply";

	public static final String LOGIN = IP + "user/login";
	public static final String REGISTER = IP + "user/create";

	public static final String EXAMINE_LIST = IP + "examine/report";
	public static final String EXAMINE_DETAIL = IP + "examine/show";
	/**
	 * Resolves to the same URL as EXAMINE_LIST.
	 */
	public static final String CHECK_QUERY = IP + "examine/report";

	//token超时，刷新
	public static final String REFRESH_TOKEN = IP + "token/refresh.jsp";

	//登录 用户名验证正则
	public static final String REGEX_USER_NAME = "(_|[a-zA-Z])\\w{3,19}$";
    //登录 密码验证正则
	public static final String REGEX_PASSWORD = "[^\\u4e00-\\u9fa5]{6,20}";
    //验身份证正则
	public static final String REGEX_ID_CARD = "^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$";
	//注册 手机号验证
	public static final String REGEX_MOBILE =  "^1[34578]\\d{9}$";




}
