package es.selvavio.guiadelpradoandroid.library.model;

import com.j256.ormlite.dao.Dao;

import es.selvavio.guiadelpradoandroid.model.Folio;
import es.selvavio.guiadelpradoandroid.persistence.PersistenceManager;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;
import es.selvavio.guiadelpradoandroid.signal.collection.SignalingMap;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: the stored folios, keyed by id. Folios are added and removed through its DAO and
 * its map together.
 */
@Singleton
public class LibraryModel
{
	private final Dao<Folio, String> _folioDao;
	private final SignalingMap<String, Folio> _folios;

	@Inject
	public LibraryModel(PersistenceManager persistenceManager, SignalFactory signalFactory)
	{
		// Filled from the stored folios before construction ends, so the map starts out holding
		// what the DAO holds.
		_folios = new SignalingMap<String, Folio>(signalFactory);
		try
		{
			_folioDao = persistenceManager.createDao(Folio.class);
			for (Folio folio : _folioDao.queryForAll())
			{
				_folios.put(folio.getId(), folio);
			}
		}
		catch (SQLException ex)
		{
			// A failed read makes construction fail rather than leave an empty library.
			throw new IllegalStateException("Can't read the library", ex);
		}
	}

	/**
	 * Listeners follow additions and removals through this map's signals.
	 */
	public SignalingMap<String, Folio> getFolios()
	{
		return _folios;
	}

	/** Stores the folio and adds it to the library */
	public void addFolio(Folio folio) throws SQLException
	{
		// Stored first: if the write throws, the map and its add signal are left untouched.
		_folioDao.createOrUpdate(folio);
		_folios.put(folio.getId(), folio);
	}

	/** Deletes the folio and removes it from the library */
	public void removeFolio(Folio folio) throws SQLException
	{
		// Deleted first: if the delete throws, the folio stays in the map.
		_folioDao.delete(folio);
		_folios.remove(folio.getId());
	}
}
