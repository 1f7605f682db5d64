/*
 * Adds a member count, a post total and a temperature to InstalledPkgs. A UserGroup can therefore
 * sit in any list typed for InstalledPkgs, such as the games or guides lists of NewGuideRespBody.
 */
package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.InstalledPkgs;

public class UserGroup extends InstalledPkgs {

    private Integer members;
    private Integer posttotal;
    /**
     * temperature is a primitive int, so it reads as 0 when never set, while members and posttotal
     * are Integers and stay null.
     */
    private int temperature;

    public Integer getMembers() {
	return members;
    }

    public Integer getPosttotal() {
	return posttotal;
    }

    public int getTemperature() {
	return temperature;
    }

    public void setMembers(Integer members) {
	this.members = members;
    }

    public void setPosttotal(Integer posttotal) {
	this.posttotal = posttotal;
    }

    public void setTemperature(int temperature) {
	this.temperature = temperature;
    }

}
