package com.ok.unitysdk;

/**
 * A placement that the game registers with GameADSDK.addPlacement: the ad SDK's id for it.
 */
public class BasePlacementItem {
    public String placementId;

    public BasePlacementItem(String placementId) {
        this.placementId = placementId;
    }
}
