package com.ok.unitysdk;

/**
 * A banner placement, with the banner's size in dp.
 */
public class BannerPlacementItem extends BasePlacementItem {
    public int width;
    public int height;

    public BannerPlacementItem(String placementId, int width, int height) {
        super(placementId);
        this.width = width;
        this.height = height;
    }
}
