/*
 * Ties AssetAdapter to the filter folder and makes its protected constructor public; the names
 * index the presets in order.
 */
package com.mineria.adapter;

import android.content.Context;

/**
 * Strip items for the effect preset thumbnails (assets filter/); position = preset number.
 */
public class FilterAdapter extends AssetAdapter {

    public FilterAdapter(Context context, String[] names) {
        super(context, "filter", names);
    }
}
