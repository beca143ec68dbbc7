/*
 * Bitmap helpers for the games: scaling a drawable to a given size and mirroring a bitmap left to
 * right.
 */
package com.telrelor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class Graphics {

    /**
     * The drawable's bitmap, scaled to width x height.
     */
    public static Bitmap scalePicture(Context context, int drawableId, float width, float height) {
        Bitmap picture = BitmapFactory.decodeResource(context.getResources(), drawableId);
        // Float sizes are truncated, so a width of 40.7 gives 40 pixels.
        return Bitmap.createScaledBitmap(picture, (int) width, (int) height, true);
    }

    /**
     * A left-right mirrored copy.
     */
    public static Bitmap flipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // An x scale of -1 reverses the order of the columns.
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
