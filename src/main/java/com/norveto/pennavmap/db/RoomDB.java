/*
 * Declares the app's encrypted Room database and hands out one shared instance, opened with the
 * file name and key taken from CampusDatabaseManager for the current campus. Callers must set a
 * campus id before the first getDatabase call. After a campus switch, clearDatabaseInstance must
 * be called so the next getDatabase opens the new campus's file. The DAO getters are implemented
 * by the subclass that Room generates.
 */
package com.norveto.pennavmap.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.norveto.pennavmap.db.daos.AmenityDao;
import com.norveto.pennavmap.db.daos.CampusDao;
import com.norveto.pennavmap.db.daos.CategoryDao;
import com.norveto.pennavmap.db.daos.ColorsDao;
import com.norveto.pennavmap.db.daos.FloorImage;
import com.norveto.pennavmap.db.daos.FontDao;
import com.norveto.pennavmap.db.daos.GeofenceRegionDao;
import com.norveto.pennavmap.db.daos.PoiPolygonsDao;
import com.norveto.pennavmap.db.daos.VenueCardsDoa;
import com.norveto.pennavmap.db.daos.VenuesDoa;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.CampusInfoModel;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.ColorsPallete.ColorPalette;
import com.norveto.pennavmap.models.GeofenceRegion;
import com.norveto.pennavmap.models.ImageFloor;
import com.norveto.pennavmap.models.PIFonts;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.VenueInfo;
import com.norveto.pennavmap.models.selectors.VenueCards;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import penguin.com.pennav.Database.ThreeDimensionalModelConverter;

/**
 * No migrations are added in the builder, so with fallbackToDestructiveMigration, opening a file
 * created at any version other than 43 drops and recreates every table and loses the cached rows.
 * exportSchema=false skips writing the schema JSON.
 */
@TypeConverters({ItemsConverter.class, ThreeDimensionalModelConverter.class})
@Database(entities = {POIsPolygonModel.class, ImageFloor.class, VenueCards.class, CategoryDetails.class, AmenityModel.class, PIFonts.class, ColorPalette.class, CampusInfoModel.class, VenueInfo.class, GeofenceRegion.class}, version = 43, exportSchema = false)
public abstract class RoomDB extends RoomDatabase {
    // volatile lets the double-checked locking in getDatabase hand a fully built instance to other
    // threads.
    private static volatile RoomDB INSTANCE;

    public static final String APP_DATABASE = "PenNavUI_database_";

    public abstract PoiPolygonsDao poiPolygonsDao();

    public abstract VenueCardsDoa venueCardsDoa();

    public abstract FloorImage floorImage();

    public abstract CategoryDao categoryDb();

    public abstract AmenityDao amenityDb();

    public abstract FontDao fontDao();

    public abstract ColorsDao colorsDao();

    public abstract CampusDao campusDao();

    public abstract VenuesDoa venuesDoa();

    public abstract GeofenceRegionDao geofenceRegionDao();

    public static RoomDB getDatabase(final Context context) {

        // The first check avoids locking once the instance exists. The second check inside the
        // lock stops two threads from both building a database.
        if (INSTANCE == null) {

            synchronized (RoomDB.class) {
                if (INSTANCE == null) {
                    String databaseName = CampusDatabaseManager.getInstance().getDatabaseName();
                    // If no campus name is set or the context is null, INSTANCE stays null and
                    // null is returned, and a later call tries again.
                    if (databaseName != null && !databaseName.isEmpty()) {
                        // The database name doubles as the SQLCipher passphrase
                        SupportFactory factory = new SupportFactory(SQLiteDatabase.getBytes(databaseName.toCharArray()));

                        // The application context is passed so the database does not hold on to an
                        // Activity.
                        if (context != null && context.getApplicationContext() != null)
                            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), RoomDB.class, databaseName).openHelperFactory(factory)
                                    .fallbackToDestructiveMigration().build();

                    }
                }
            }
        }
        return INSTANCE;
    }

    // This only drops the reference. The next getDatabase call builds a new instance from the name
    // for the campus that is current at that time.
    public static void clearDatabaseInstance() {
        if (INSTANCE != null) {

            INSTANCE = null; // Clear the database instance
        }
    }
}
