/*
 * Upgrades by dropping every user table: it lists table names from sqlite_master, then drops each
 * one, leaving PersistenceManager.createDao to build them again empty, so no stored rows survive
 * an upgrade.
 */
package es.selvavio.guiadelpradoandroid.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Brings an older database up to the current version: its tables are dropped, and
 * PersistenceManager.createDao makes them anew.
 */
@Singleton
public class UpgradeHelper
{
	@Inject
	public UpgradeHelper()
	{
	}

	public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		DpsLog.i(DpsLogCategory.PERSISTENCE, "Upgrading database from %d to %d", oldVersion, newVersion);

		// Names are all read and the cursor is closed before any DROP runs, so the cursor is never
		// read while the schema changes.
		List<String> tables = new ArrayList<String>();
		Cursor cursor = db.rawQuery(
				"SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name != ?",
				new String[] { "table", "sqlite_%", "android_metadata" });
		try
		{
			while (cursor.moveToNext())
			{
				tables.add(cursor.getString(0));
			}
		}
		finally
		{
			cursor.close();
		}

		for (String table : tables)
		{
			// Double quotes inside a name are doubled, so the name stays one quoted identifier;
			// e.g. a"b becomes "a""b".
			db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
		}
	}
}
