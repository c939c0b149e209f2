/*
 * Holds an error code and a token; only the token can be changed, through setToken.
 */
package com.zalveno.syxrmyy_patient.common.model;

public class Auth {
	private int errcode;
	private String token;

	public int getErrcode() {
		return errcode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
