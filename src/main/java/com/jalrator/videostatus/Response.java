package com.jalrator.videostatus;

/**
 * One video of a category's list: its title, its URL, and whether it is the one playing.
 */
public class Response {
    /**
     * Package-visible, so code in this package can set the fields without the setters.
     */
    String title;
    String url;
    boolean iscurrentclick;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIscurrentclick() {
        return iscurrentclick;
    }

    public void setIscurrentclick(boolean iscurrentclick) {
        this.iscurrentclick = iscurrentclick;
    }
}
