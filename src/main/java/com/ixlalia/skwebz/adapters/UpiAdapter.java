/*
 * Inherits all row creation, binding and counting from OffersAdapter unchanged.
 */
package com.ixlalia.skwebz.adapters;

import android.content.Context;

import java.util.List;

public class UpiAdapter extends OffersAdapter {

    public UpiAdapter(Context context, List<? extends OfferItem> items) {
        super(context, items);
    }
}
