// Stand-in for the Appnext SDK 2.x (com.appnext), which no registry here serves: every request answers "no fill".
package com.appnext.banners;

public enum BannerSize { BANNER }
