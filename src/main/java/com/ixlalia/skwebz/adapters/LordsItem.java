/*
 * Passes the eight backend strings straight to OfferItem, adding no fields or behaviour.
 */
package com.ixlalia.skwebz.adapters;

public class LordsItem extends OfferItem {

    public LordsItem(String id, String title, String thumbnail, String userId, String activityType,
              String points, String date, String time) {
        super(id, title, thumbnail, userId, activityType, points, date, time);
    }
}
