package com.ixlalia.skwebz.adapters;

/**
 * One entry of an offer, gift or referral list as the backend sends it; every list of the app has
 * this shape.
 */
public class OfferItem {
    final String id;
    final String title;
    final String thumbnail;
    final String userId;
    final String activityType;
    final String points;
    final String date;
    final String time;

    public OfferItem(String id, String title, String thumbnail, String userId, String activityType,
                     String points, String date, String time) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.userId = userId;
        this.activityType = activityType;
        this.points = points;
        this.date = date;
        this.time = time;
    }
}
