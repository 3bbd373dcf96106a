/*
 * Pans an image larger than its view by dragging. The image is decoded at full size in the
 * constructor and drawn through a translation-only matrix. Each move event shifts the translation
 * by the finger's travel since the previous event, clamped so the image keeps covering the view.
 * Other events only record the finger's position.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import es.selvavio.guiadelpradoandroid.foliomodel.ImagePanOverlay;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Orientation;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

/**
 * An image larger than the overlay's bounds, panned by dragging; it is kept covering the bounds.
 */
public class ImagePanOverlayView extends ImageView implements IOverlayView
{
	/**
	 * Position of the previous touch event; the next move measures its travel from here.
	 */
	private float _lastX;
	private float _lastY;

	public ImagePanOverlayView(Context context, Article article, ImagePanOverlay overlay,
			Orientation orientation, SignalFactory signalFactory)
	{
		super(context);
		// MATRIX lets onTouchEvent place the image by translation alone, at its intrinsic size.
		setScaleType(ScaleType.MATRIX);
		// BitmapFactory.decodeFile returns null when the file can't be decoded, which leaves no
		// drawable; move events are then ignored.
		setImageBitmap(BitmapFactory.decodeFile(article.getAssetFile(overlay.asset.uri).getPath()));
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getDrawable() != null)
		{
			// Reads the current matrix so that the new translation builds on where the image is
			// now.
			float[] values = new float[9];
			getImageMatrix().getValues(values);
			// least is view width minus image width. For a 300 px view and a 500 px image, least
			// is -200, so x stays within [-200, 0].
			float x = clamp(values[Matrix.MTRANS_X] + event.getX() - _lastX, getWidth() - getDrawable().getIntrinsicWidth());
			float y = clamp(values[Matrix.MTRANS_Y] + event.getY() - _lastY, getHeight() - getDrawable().getIntrinsicHeight());
			Matrix matrix = new Matrix();
			matrix.setTranslate(x, y);
			setImageMatrix(matrix);
		}
		// Recorded for every event, ACTION_DOWN included, so the first move measures from the
		// touch-down point.
		_lastX = event.getX();
		_lastY = event.getY();
		// Returning true claims the whole gesture, so the move events keep arriving.
		return true;
	}

	/** Keeps a translation between the image's far edge at the bounds and its near edge there */
	private static float clamp(float translation, float least)
	{
		// For t=50 and least=-200: min(50, 0)=0, and max(0, -200)=0. For t=-250: max(-250,
		// -200)=-200. If the image is smaller than the view, least is positive, min(least, 0)=0,
		// and the image is pinned at 0.
		return Math.max(Math.min(translation, 0), Math.min(least, 0));
	}

	@Override
	public View getView()
	{
		return this;
	}
}
