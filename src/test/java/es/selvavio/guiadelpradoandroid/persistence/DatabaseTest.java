/*
 * Tests the app's ORMLite persistence under Robolectric. Creating a DAO creates its table, and
 * DAOs for one class share a model object cache that keeps entity identity and the change signal.
 * A fresh LibraryModel sees folios added and removed through another one. The open helper drops
 * tables on upgrade and allows one live instance at a time.
 */
package es.selvavio.guiadelpradoandroid.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;

import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.library.model.LibraryModel;
import es.selvavio.guiadelpradoandroid.model.Folio;
import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

import dagger.ObjectGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest
{
	private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

	/**
	 * Counts sqlite_master rows of type table with exactly this name; a count of 1 means the table
	 * exists.
	 */
	private static boolean hasTable(SQLiteDatabase db, String table)
	{
		return android.database.DatabaseUtils.longForQuery(db,
				"SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { table }) == 1;
	}

	@Test
	public void foliosPersistThroughDaosThatShareTheCache() throws Exception
	{
		PersistenceManager persistence = _graph.get(PersistenceManager.class);
		ApplicationOpenHelper helper = _graph.get(ApplicationOpenHelper.class);
		assertFalse(hasTable(helper.getReadableDatabase(), "folio"));

		Dao<Folio, String> dao = persistence.createDao(Folio.class);
		assertTrue(hasTable(helper.getReadableDatabase(), "folio"));
		// Both Folio DAOs return the same cache object, so an entity created through one comes
		// back by identity from the other.
		assertSame(dao.getObjectCache(), persistence.createDao(Folio.class).getObjectCache());
		assertTrue(dao.getObjectCache() instanceof ModelObjectCache);

		Folio created = new Folio("f1", "La maja desnuda");
		dao.create(created);
		Signal<Folio> signal = created.getChangedSignal();
		assertNotNull(signal);
		assertSame(created, dao.queryForId("f1"));
		assertSame(signal, created.getChangedSignal());

		// Clearing the cache makes the next query build a new Folio from the row; the checks below
		// show it still gets a signal and needs no post-construction.
		dao.clearObjectCache();
		Folio read = dao.queryForId("f1");
		assertNotSame(created, read);
		assertEquals("La maja desnuda", read.getTitle());
		assertNotNull(read.getChangedSignal());
		assertFalse(read.shouldPostConstruct());
	}

	@Test
	public void aNewLibraryModelReadsTheStoredFolios() throws Exception
	{
		LibraryModel library = _graph.get(LibraryModel.class);
		library.addFolio(new Folio("f1", "Saturno"));
		library.addFolio(new Folio("f2", "El 3 de mayo"));
		library.removeFolio(library.getFolios().get("f1"));

		// Built directly rather than from the graph, this model must load from the database, so
		// only f2 remains after f1's removal.
		LibraryModel reread = new LibraryModel(_graph.get(PersistenceManager.class), new SignalFactory());
		assertEquals(1, reread.getFolios().values().size());
		assertEquals("El 3 de mayo", reread.getFolios().get("f2").getTitle());
	}

	@Test
	public void upgradeDropsTheOldTablesAndTheHelperIsOneAtATime() throws Exception
	{
		_graph.get(PersistenceManager.class).createDao(Folio.class);
		ApplicationOpenHelper helper = _graph.get(ApplicationOpenHelper.class);
		SQLiteDatabase db = helper.getWritableDatabase();

		// Calls the upgrade from version 6 to 7 directly; afterwards the folio table is gone.
		helper.onUpgrade(db, helper.getConnectionSource(), 6, 7);
		assertFalse(hasTable(db, "folio"));

		try
		{
			// While the first helper is open, a second constructor call throws
			// IllegalStateException; once it is closed, a new helper can be made.
			new ApplicationOpenHelper(MainApplication.getAppContext());
			throw new AssertionError("a second open helper was made");
		}
		catch (IllegalStateException expected)
		{
		}
		helper.close();
		new ApplicationOpenHelper(MainApplication.getAppContext()).close();
	}
}
