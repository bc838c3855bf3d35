/*
 * Holds one sponsor app's title, icon URL and link as final strings, set once through the
 * constructor.
 */
package common.Moreapp.model;

/**
 * A sponsor app of the more-apps screen.
 */
public class SponsorAdItem {
    private final String title;
    private final String iconUrl;
    private final String link;

    /**
     * None of the values is checked, so any of the three may be null.
     */
    public SponsorAdItem(String title, String iconUrl, String link) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }
}
