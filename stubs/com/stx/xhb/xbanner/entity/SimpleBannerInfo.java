// Stand-in for XBanner's banner item, which no registry serves.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    /**
     * What the banner loads for this item.
     */
    public abstract Object getXBannerUrl();
}
