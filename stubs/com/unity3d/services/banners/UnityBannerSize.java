// Stand-in for Unity Ads 3.x (com.unity3d.ads), which no registry here serves: no ad is ever ready.
package com.unity3d.services.banners;

public class UnityBannerSize {
    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
