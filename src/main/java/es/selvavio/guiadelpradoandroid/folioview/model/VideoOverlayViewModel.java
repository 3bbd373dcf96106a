package es.selvavio.guiadelpradoandroid.folioview.model;

import es.selvavio.guiadelpradoandroid.foliomodel.VideoOverlay;
import es.selvavio.guiadelpradoandroid.model.Article;

/**
 * The state of a video overlay of an article, kept by FolioViewModel across its views.
 */
public class VideoOverlayViewModel
{
	/**
	 * Held together with its article so views can resolve the video's file.
	 */
	private final VideoOverlay _overlay;
	private final Article _article;

	public VideoOverlayViewModel(VideoOverlay overlay, Article article)
	{
		_overlay = overlay;
		_article = article;
	}

	public VideoOverlay getOverlay()
	{
		return _overlay;
	}

	public Article getArticle()
	{
		return _article;
	}
}
