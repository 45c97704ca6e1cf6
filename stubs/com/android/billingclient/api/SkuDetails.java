// Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing), which no registry here serves.
// A product is described only by its sku and type; the stand-in has no catalogue, so it shows the
// sku as the title and no price.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return "Play Billing stand-in product (" + type + ")";
    }

    public String getPrice() {
        return "-";
    }
}
