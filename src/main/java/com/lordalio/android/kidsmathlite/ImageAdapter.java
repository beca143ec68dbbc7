/*
 * Supplies square ImageView cells for a grid and draws each position according to sourceType: a
 * solid colour swatch, a game icon, a resource image, a background resource, or the first image of
 * a nested resource array. Cell size and padding scale with the static screen metrics in
 * MenuActivity, so those must be set before the grid is shown. The item count always comes from
 * source.length.
 */
package com.lordalio.android.kidsmathlite;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private int[] source;
    private String[] sounds;
    private int sourceType;
    private int[][][] sourceThreeDimension;
    AssetFileDescriptor afd;
    static final int COLOR = 1;
    static final int ICON = 2;
    static final int GROUP = 3;
    static final int THREEDIMENSION = 4;
    static final int CUSTOM_ICON = 5;
    MediaPlayer player;

    public ImageAdapter(Context c) {
        mContext = c;
    }

    public ImageAdapter(Context c, int sourceType, int[] source) {
        mContext = c;
        this.sourceType = sourceType;
        this.source = source;
    }

    public ImageAdapter(Context c, int sourceType, int[] source, String[] sounds) {
        mContext = c;
        this.sourceType = sourceType;
        this.source = source;
        this.sounds = sounds;
        player = new MediaPlayer();
    }

    public ImageAdapter(Context c, int sourceType, int[][][] source) {
        mContext = c;
        this.sourceType = sourceType;
        // A zero-filled array of matching length is kept only so getCount reports one cell per
        // outer entry of the nested array.
        this.source = new int[source.length];
        this.sourceThreeDimension = source;
        player = new MediaPlayer();
    }

    public int getCount() {
        return source.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;
        AnimationUtils.loadAnimation(mContext, R.anim.zoomeffect);

        if (convertView == null) {
            imageView = new ImageView(mContext);
            if (sourceType == GROUP) {
                // GROUP cells are squares 4% of the screen width across and other types 7%; on an
                // 800-pixel-wide screen that is 32 and 56 pixels.
                imageView.setLayoutParams(new
                        AbsListView.LayoutParams((int) (MenuActivity.screenWidth * .04), (int) (MenuActivity.screenWidth * .04)));
            } else if (sourceType == THREEDIMENSION) {
                imageView.setLayoutParams(new
                        AbsListView.LayoutParams((int) (MenuActivity.screenWidth * .07), (int) (MenuActivity.screenWidth * .07)));
            } else {
                imageView.setLayoutParams(new
                        AbsListView.LayoutParams((int) (MenuActivity.screenWidth * .07), (int) (MenuActivity.screenWidth * .07)));
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Padding grows with the area scale factor, e.g. scale 1 gives 5 pixels and scale 4
            // gives 20.
            int paddingSize = (int) (5 * MenuActivity.scale);
            imageView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        } else {
            // A recycled view keeps its earlier size and padding; only the image set below is
            // replaced.
            imageView = (ImageView) convertView;
        }

        switch (sourceType) {
            case COLOR:
                Bitmap bitmap;
                // Fills a 20x20 bitmap with source[position] taken as an ARGB colour int;
                // CENTER_CROP then scales it to fill the cell.
                bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(source[position]);
                imageView.setImageBitmap(bitmap);
                break;
            case ICON:
                // Icons come from App.gameIcons by position, not from source, though the count is
                // still source.length.
                imageView.setImageResource(App.gameIcons[position]);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case CUSTOM_ICON:
                imageView.setImageResource(source[position]);
                break;

            case GROUP:
                imageView.setBackgroundResource(source[position]);
                break;
            case THREEDIMENSION:
                // Only the first element of the entry's first row is displayed.
                imageView.setImageResource(sourceThreeDimension[position][0][0]);
                break;
        }

        return imageView;

    }


}
