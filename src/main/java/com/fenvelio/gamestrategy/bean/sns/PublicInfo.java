/*
 * Holds a name, sns value, url and bind flag for one entry, with no logic beyond the accessors.
 */
package com.fenvelio.gamestrategy.bean.sns;

public class PublicInfo {

    private boolean isBind;
    private String name;
    private String sns;
    private String url;

    public String getName() {
        return name;
    }

    public String getSns() {
        return sns;
    }

    public String getUrl() {
        return url;
    }

    /**
     * isBind() and setBind() drop the field's "is" prefix, so bean introspection sees a boolean
     * property named bind. An object whose flag was never set reads false.
     */
    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean isBind) {
        this.isBind = isBind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSns(String sns) {
        this.sns = sns;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
