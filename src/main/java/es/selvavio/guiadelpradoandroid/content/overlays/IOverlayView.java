package es.selvavio.guiadelpradoandroid.content.overlays;

import android.view.View;

/**
 * A view that shows an overlay, made by OverlayFactory.
 */
public interface IOverlayView
{
	/**
	 * The views here return themselves; callers add the returned view to their layout.
	 */
	View getView();
}
