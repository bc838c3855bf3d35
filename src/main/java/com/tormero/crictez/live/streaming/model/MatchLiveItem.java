/*
 * Holds one live match as plain string fields with a getter and a setter for each. Because it is
 * Serializable, a whole item can travel as an intent extra, which is how the detail screen
 * receives it.
 */
package com.tormero.crictez.live.streaming.model;

import java.io.Serializable;

/**
 * A live match: a row of match_table, and the extra that opens its detail screen.
 */
public class MatchLiveItem implements Serializable {
    /**
     * Every field is a string, the timestamp and the date included, and nothing here checks or
     * parses them. The eight fields follow the eight columns of match_table in the same order.
     */
    private String id;
    private String title;
    private String streamingLink;
    private String iconurl;
    private String promoImageUrl1;
    private String promoImageUrl2;
    private String timestamp;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The stream address that the detail screen passes on to the player. It is null if it was
     * never set.
     */
    public String getStreamingLink() {
        return streamingLink;
    }

    public void setStreamingLink(String streamingLink) {
        this.streamingLink = streamingLink;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getPromoImageUrl1() {
        return promoImageUrl1;
    }

    public void setPromoImageUrl1(String promoImageUrl1) {
        this.promoImageUrl1 = promoImageUrl1;
    }

    public String getPromoImageUrl2() {
        return promoImageUrl2;
    }

    public void setPromoImageUrl2(String promoImageUrl2) {
        this.promoImageUrl2 = promoImageUrl2;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
