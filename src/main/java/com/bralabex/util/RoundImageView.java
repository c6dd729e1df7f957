package com.bralabex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture as a circle: the picture is scaled to cover the largest
 * circle that fits the view (cropping what sticks out, as CENTER_CROP does) and drawn inside it.
 * The background, if any, is drawn as usual.
 */
public class RoundImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /** Picture of a drawable that is not a BitmapDrawable, made once per drawable. */
    private Drawable drawnDrawable;
    private Bitmap drawnBitmap;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        float diameter = Math.min(width, height);
        Bitmap bitmap = toBitmap(drawable, (int) diameter);
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // The drawable changed its looks: draw it again next time.
        if (drawable == drawnDrawable) {
            drawnBitmap = null;
        }
        super.invalidateDrawable(drawable);
    }

    /**
     * @return the drawable's bitmap, or the drawable drawn into a bitmap of its own size (size by
     * size pixels when it has none)
     */
    private Bitmap toBitmap(Drawable drawable, int size) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == drawnDrawable && drawnBitmap != null) {
            return drawnBitmap;
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawnDrawable = drawable;
        drawnBitmap = bitmap;
        return bitmap;
    }
}
