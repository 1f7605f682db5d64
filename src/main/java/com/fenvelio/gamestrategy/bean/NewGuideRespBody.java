/*
 * Holds three strings and two InstalledPkgs lists on top of what Body provides. Each getter
 * returns its field as it is, and each setter replaces it. Lists passed in are stored by
 * reference, not copied, so the caller and this object share them. Any field that was never set
 * reads as null.
 */
package com.fenvelio.gamestrategy.bean;

import java.util.ArrayList;

public class NewGuideRespBody extends Body{

    private String coverimg;
    private String downMarketUrl;
    private String downOpenType;
    /**
     * games and guides share the element type InstalledPkgs, so either list can hold subclasses
     * such as UserGroup next to plain entries.
     */
    private ArrayList<InstalledPkgs> games;
    private ArrayList<InstalledPkgs> guides;

    public String getCoverimg() {
	return coverimg;
    }

    public String getDownMarketUrl() {
	return downMarketUrl;
    }

    public String getDownOpenType() {
	return downOpenType;
    }

    public ArrayList<InstalledPkgs> getGames() {
	return games;
    }

    public ArrayList<InstalledPkgs> getGuides() {
	return guides;
    }

    public void setCoverimg(String coverimg) {
	this.coverimg = coverimg;
    }

    public void setDownMarketUrl(String downMarketUrl) {
	this.downMarketUrl = downMarketUrl;
    }

    public void setDownOpenType(String downOpenType) {
	this.downOpenType = downOpenType;
    }

    public void setGames(ArrayList<InstalledPkgs> games) {
	this.games = games;
    }

    public void setGuides(ArrayList<InstalledPkgs> guides) {
	this.guides = guides;
    }
    

}
