/*
 * Makes ORMLite DAOs on the connection source of the injected ApplicationOpenHelper. Each call
 * creates the entity's table if it is absent and attaches the shared ModelObjectCache to the new
 * DAO, so objects the cache stores through put get their PostConstruct injection.
 */
package es.selvavio.guiadelpradoandroid.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersistenceManager
{
    @Inject ApplicationOpenHelper _helper;
    @Inject ModelObjectCache _modelObjectCache;

    @Inject
    public PersistenceManager()
    {
    }

    public <T, ID> Dao<T, ID> createDao(Class<T> clazz, Class<ID> keyClazz) throws SQLException {
        ConnectionSource connectionSource = _helper.getConnectionSource();

        // Runs on every call, and an existing table is left as it is.
        TableUtils.createTableIfNotExists(connectionSource, clazz);

        Dao<T, ID> dao = DaoManager.createDao(connectionSource, clazz);
        // Every DAO made here shares one cache, so each class and id pair is cached in one place
        // across DAOs.
        dao.setObjectCache(_modelObjectCache);

        return dao;
    }

    public <T> Dao<T, String> createDao(Class<T> clazz) throws SQLException {
        // Shortcut for entities whose primary key is a String.
        return createDao(clazz, String.class);
    }

}
