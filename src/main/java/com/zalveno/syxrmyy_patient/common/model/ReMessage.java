/*
 * Carries one server reply: an error code and message, a list whose element type the caller fixes
 * through T, and a slot for each model type (user, auth, app info, department detail and list,
 * expert and experts, diseases, symptoms). Nothing in the class assigns the fields, so each reads
 * as 0 or null until it is populated by other means. A caller checks errcode and then reads only
 * the slot its request fills.
 */
package com.zalveno.syxrmyy_patient.common.model;

import com.zalveno.syxrmyy_patient.dept.model.Dept;
import com.zalveno.syxrmyy_patient.dept.model.DeptDetail;
import com.zalveno.syxrmyy_patient.diagnose.model.Body;
import com.zalveno.syxrmyy_patient.diagnose.model.Disease;
import com.zalveno.syxrmyy_patient.expert.model.Expert;
import com.zalveno.syxrmyy_patient.user.model.User;

import java.util.ArrayList;

public class ReMessage<T> {
	private int errcode;
	private String errmsg;
	/**
	 * The only collection whose element type depends on T; every other list has a fixed element
	 * type.
	 */
	private ArrayList<T> list;
	private User user;
	private Auth auth;
	private AppInfo app;
	private DeptDetail dept;
	private ArrayList<Dept> depts;
	private Expert expert;
	private ArrayList<Expert> experts;
	private ArrayList<Disease> disease;
	private ArrayList<Body> symptom;

	public int getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public ArrayList<T> getList() {
		return list;
	}

	public User getUser() {
		return user;
	}

	public Auth getAuth() {
		return auth;
	}

	public AppInfo getApp() {
		return app;
	}

	public DeptDetail getDept() {
		return dept;
	}

	public ArrayList<Dept> getDepts() {
		return depts;
	}

	public Expert getExpert() {
		return expert;
	}

	public ArrayList<Expert> getExperts() {
		return experts;
	}

	public ArrayList<Disease> getDisease() {
		return disease;
	}

	public ArrayList<Body> getSymptom() {
		return symptom;
	}
}
