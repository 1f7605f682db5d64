/*
 * Serializable holder for ten strings: versions, an update URL, an update type, message text, a
 * tip, a button label, a logo URL and the two hidden_ fields. All of them are null until set. It
 * has no logic beyond its accessors. GlobalApplication keeps one instance in its static updateInfo
 * field, which starts out null.
 */
package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps stored instances readable across compatible changes. A new
     * number makes old serialized forms throw InvalidClassException on reading.
     */
    private static final long serialVersionUID = 7549788829907457476L;

    private String btn;
    /**
     * currentVersion and updateVersion are plain text. Nothing here parses or compares them, so
     * any ordering between them must be worked out by the code that reads them.
     */
    private String currentVersion;
    private String hidden_game;
    private String hidden_group;
    private String info;
    private String leadLogoUrl;
    private String tip;
    private String updateUrl;
    private String updateVersion;
    private String updatetype;

    public String getBtn() {
	return btn;
    }

    public String getCurrentVersion() {
	return currentVersion;
    }

    public String getHidden_game() {
	return hidden_game;
    }

    public String getHidden_group() {
	return hidden_group;
    }

    public String getInfo() {
	return info;
    }

    public String getLeadLogoUrl() {
	return leadLogoUrl;
    }

    public String getTip() {
	return tip;
    }

    public String getUpdateUrl() {
	return updateUrl;
    }

    public String getUpdateVersion() {
	return updateVersion;
    }

    /**
     * The accessor names follow the field name exactly, lower-case t included, so the bean
     * property is named updatetype; renaming one side without the other breaks the pairing.
     */
    public String getUpdatetype() {
	return updatetype;
    }

    public void setBtn(String btn) {
	this.btn = btn;
    }

    public void setCurrentVersion(String currentVersion) {
	this.currentVersion = currentVersion;
    }

    public void setHidden_game(String hidden_game) {
	this.hidden_game = hidden_game;
    }

    public void setHidden_group(String hidden_group) {
	this.hidden_group = hidden_group;
    }

    public void setInfo(String info) {
	this.info = info;
    }

    public void setLeadLogoUrl(String leadLogoUrl) {
	this.leadLogoUrl = leadLogoUrl;
    }

    public void setTip(String tip) {
	this.tip = tip;
    }

    public void setUpdateUrl(String updateUrl) {
	this.updateUrl = updateUrl;
    }

    public void setUpdateVersion(String updateVersion) {
	this.updateVersion = updateVersion;
    }

    public void setUpdatetype(String updatetype) {
	this.updatetype = updatetype;
    }

}
