/*
 * Plain holder for the values PlayStoreForwardAction.displayDialog reads: a message string
 * resource, the analytics path resources sent on display and on accepting, and the target package
 * id.
 */
package com.norlano.mpg.menu;

public class PlayStoreForwardContext {

    /**
     * The ints stay 0 and the package id stays null unless set; ReviewAppAction sets all four
     * before handing the object on.
     */
    private int messageResourceId;

    private int displayedAnalyticsResourceId;

    private int sentScreenAnalyticsResourceId;

    private String playStorePackageId;

    public int getMessageResourceId() {
        return messageResourceId;
    }

    public void setMessageResourceId(int messageResourceId) {
        this.messageResourceId = messageResourceId;
    }

    public int getDisplayedAnalyticsResourceId() {
        return displayedAnalyticsResourceId;
    }

    public void setDisplayedAnalyticsResourceId(int displayedAnalyticsResourceId) {
        this.displayedAnalyticsResourceId = displayedAnalyticsResourceId;
    }

    public int getSentScreenAnalyticsResourceId() {
        return sentScreenAnalyticsResourceId;
    }

    public void setSentScreenAnalyticsResourceId(int sentScreenAnalyticsResourceId) {
        this.sentScreenAnalyticsResourceId = sentScreenAnalyticsResourceId;
    }

    public String getPlayStorePackageId() {
        return playStorePackageId;
    }

    public void setPlayStorePackageId(String playStorePackageId) {
        this.playStorePackageId = playStorePackageId;
    }
}
