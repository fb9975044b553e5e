package model;

/**
 * A custom menu entry of the select-player screen, a row of the select_page table. redirectType
 * "internal" opens pageData (a URL) in the app's web screen, any other type in a browser.
 */
public class SelectPageItem {

    public final String pageId;
    public final String title;
    public final String redirectType;
    public final String pageData;

    public SelectPageItem(String pageId, String title, String redirectType, String pageData) {
        this.pageId = pageId;
        this.title = title;
        this.redirectType = redirectType;
        this.pageData = pageData;
    }
}
