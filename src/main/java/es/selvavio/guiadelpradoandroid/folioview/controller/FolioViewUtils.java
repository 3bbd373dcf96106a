package es.selvavio.guiadelpradoandroid.folioview.controller;

import android.graphics.Rect;
import android.widget.FrameLayout;

import es.selvavio.guiadelpradoandroid.foliomodel.Overlay;
import es.selvavio.guiadelpradoandroid.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helpers for laying out an article's views.
 */
@Singleton
public class FolioViewUtils
{
	@Inject
	public FolioViewUtils()
	{
	}

	/** Places a view at the overlay's bounds for the orientation; no bounds fill the parent */
	public FrameLayout.LayoutParams getLayoutParams(Overlay overlay, Orientation orientation)
	{
		// Any orientation other than PORTRAIT uses the landscape bounds.
		Rect bounds = orientation == Orientation.PORTRAIT ? overlay.portraitBounds : overlay.landscapeBounds;
		if (bounds == null)
		{
			return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
		// Margins place the view inside a FrameLayout parent: Rect(10, 20, 110, 70) gives 100x50
		// at 10,20.
		params.leftMargin = bounds.left;
		params.topMargin = bounds.top;
		return params;
	}
}
