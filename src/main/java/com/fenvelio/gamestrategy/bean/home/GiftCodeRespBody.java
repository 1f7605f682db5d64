/*
 * Reply to taking or scavenging a code. It holds the code string plus status and remainnum, which
 * have the same names and int types as the fields of Pack.
 */
package com.fenvelio.gamestrategy.bean.home;

import com.fenvelio.gamestrategy.bean.Body;

/** 领号/淘号应答：号码，礼包的新状态和剩余数 */
public class GiftCodeRespBody extends Body {

	private String code;
	private int status;
	private int remainnum;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getRemainnum() {
		return remainnum;
	}

	public void setRemainnum(int remainnum) {
		this.remainnum = remainnum;
	}
}
