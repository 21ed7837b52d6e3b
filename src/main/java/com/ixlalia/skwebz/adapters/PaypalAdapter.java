/*
 * Inherits everything from OffersAdapter; the third constructor argument is accepted but not
 * passed on.
 */
package com.ixlalia.skwebz.adapters;

import android.content.Context;

import java.util.List;

public class PaypalAdapter extends OffersAdapter {

    public PaypalAdapter(Context context, List<? extends OfferItem> items, Context unused) {
        super(context, items);
    }
}
