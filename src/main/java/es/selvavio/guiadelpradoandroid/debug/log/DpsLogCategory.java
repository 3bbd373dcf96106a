package es.selvavio.guiadelpradoandroid.debug.log;

/**
 * Log categories; each is the tag of its log lines.
 */
public enum DpsLogCategory
{
	/**
	 * The names are the log tags, so renaming one changes what log filters match.
	 */
	JS_BRIDGE,
	OVERLAYS,
	PDF,
	ANALYTICS,
	ENTITLEMENT,
	PERSISTENCE
}
