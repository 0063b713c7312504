/*
 * Holds an identity code with its Chinese label, the team id, name and logo, and a colour given as
 * id, value and name, all as plain strings with matching getters and setters. It implements
 * Serializable, so it can pass through Java serialization, which works because every field is a
 * String.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

public class WBTeamIdentityBean implements Serializable{
	private String identity;//，身份代码
	private String tid;

	private String identity_CN;//，身份代码，中文；

	private String tname;//，队名；
	private String tlogo;//，队logo；
	/**
	 * The three colour fields are set separately, and nothing here keeps colorId, color and
	 * colorName in step.
	 */
	private String colorId;
 	private String color;  
	private String colorName;

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getIdentity_CN() {
		return identity_CN;
	}

	public void setIdentity_CN(String identity_CN) {
		this.identity_CN = identity_CN;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getTlogo() {
		return tlogo;
	}

	public void setTlogo(String tlogo) {
		this.tlogo = tlogo;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
	

}
