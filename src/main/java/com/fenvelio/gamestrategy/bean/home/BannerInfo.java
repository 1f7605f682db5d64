/*
 * Holds one banner's link URL, click type, image, rank and title. Each field has a getter and
 * setter with no checks.
 */
package com.fenvelio.gamestrategy.bean.home;

public class BannerInfo {

    private String bannerUrl;
    private String clickType;
    private String picImg;
    /**
     * rank is a primitive int, so a banner whose rank was never set reads 0. Nothing in this class
     * sorts or compares banners by rank.
     */
    private int rank;
    private String title;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getClickType() {
        return clickType;
    }

    public String getPicImg() {
        return picImg;
    }

    public int getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setPicImg(String picImg) {
        this.picImg = picImg;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
