package es.selvavio.guiadelpradoandroid.analytics;

/**
 * How a folio is entitled, from the page's entitlementCategory text.
 */
public enum PurchaseType
{
	UNKNOWN,
	FREE,
	SINGLE,
	SUBSCRIPTION;

	/** The type named by the text, whatever its case; UNKNOWN for empty or unknown text */
	public static PurchaseType fromString(String entitlementCategory)
	{
		// Null text matches no name and gives UNKNOWN; "single" gives SINGLE.
		for (PurchaseType type : values())
		{
			if (type.name().equalsIgnoreCase(entitlementCategory))
			{
				return type;
			}
		}
		return UNKNOWN;
	}
}
