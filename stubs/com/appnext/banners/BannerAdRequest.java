// Stand-in for the Appnext SDK 2.x (com.appnext), which no registry here serves: every request answers "no fill".
package com.appnext.banners;

public class BannerAdRequest {
    private String categories;
    private String postback;

    public BannerAdRequest setCategories(String categories) {
        this.categories = categories;
        return this;
    }

    public BannerAdRequest setPostback(String postback) {
        this.postback = postback;
        return this;
    }
}
