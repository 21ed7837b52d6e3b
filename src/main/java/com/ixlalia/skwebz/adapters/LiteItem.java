/*
 * Holds the same eight backend strings as OfferItem, passing them through without adding anything.
 */
package com.ixlalia.skwebz.adapters;

public class LiteItem extends OfferItem {

    public LiteItem(String id, String title, String thumbnail, String userId, String activityType,
              String points, String date, String time) {
        super(id, title, thumbnail, userId, activityType, points, date, time);
    }
}
