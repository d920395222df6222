/*
 * Base adapter for the editor's asset strips. Subclasses choose the folder. getView inflates an
 * item view or reuses one, decodes the named asset into its image, and colours the background by
 * selection. setSel is followed by notifyDataSetChanged, which redraws every item so only one
 * shows the highlight. The names and folder are fixed at construction, and positions index
 * straight into the names array.
 */
package com.mineria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnerix.mineria.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * One thumbnail per picture of an assets folder, in a LinearLayout whose ImageView itmimg1 is
 * tagged with the picture's file name. One item can be marked as the selected one.
 */
public class AssetAdapter extends BaseAdapter {

    private static final int SELECTED_COLOR = 0xFFFFA726;

    private final Context mContext;
    private final String mFolder;
    private final String[] mNames;
    /**
     * -1 matches no position, so no item is highlighted until setSel is called.
     */
    private int mSel = -1;

    /** names are the folder's file names as AssetManager.list gives them. */
    protected AssetAdapter(Context context, String folder, String[] names) {
        mContext = context;
        mFolder = folder;
        mNames = names;
    }

    /** Marks the item at position as the selected one and redraws the items. */
    public void setSel(int position) {
        mSel = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with attachToRoot false: the list adds the view itself, while the parent
            // still supplies the layout params.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_asset, parent, false);
        }
        ImageView image = (ImageView) view.findViewById(R.id.itmimg1);
        String name = mNames[position];
        // A reused view that already shows this picture is not decoded again.
        if (!name.equals(image.getTag())) {
            image.setImageBitmap(load(name));
            image.setTag(name);
        }
        // Set on every call, reused view or not, so a recycled view never keeps the highlight of
        // the item it showed before.
        view.setBackgroundColor(position == mSel ? SELECTED_COLOR : Color.TRANSPARENT);
        return view;
    }

    /** Decodes mFolder/name from the assets; null when it cannot be read. */
    private Bitmap load(String name) {
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = mContext.getAssets().open(mFolder + "/" + name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
