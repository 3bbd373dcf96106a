package es.selvavio.guiadelpradoandroid.content.overlays;

/**
 * The store of overlay data that the caller of OverlayFactory.contentForOverlay hands in, and
 * the views hand on.
 */
public interface IOverlayDataStore
{
}
