/*
 * Holds rule and upload URLs, share messages, themes, feed options, picture and video tab types, a
 * map of feature switches and a few status values. Each accessor reads or replaces one field, with
 * no checks and no copying. Because the class is Serializable, serializing an instance succeeds
 * only if every non-null object stored in its fields is serializable as well. Lists and maps are
 * kept by reference, so they stay shared with whoever set them.
 */
package com.fenvelio.gamestrategy.bean;

import com.fenvelio.gamestrategy.bean.square.TabType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ShareContentRespBody extends Body implements Serializable {

    /**
     * The fixed serialVersionUID lets forms serialized earlier still be read after compatible
     * field changes. Changing the number makes those old forms fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8406099131693425788L;

    private String expRuleUrl;
    private List<FeedOptions> feedOptions;
    /** 功能开关 */
    private Map<String, Boolean> featureSwitches;
    private String goldRuleUrl;
    private String hidden_game;
    private String hidden_group;
    private String photoUploadUrl;
    /**
     * Pictures and videos each keep their own TabType list, so setting one list never changes the
     * other.
     */
    private List<TabType> picTypes;
    private List<ShareMessage> shareMessages;
    /**
     * sientStatus is an Integer, not an int, so an unset status is null rather than 0, and
     * unboxing it throws NullPointerException.
     */
    private Integer sientStatus;
    private List<Theme> themes;
    private List<TabType> videoTypes;

    public String getExpRuleUrl() {
        return expRuleUrl;
    }

    public List<FeedOptions> getFeedOptions() {
        return feedOptions;
    }

    public Map<String, Boolean> getFeatureSwitches() {
        return featureSwitches;
    }

    public String getGoldRuleUrl() {
        return goldRuleUrl;
    }

    public String getHidden_game() {
        return hidden_game;
    }

    public String getHidden_group() {
        return hidden_group;
    }

    public String getPhotoUploadUrl() {
        return photoUploadUrl;
    }

    public List<TabType> getPicTypes() {
        return picTypes;
    }

    public List<ShareMessage> getShareMessages() {
        return shareMessages;
    }

    public Integer getSientStatus() {
        return sientStatus;
    }

    public List<Theme> getThemes() {
        return themes;
    }

    public List<TabType> getVideoTypes() {
        return videoTypes;
    }

    public void setExpRuleUrl(String expRuleUrl) {
        this.expRuleUrl = expRuleUrl;
    }

    public void setFeedOptions(List<FeedOptions> feedOptions) {
        this.feedOptions = feedOptions;
    }

    /**
     * Stores the caller's map itself, so later puts through either reference are seen by both
     * sides.
     */
    public void setFeatureSwitches(Map<String, Boolean> featureSwitches) {
        this.featureSwitches = featureSwitches;
    }

    public void setGoldRuleUrl(String goldRuleUrl) {
        this.goldRuleUrl = goldRuleUrl;
    }

    public void setHidden_game(String hidden_game) {
        this.hidden_game = hidden_game;
    }

    public void setHidden_group(String hidden_group) {
        this.hidden_group = hidden_group;
    }

    public void setPhotoUploadUrl(String photoUploadUrl) {
        this.photoUploadUrl = photoUploadUrl;
    }

    public void setPicTypes(List<TabType> picTypes) {
        this.picTypes = picTypes;
    }

    public void setShareMessages(List<ShareMessage> shareMessages) {
        this.shareMessages = shareMessages;
    }

    public void setSientStatus(Integer sientStatus) {
        this.sientStatus = sientStatus;
    }

    public void setThemes(List<Theme> themes) {
        this.themes = themes;
    }

    public void setVideoTypes(List<TabType> videoTypes) {
        this.videoTypes = videoTypes;
    }

}
