package es.selvavio.guiadelpradoandroid.persistence.datatypes;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

/**
 * ORMLite persister registered by ApplicationOpenHelper, stored as a string. No persisted field
 * is of a type it stands for yet: it claims only fields of its own class, so that it does not
 * take over plain strings.
 */
public class OperationType extends StringType
{
	private static final OperationType singleton = new OperationType();

	/**
	 * ORMLite gets a custom persister through this static method, so it must stay public and
	 * static.
	 */
	public static OperationType getSingleton()
	{
		return singleton;
	}

	private OperationType()
	{
		// Claims only its own class, so no real field type matches it.
		super(SqlType.STRING, new Class<?>[] { OperationType.class });
	}
}
