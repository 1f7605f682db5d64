/*
 * Header bean of getter and setter pairs. Under fastjson's bean naming, a getter such as getSt
 * maps to the JSON key st, so renaming a getter changes the key on the wire.
 */
package com.fenvelio.gamestrategy.bean;

/**
 * 报文头：i 会话ID，tm 请求ID，gid 游戏ID，p 参数，st 状态(200 成功，901 会话失效)，msg 错误信息
 */
public class Head {

	private String i;
	private long tm;
	private String gid;
	private String p;
	private int st;
	private String msg;

	public String getI() {
		return i;
	}

	public void setI(String i) {
		this.i = i;
	}

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public int getSt() {
		return st;
	}

	public void setSt(int st) {
		this.st = st;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
