/*
 * Turns a bitmap into a circular avatar for Glide. It crops the largest centred square and paints
 * it as an anti-aliased circle into a bitmap taken from the pool where possible. The result size
 * depends only on the source, not on outWidth or outHeight.
 */
package com.melrivia.qiaole.widget.headview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap> {

	private BitmapPool mBitmapPool;

	public CropCircleTransformation(Context context) {
		// Uses the app-wide Glide bitmap pool so result bitmaps can be recycled.
		this(Glide.get(context).getBitmapPool());
	}

	public CropCircleTransformation(BitmapPool pool) {
		this.mBitmapPool = pool;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		// Example: a 200x100 source gives size 100, x = 50 and y = 0, so the middle 100x100 region
		// is kept.
		int size = Math.min(source.getWidth(), source.getHeight());

		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		// The pool may have no bitmap of this size and config and return null, so a fresh one is
		// created below.
		Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		if (x != 0 || y != 0) {
			// source isn't square, move viewport to center
			Matrix matrix = new Matrix();
			// Shifting the shader by (-x, -y) makes canvas (0,0) sample source pixel (x,y),
			// centring the crop.
			matrix.setTranslate(-x, -y);
			shader.setLocalMatrix(matrix);
		}
		paint.setShader(shader);
		paint.setAntiAlias(true);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		// Wrapping the result with the pool lets Glide return the bitmap to the pool when the
		// resource is released.
		return BitmapResource.obtain(result, mBitmapPool);
	}

	@Override
	public String getId() {
		// Glide uses this id in its cache key; it is constant, so every instance shares cached
		// results.
		return "CropCircleTransformation()";
	}
}
