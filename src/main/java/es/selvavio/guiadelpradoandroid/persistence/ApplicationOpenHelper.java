/*
 * Singleton OrmLite SQLite helper for the app database at schema version 7, with table
 * configuration read from a raw resource. The constructor allows one live instance per process
 * through a static counter and registers two custom data persisters. Closing an open helper frees
 * its slot so a new one can be built. Schema upgrades go to the injected UpgradeHelper, and
 * onCreate does nothing.
 */
package es.selvavio.guiadelpradoandroid.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.support.ConnectionSource;

import es.selvavio.guiadelpradoandroid.R;
import es.selvavio.guiadelpradoandroid.persistence.datatypes.FolioPartType;
import es.selvavio.guiadelpradoandroid.persistence.datatypes.OperationType;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Static counter that enforces a single open helper per process.
     */
    private static final AtomicInteger _instanceCount = new AtomicInteger(0);

    private static final String DATABASE_NAME = "es.selvavio.guiadelpradoandroid.db";
    /**
     * Raising this number makes the next open call onUpgrade with the stored and new versions, for
     * example 7 and 8.
     */
    private static final int DATABASE_VERSION = 7;

    @Inject
    UpgradeHelper _upgradeHelper;

    @Inject
    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);

        // The first construction moves the counter from 0 to 1 and passes; a second construction
        // while the first lives moves it to 2, which is rolled back to 1 before throwing, so a
        // failed attempt does not use up the slot.
        if (_instanceCount.incrementAndGet() != 1) {
            _instanceCount.decrementAndGet();
            throw new IllegalStateException(
                    "Only one instance of ApplicationOpenHelper should exist. Use Dagger Injection!");
        }

        // Lets ORMLite map fields of these two custom types.
        DataPersisterManager.registerDataPersisters(FolioPartType.getSingleton());
        DataPersisterManager.registerDataPersisters(OperationType.getSingleton());
    }

    /**
     * A closed helper no longer counts: the process may make its next one.
     */
    @Override
    public void close() {
        // The isOpen guard makes a second close a no-op, so the counter drops by only one per
        // helper.
        if (isOpen()) {
            super.close();
            _instanceCount.decrementAndGet();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Depends on field injection having set _upgradeHelper; a helper built with new rather
        // than through Dagger leaves it null.
        _upgradeHelper.upgradeDatabase(db, oldVersion, newVersion);

    }
}
