/*
 * Each public method flattens its arguments into alternating name and value strings for track.
 * track starts a line with the event type's name, appends " name=value" for each non-empty value
 * in order, then adds the numbered custom variables, and logs the line once at info level. For
 * example, trackOverlayEvent("tap", "o1", null) logs "OVERLAY_EVENT event=tap overlayId=o1".
 */
package es.selvavio.guiadelpradoandroid.analytics;

import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Records analytics events: each event is one line in the ANALYTICS log, with its type and the
 * variables that are not empty.
 */
@Singleton
public class TrackerService
{
	@Inject
	public TrackerService()
	{
	}

	public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId,
			String value4, String folioManifestId, String purchasePrice, String value7, String value8,
			String screenId, String stackId, String stackTitle, String... customVariables)
	{
		// purchaseType.name() throws NullPointerException when purchaseType is null. Other null
		// values are simply left out.
		track(eventType, customVariables, "purchaseType", purchaseType.name(), "productId", productId,
				"value4", value4, "folioManifestId", folioManifestId, "purchasePrice", purchasePrice,
				"value7", value7, "value8", value8, "screenId", screenId, "stackId", stackId,
				"stackTitle", stackTitle);
	}

	public void trackCustom(TrackEventType eventType, String productId, String folioManifestId,
			String purchasePrice, String screenId, String stackId, String stackTitle, String... customVariables)
	{
		track(eventType, customVariables, "productId", productId, "folioManifestId", folioManifestId,
				"purchasePrice", purchasePrice, "screenId", screenId, "stackId", stackId,
				"stackTitle", stackTitle);
	}

	/** Records an overlay's event, with the overlay that contains it when there is one */
	public void trackOverlayEvent(String event, String overlayId, String parentOverlayId)
	{
		// An empty array, so overlay events never carry custom variables.
		track(TrackEventType.OVERLAY_EVENT, new String[0], "event", event, "overlayId", overlayId,
				"parentOverlayId", parentOverlayId);
	}

	private void track(TrackEventType eventType, String[] customVariables, String... namesAndValues)
	{
		StringBuilder line = new StringBuilder(eventType.name());
		// Steps by two over name and value pairs, so the array must have an even length; an odd
		// length throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			append(line, namesAndValues[i], namesAndValues[i + 1]);
		}
		for (int i = 0; i < customVariables.length; i++)
		{
			// Numbered by position from 1, so empty entries leave gaps: {"a", "", "c"} gives
			// customVariable1=a customVariable3=c.
			append(line, "customVariable" + (i + 1), customVariables[i]);
		}
		// The line is passed as the argument to a fixed "%s" pattern rather than as the pattern
		// itself.
		DpsLog.i(DpsLogCategory.ANALYTICS, "%s", line);
	}

	private static void append(StringBuilder line, String name, String value)
	{
		// Null and "" values are both dropped, along with their names.
		if (value != null && !value.isEmpty())
		{
			line.append(' ').append(name).append('=').append(value);
		}
	}
}
