/*
 * Implements the concrete Room database behind ten entity tables, covering schema creation,
 * destructive drop, validation after create or migration, bulk clearing and lazy DAO access.
 * During initialisation the base class calls createOpenHelper. Its delegate creates the tables and
 * stamps the identity hash on a new file, compares each table against expected column shapes after
 * a create or migration, and on every open records the database and prepares the invalidation
 * tracker. The DDL, the validation maps, createInvalidationTracker and clearAllTables all name the
 * same ten tables. A table added or changed must therefore be updated in every one of them, or
 * validation fails, observers go unnotified or rows survive a clear. DAO implementations are built
 * on first request, once per database instance, and receive this object to run their queries.
 */
package com.norveto.pennavmap.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norveto.pennavmap.db.daos.AmenityDao;
import com.norveto.pennavmap.db.daos.AmenityDao_Impl;
import com.norveto.pennavmap.db.daos.CampusDao;
import com.norveto.pennavmap.db.daos.CampusDao_Impl;
import com.norveto.pennavmap.db.daos.CategoryDao;
import com.norveto.pennavmap.db.daos.CategoryDao_Impl;
import com.norveto.pennavmap.db.daos.ColorsDao;
import com.norveto.pennavmap.db.daos.ColorsDao_Impl;
import com.norveto.pennavmap.db.daos.FloorImage;
import com.norveto.pennavmap.db.daos.FloorImage_Impl;
import com.norveto.pennavmap.db.daos.FontDao;
import com.norveto.pennavmap.db.daos.FontDao_Impl;
import com.norveto.pennavmap.db.daos.GeofenceRegionDao;
import com.norveto.pennavmap.db.daos.GeofenceRegionDao_Impl;
import com.norveto.pennavmap.db.daos.PoiPolygonsDao;
import com.norveto.pennavmap.db.daos.PoiPolygonsDao_Impl;
import com.norveto.pennavmap.db.daos.VenueCardsDoa;
import com.norveto.pennavmap.db.daos.VenueCardsDoa_Impl;
import com.norveto.pennavmap.db.daos.VenuesDoa;
import com.norveto.pennavmap.db.daos.VenuesDoa_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class. It owns three things: the open helper that builds and checks the
 * schema, the invalidation tracker over the same ten tables, and one cached instance of each DAO
 * implementation. Each DAO is constructed with this object, so DAOs share its helper and
 * transactions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDB_Impl extends RoomDB {
  // Cached DAO instance, null until poiPolygonsDao() first runs. It is volatile so that a thread
  // seeing a non-null value on the unlocked fast path also sees a fully constructed object. The
  // nine fields below follow the same rule, each with its own accessor.
  private volatile PoiPolygonsDao _poiPolygonsDao;

  private volatile VenueCardsDoa _venueCardsDoa;

  private volatile FloorImage _floorImage;

  private volatile CategoryDao _categoryDao;

  private volatile AmenityDao _amenityDao;

  private volatile FontDao _fontDao;

  private volatile ColorsDao _colorsDao;

  private volatile CampusDao _campusDao;

  private volatile VenuesDoa _venuesDoa;

  // Last of the ten cached DAOs. Like the others, it is never reset once set, not even by
  // clearAllTables, which only removes rows.
  private volatile GeofenceRegionDao _geofenceRegionDao;

  // The base class calls this during initialisation with the builder's configuration. It returns
  // the helper that opens the file and routes create, upgrade and open events into the delegate
  // below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 43 is the schema version the helper compares with the file's stored version to
    // choose between create, migrate or plain open. Two hash strings are passed after the
    // delegate. The first is the identity hash, which must equal the value written into
    // room_master_table below. The second is a legacy hash that is also accepted as a match.
    // Changing a table here without keeping both sides in step makes the identity check fail on
    // open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(43) {
      // Runs for a brand-new file, and again after dropAllTables when a version change is handled
      // destructively. IF NOT EXISTS keeps a rerun from failing on a table that is still present.
      // Each column list must match its map in onValidateSchema, including NOT NULL and the
      // primary key, or a freshly created file fails its own validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every INTEGER column here carries NOT NULL except landmark, which the matching column
        // map marks notNull false. The twenty columns correspond one to one with the twenty
        // entries validated later.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pois_polygons_table` (`id` INTEGER NOT NULL, `floorId` INTEGER NOT NULL, `venueId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT, `zonePoints` TEXT, `zoneCenterPoint` TEXT, `categoryColor` TEXT, `updateStatus` INTEGER NOT NULL, `iconUrl` TEXT, `framedIconUrl` TEXT, `landmarkIconUrl` TEXT, `landmarkFilledIconUrl` TEXT, `landmark` INTEGER, `isFavourite` INTEGER NOT NULL, `label` TEXT, `extrusionHeight` INTEGER NOT NULL, `threeDModel` TEXT, `schedules` TEXT, `showOnMap` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // data is a nullable BLOB kept inside the row itself. GeoJsonUrl keeps its capital
        // letters, and validation compares column names exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `imageFloor` (`id` INTEGER NOT NULL, `data` BLOB, `GeoJsonUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `venueCards_table` (`id` INTEGER NOT NULL, `coverImageUrl` TEXT, `campusCoverImageUrl` TEXT, `name` TEXT, `isCurrentVenue` INTEGER NOT NULL, `updateStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_detail_table` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `color` TEXT, `updateStatus` INTEGER NOT NULL, `categoryIconUrl` TEXT, `framedIconUrl` TEXT, `poiCount` INTEGER NOT NULL, `lastUpdatedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `amenity_detail_table` (`id` INTEGER NOT NULL, `name` TEXT, `imageUrl` TEXT, `isDirectUrl` INTEGER NOT NULL, `nameLocalization` TEXT, PRIMARY KEY(`id`))");
        // PIFonts and ColorPalette use AUTOINCREMENT ids, so SQLite assigns keys on insert and
        // never reuses one from a deleted row. The three BLOB columns are nullable and sit
        // alongside the TEXT URL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PIFonts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `langCode` TEXT, `regularFileUrl` TEXT, `mediumFileUrl` TEXT, `semiboldFileUrl` TEXT, `stylesJson` TEXT, `fontBytesRegular` BLOB, `fontBytesMeduim` BLOB, `fontBytesSemiBold` BLOB)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ColorPalette` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ColorPalette` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CampusInfoModel` (`id` INTEGER NOT NULL, `coverImageUrl` TEXT, `description` TEXT, `coverImageId` INTEGER NOT NULL, `phone` TEXT, `url` TEXT, `about` TEXT, `email` TEXT, `website` TEXT, `images` TEXT, `name` TEXT, `address` TEXT, `scheduleList` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VenueInfo` (`id` INTEGER NOT NULL, `floorsCount` INTEGER NOT NULL, `images` TEXT, `coverImageUrl` TEXT, `imageUrl` TEXT, `buildingNumber` TEXT, `campus` TEXT, `updateStatus` INTEGER NOT NULL, `name` TEXT, `address` TEXT, `scheduleList` TEXT, `connectedVenueIds` TEXT, PRIMARY KEY(`id`))");
        // longitude and latitude are REAL NOT NULL, while radius and lastNotificationTime are
        // INTEGER NOT NULL. The column is named Title with a capital T, and validation matches
        // that spelling exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `geofence_region_table` (`id` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `radius` INTEGER NOT NULL, `description` TEXT, `Title` TEXT, `endDate` TEXT, `lastNotificationTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table is not one of the ten entity tables. dropAllTables,
        // clearAllTables and the invalidation tracker all leave it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE against the fixed id keeps a single row, so recreating tables
        // overwrites the stored hash instead of adding a second row. This string must equal the
        // identity hash passed to the open helper, which reads the row on later opens to confirm
        // the file was built for this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0f9cae068ef45fe87380fa7990f6406b')");
      }

      // The open helper uses this when a version change is handled destructively. Every entity
      // table is removed, createAllTables then rebuilds them empty, and registered callbacks are
      // told that data was lost. No table declares foreign keys, so the drop order carries no
      // dependency.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `pois_polygons_table`");
        _db.execSQL("DROP TABLE IF EXISTS `imageFloor`");
        _db.execSQL("DROP TABLE IF EXISTS `venueCards_table`");
        _db.execSQL("DROP TABLE IF EXISTS `category_detail_table`");
        _db.execSQL("DROP TABLE IF EXISTS `amenity_detail_table`");
        _db.execSQL("DROP TABLE IF EXISTS `PIFonts`");
        _db.execSQL("DROP TABLE IF EXISTS `ColorPalette`");
        _db.execSQL("DROP TABLE IF EXISTS `CampusInfoModel`");
        _db.execSQL("DROP TABLE IF EXISTS `VenueInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `geofence_region_table`");
        // mCallbacks holds callbacks registered on the builder and is null when none were added.
        // Each callback is told only after all ten tables are gone, and it receives the same
        // database handle.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so callbacks that seed data find every table and
      // the master row already present.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after the identity hash has been checked and after any create or
      // migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the base class sees the open database before tracking starts and
        // before any user callback runs.
        mDatabase = _db;
        // Prepares the tracker over the tables named in createInvalidationTracker. It is done
        // before user callbacks so the tracker is ready if those callbacks touch the tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil removes Room's FTS sync triggers from the file
      // before migrations alter tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty, so nothing runs once a migration finishes.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // The open helper calls this after a create or migration. Each table's expected shape is
      // built from literals and compared with what TableInfo.read finds in the file. Tables are
      // checked in creation order, and the first mismatch returns at once, so later tables are not
      // examined. A failed result carries the table name, the entity class and both shapes, and
      // the helper stops the open with that message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 20 equals the twenty columns put below. It only sizes the map and does not
        // limit it.
        final HashMap<String, TableInfo.Column> _columnsPoisPolygonsTable = new HashMap<String, TableInfo.Column>(20);
        // Arguments are the name, the declared type, notNull, the position in the primary key (1
        // here, 0 for columns outside it), the default value (none) and a source marker. So id is
        // INTEGER NOT NULL and the first key column, matching PRIMARY KEY(`id`) in
        // createAllTables.
        _columnsPoisPolygonsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("floorId", new TableInfo.Column("floorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("venueId", new TableInfo.Column("venueId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("zonePoints", new TableInfo.Column("zonePoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("zoneCenterPoint", new TableInfo.Column("zoneCenterPoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("categoryColor", new TableInfo.Column("categoryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("updateStatus", new TableInfo.Column("updateStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("framedIconUrl", new TableInfo.Column("framedIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("landmarkIconUrl", new TableInfo.Column("landmarkIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("landmarkFilledIconUrl", new TableInfo.Column("landmarkFilledIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false because createAllTables declares landmark without NOT NULL. Flipping it
        // here alone would make every existing file fail validation.
        _columnsPoisPolygonsTable.put("landmark", new TableInfo.Column("landmark", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("extrusionHeight", new TableInfo.Column("extrusionHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("threeDModel", new TableInfo.Column("threeDModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("schedules", new TableInfo.Column("schedules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoisPolygonsTable.put("showOnMap", new TableInfo.Column("showOnMap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because this table has no foreign keys and no indices.
        // TableInfo.equals compares these sets as well, so an index added in DDL but not here
        // would fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoisPolygonsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoisPolygonsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoisPolygonsTable = new TableInfo("pois_polygons_table", _columnsPoisPolygonsTable, _foreignKeysPoisPolygonsTable, _indicesPoisPolygonsTable);
        // Reads the live columns, foreign keys and indices from the opened file. A table missing
        // from the file reads back with no columns and so never equals the expected info.
        final TableInfo _existingPoisPolygonsTable = TableInfo.read(_db, "pois_polygons_table");
        // Worked case: if the file's pois_polygons_table lacked showOnMap, the read map would hold
        // 19 entries against the expected 20. equals would return false, and this branch would
        // return an invalid result.
        if (!_infoPoisPolygonsTable.equals(_existingPoisPolygonsTable)) {
          // The message names the table and, in parentheses, the entity class it maps to, followed
          // by the expected and found shapes for comparison.
          return new RoomOpenHelper.ValidationResult(false, "pois_polygons_table(com.norveto.pennavmap.models.POIsPolygonModel).\n"
                  + " Expected:\n" + _infoPoisPolygonsTable + "\n"
                  + " Found:\n" + _existingPoisPolygonsTable);
        }
        // Three columns are expected here: the id key, the nullable BLOB data and the nullable
        // TEXT GeoJsonUrl.
        final HashMap<String, TableInfo.Column> _columnsImageFloor = new HashMap<String, TableInfo.Column>(3);
        _columnsImageFloor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageFloor.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageFloor.put("GeoJsonUrl", new TableInfo.Column("GeoJsonUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageFloor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageFloor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageFloor = new TableInfo("imageFloor", _columnsImageFloor, _foreignKeysImageFloor, _indicesImageFloor);
        final TableInfo _existingImageFloor = TableInfo.read(_db, "imageFloor");
        if (!_infoImageFloor.equals(_existingImageFloor)) {
          return new RoomOpenHelper.ValidationResult(false, "imageFloor(com.norveto.pennavmap.models.ImageFloor).\n"
                  + " Expected:\n" + _infoImageFloor + "\n"
                  + " Found:\n" + _existingImageFloor);
        }
        // Six columns are expected. Only id, isCurrentVenue and updateStatus are NOT NULL,
        // mirroring the DDL for venueCards_table.
        final HashMap<String, TableInfo.Column> _columnsVenueCardsTable = new HashMap<String, TableInfo.Column>(6);
        _columnsVenueCardsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueCardsTable.put("coverImageUrl", new TableInfo.Column("coverImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueCardsTable.put("campusCoverImageUrl", new TableInfo.Column("campusCoverImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueCardsTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueCardsTable.put("isCurrentVenue", new TableInfo.Column("isCurrentVenue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueCardsTable.put("updateStatus", new TableInfo.Column("updateStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVenueCardsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVenueCardsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVenueCardsTable = new TableInfo("venueCards_table", _columnsVenueCardsTable, _foreignKeysVenueCardsTable, _indicesVenueCardsTable);
        final TableInfo _existingVenueCardsTable = TableInfo.read(_db, "venueCards_table");
        if (!_infoVenueCardsTable.equals(_existingVenueCardsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "venueCards_table(com.norveto.pennavmap.models.selectors.VenueCards).\n"
                  + " Expected:\n" + _infoVenueCardsTable + "\n"
                  + " Found:\n" + _existingVenueCardsTable);
        }
        // Nine columns are expected. id, updateStatus, poiCount and lastUpdatedTimestamp are NOT
        // NULL, and the other five are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsCategoryDetailTable = new HashMap<String, TableInfo.Column>(9);
        _columnsCategoryDetailTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryDetailTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryDetailTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryDetailTable.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryDetailTable.put("updateStatus", new TableInfo.Column("updateStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryDetailTable.put("categoryIconUrl", new TableInfo.Column("categoryIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryDetailTable.put("framedIconUrl", new TableInfo.Column("framedIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryDetailTable.put("poiCount", new TableInfo.Column("poiCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryDetailTable.put("lastUpdatedTimestamp", new TableInfo.Column("lastUpdatedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryDetailTable = new TableInfo("category_detail_table", _columnsCategoryDetailTable, _foreignKeysCategoryDetailTable, _indicesCategoryDetailTable);
        final TableInfo _existingCategoryDetailTable = TableInfo.read(_db, "category_detail_table");
        if (!_infoCategoryDetailTable.equals(_existingCategoryDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "category_detail_table(com.norveto.pennavmap.models.CategoryDetails).\n"
                  + " Expected:\n" + _infoCategoryDetailTable + "\n"
                  + " Found:\n" + _existingCategoryDetailTable);
        }
        // Five columns are expected. id and isDirectUrl are NOT NULL, and name, imageUrl and
        // nameLocalization are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsAmenityDetailTable = new HashMap<String, TableInfo.Column>(5);
        _columnsAmenityDetailTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmenityDetailTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmenityDetailTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmenityDetailTable.put("isDirectUrl", new TableInfo.Column("isDirectUrl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmenityDetailTable.put("nameLocalization", new TableInfo.Column("nameLocalization", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAmenityDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAmenityDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAmenityDetailTable = new TableInfo("amenity_detail_table", _columnsAmenityDetailTable, _foreignKeysAmenityDetailTable, _indicesAmenityDetailTable);
        final TableInfo _existingAmenityDetailTable = TableInfo.read(_db, "amenity_detail_table");
        if (!_infoAmenityDetailTable.equals(_existingAmenityDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "amenity_detail_table(com.norveto.pennavmap.models.AmenityModel).\n"
                  + " Expected:\n" + _infoAmenityDetailTable + "\n"
                  + " Found:\n" + _existingAmenityDetailTable);
        }
        // AUTOINCREMENT from the DDL is not part of the expected info, because a column is
        // described only by name, type, nullability, key position and default. id is therefore
        // described like any other INTEGER NOT NULL key.
        final HashMap<String, TableInfo.Column> _columnsPIFonts = new HashMap<String, TableInfo.Column>(10);
        _columnsPIFonts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPIFonts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPIFonts.put("langCode", new TableInfo.Column("langCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPIFonts.put("regularFileUrl", new TableInfo.Column("regularFileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPIFonts.put("mediumFileUrl", new TableInfo.Column("mediumFileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPIFonts.put("semiboldFileUrl", new TableInfo.Column("semiboldFileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPIFonts.put("stylesJson", new TableInfo.Column("stylesJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPIFonts.put("fontBytesRegular", new TableInfo.Column("fontBytesRegular", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPIFonts.put("fontBytesMeduim", new TableInfo.Column("fontBytesMeduim", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPIFonts.put("fontBytesSemiBold", new TableInfo.Column("fontBytesSemiBold", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPIFonts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPIFonts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPIFonts = new TableInfo("PIFonts", _columnsPIFonts, _foreignKeysPIFonts, _indicesPIFonts);
        final TableInfo _existingPIFonts = TableInfo.read(_db, "PIFonts");
        if (!_infoPIFonts.equals(_existingPIFonts)) {
          return new RoomOpenHelper.ValidationResult(false, "PIFonts(com.norveto.pennavmap.models.PIFonts).\n"
                  + " Expected:\n" + _infoPIFonts + "\n"
                  + " Found:\n" + _existingPIFonts);
        }
        // Two columns are expected: the id key and a TEXT column that shares the table's name,
        // ColorPalette.
        final HashMap<String, TableInfo.Column> _columnsColorPalette = new HashMap<String, TableInfo.Column>(2);
        _columnsColorPalette.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorPalette.put("ColorPalette", new TableInfo.Column("ColorPalette", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColorPalette = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColorPalette = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColorPalette = new TableInfo("ColorPalette", _columnsColorPalette, _foreignKeysColorPalette, _indicesColorPalette);
        final TableInfo _existingColorPalette = TableInfo.read(_db, "ColorPalette");
        if (!_infoColorPalette.equals(_existingColorPalette)) {
          return new RoomOpenHelper.ValidationResult(false, "ColorPalette(com.norveto.pennavmap.models.ColorsPallete.ColorPalette).\n"
                  + " Expected:\n" + _infoColorPalette + "\n"
                  + " Found:\n" + _existingColorPalette);
        }
        // Thirteen columns are expected. Only id and coverImageId are NOT NULL, and the other
        // eleven are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsCampusInfoModel = new HashMap<String, TableInfo.Column>(13);
        _columnsCampusInfoModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("coverImageUrl", new TableInfo.Column("coverImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("coverImageId", new TableInfo.Column("coverImageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampusInfoModel.put("scheduleList", new TableInfo.Column("scheduleList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCampusInfoModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCampusInfoModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCampusInfoModel = new TableInfo("CampusInfoModel", _columnsCampusInfoModel, _foreignKeysCampusInfoModel, _indicesCampusInfoModel);
        final TableInfo _existingCampusInfoModel = TableInfo.read(_db, "CampusInfoModel");
        if (!_infoCampusInfoModel.equals(_existingCampusInfoModel)) {
          return new RoomOpenHelper.ValidationResult(false, "CampusInfoModel(com.norveto.pennavmap.models.CampusInfoModel).\n"
                  + " Expected:\n" + _infoCampusInfoModel + "\n"
                  + " Found:\n" + _existingCampusInfoModel);
        }
        // Twelve columns are expected. id, floorsCount and updateStatus are NOT NULL, and the
        // other nine are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsVenueInfo = new HashMap<String, TableInfo.Column>(12);
        _columnsVenueInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("floorsCount", new TableInfo.Column("floorsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("coverImageUrl", new TableInfo.Column("coverImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("buildingNumber", new TableInfo.Column("buildingNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("campus", new TableInfo.Column("campus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("updateStatus", new TableInfo.Column("updateStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("scheduleList", new TableInfo.Column("scheduleList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenueInfo.put("connectedVenueIds", new TableInfo.Column("connectedVenueIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVenueInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVenueInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVenueInfo = new TableInfo("VenueInfo", _columnsVenueInfo, _foreignKeysVenueInfo, _indicesVenueInfo);
        final TableInfo _existingVenueInfo = TableInfo.read(_db, "VenueInfo");
        if (!_infoVenueInfo.equals(_existingVenueInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "VenueInfo(com.norveto.pennavmap.models.VenueInfo).\n"
                  + " Expected:\n" + _infoVenueInfo + "\n"
                  + " Found:\n" + _existingVenueInfo);
        }
        // Eight columns are expected. The two REAL columns must read back with REAL as their type,
        // since a type mismatch alone fails equals.
        final HashMap<String, TableInfo.Column> _columnsGeofenceRegionTable = new HashMap<String, TableInfo.Column>(8);
        _columnsGeofenceRegionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceRegionTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceRegionTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceRegionTable.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceRegionTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceRegionTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceRegionTable.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceRegionTable.put("lastNotificationTime", new TableInfo.Column("lastNotificationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceRegionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeofenceRegionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeofenceRegionTable = new TableInfo("geofence_region_table", _columnsGeofenceRegionTable, _foreignKeysGeofenceRegionTable, _indicesGeofenceRegionTable);
        final TableInfo _existingGeofenceRegionTable = TableInfo.read(_db, "geofence_region_table");
        if (!_infoGeofenceRegionTable.equals(_existingGeofenceRegionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "geofence_region_table(com.norveto.pennavmap.models.GeofenceRegion).\n"
                  + " Expected:\n" + _infoGeofenceRegionTable + "\n"
                  + " Found:\n" + _existingGeofenceRegionTable);
        }
        // Reached only when all ten tables matched. A true result lets the open continue, and the
        // null message is never shown.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0f9cae068ef45fe87380fa7990f6406b", "28ab0e970aeadbca4ccf9a4bd14aa4ce");
    // Wraps the open callback in a configuration that carries the builder's context and file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so this class does not choose which
    // SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that watches the ten entity tables by name, so observers registered on
  // these names are told when their rows change.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables and no views to resolve to underlying
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE TABLE names exactly. A table left out of this list would not
    // trigger invalidation for its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pois_polygons_table","imageFloor","venueCards_table","category_detail_table","amenity_detail_table","PIFonts","ColorPalette","CampusInfoModel","VenueInfo","geofence_region_table");
  }

  // Deletes every row from all ten tables in one transaction, then checkpoints and compacts the
  // file. Table structures and the master row stay in place.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because this runs ten deletes and possibly a VACUUM synchronously.
    super.assertNotMainThread();
    // Opens or reuses the writable handle. The DELETEs, checkpoint and VACUUM below all go through
    // this one handle.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class's transaction methods rather than the handle's own, so the
      // invalidation tracker is synced at the start and refreshed after the end.
      super.beginTransaction();
      // Order does not matter because no foreign keys are declared. DELETE does not reset the
      // sequence kept for AUTOINCREMENT tables, so new PIFonts and ColorPalette rows keep counting
      // from earlier highs.
      _db.execSQL("DELETE FROM `pois_polygons_table`");
      _db.execSQL("DELETE FROM `imageFloor`");
      _db.execSQL("DELETE FROM `venueCards_table`");
      _db.execSQL("DELETE FROM `category_detail_table`");
      _db.execSQL("DELETE FROM `amenity_detail_table`");
      _db.execSQL("DELETE FROM `PIFonts`");
      _db.execSQL("DELETE FROM `ColorPalette`");
      _db.execSQL("DELETE FROM `CampusInfoModel`");
      _db.execSQL("DELETE FROM `VenueInfo`");
      _db.execSQL("DELETE FROM `geofence_region_table`");
      // Without this mark, endTransaction rolls back and all ten tables keep their rows. An
      // exception from any DELETE skips the mark, so the clear is all or nothing.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike. When no outer transaction remains, the tracker then
      // refreshes and observers see the emptied tables.
      super.endTransaction();
      // A FULL WAL checkpoint writes logged pages back into the main file. The returned cursor is
      // closed straight away because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already had one
      // open. In that case endTransaction only closed the nested level, and the file is left
      // uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs. The base class
  // checks this against the converters given to the builder and fails if one is absent.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each list comes from the matching implementation's static getRequiredConverters, so the ten
    // entries line up with the ten accessors below.
    _typeConvertersMap.put(PoiPolygonsDao.class, PoiPolygonsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VenueCardsDoa.class, VenueCardsDoa_Impl.getRequiredConverters());
    _typeConvertersMap.put(FloorImage.class, FloorImage_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmenityDao.class, AmenityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FontDao.class, FontDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ColorsDao.class, ColorsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CampusDao.class, CampusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VenuesDoa.class, VenuesDoa_Impl.getRequiredConverters());
    _typeConvertersMap.put(GeofenceRegionDao.class, GeofenceRegionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty, because no auto-migration spec classes need to be supplied.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list whatever map is passed. Every version change must therefore be covered
  // by migrations given to the builder or by a destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked lazy creation: the first caller builds PoiPolygonsDao_Impl under the database's
  // monitor, and later callers read the volatile field without locking. Each accessor below
  // repeats this with its own field, so every DAO exists once per database instance.
  @Override
  public PoiPolygonsDao poiPolygonsDao() {
    // Fast path: once the field is set, callers return without taking the lock.
    if (_poiPolygonsDao != null) {
      return _poiPolygonsDao;
    } else {
      // Locks on this database object, the same monitor all ten accessors use, so the first
      // creation of different DAOs is serialised too.
      synchronized(this) {
        // Checked again under the lock, because two threads can both see null above. Only the
        // first to enter builds the instance, and the second returns it.
        if(_poiPolygonsDao == null) {
          // The implementation receives this database, so its queries use the shared open helper
          // and transaction methods.
          _poiPolygonsDao = new PoiPolygonsDao_Impl(this);
        }
        // Returned while still holding the lock, so the caller gets the value just stored or the
        // one another thread stored earlier.
        return _poiPolygonsDao;
      }
    }
  }

  // Same pattern as poiPolygonsDao, caching a VenueCardsDoa_Impl in _venueCardsDoa.
  @Override
  public VenueCardsDoa venueCardsDoa() {
    if (_venueCardsDoa != null) {
      return _venueCardsDoa;
    } else {
      synchronized(this) {
        if(_venueCardsDoa == null) {
          _venueCardsDoa = new VenueCardsDoa_Impl(this);
        }
        return _venueCardsDoa;
      }
    }
  }

  // Same pattern, caching a FloorImage_Impl built against this database in _floorImage.
  @Override
  public FloorImage floorImage() {
    if (_floorImage != null) {
      return _floorImage;
    } else {
      synchronized(this) {
        if(_floorImage == null) {
          _floorImage = new FloorImage_Impl(this);
        }
        return _floorImage;
      }
    }
  }

  // The method name differs from its field, but @Override ties it to the abstract method in
  // RoomDB. Renaming it here alone would stop it overriding and break compilation.
  @Override
  public CategoryDao categoryDb() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Like categoryDb, the name must stay in step with RoomDB's abstract method. It caches an
  // AmenityDao_Impl.
  @Override
  public AmenityDao amenityDb() {
    if (_amenityDao != null) {
      return _amenityDao;
    } else {
      synchronized(this) {
        if(_amenityDao == null) {
          _amenityDao = new AmenityDao_Impl(this);
        }
        return _amenityDao;
      }
    }
  }

  // Same pattern, caching a FontDao_Impl for the PIFonts table's DAO.
  @Override
  public FontDao fontDao() {
    if (_fontDao != null) {
      return _fontDao;
    } else {
      synchronized(this) {
        if(_fontDao == null) {
          _fontDao = new FontDao_Impl(this);
        }
        return _fontDao;
      }
    }
  }

  // Same pattern, caching a ColorsDao_Impl in _colorsDao.
  @Override
  public ColorsDao colorsDao() {
    if (_colorsDao != null) {
      return _colorsDao;
    } else {
      synchronized(this) {
        if(_colorsDao == null) {
          _colorsDao = new ColorsDao_Impl(this);
        }
        return _colorsDao;
      }
    }
  }

  // Same pattern, caching a CampusDao_Impl in _campusDao.
  @Override
  public CampusDao campusDao() {
    if (_campusDao != null) {
      return _campusDao;
    } else {
      synchronized(this) {
        if(_campusDao == null) {
          _campusDao = new CampusDao_Impl(this);
        }
        return _campusDao;
      }
    }
  }

  // Same pattern, caching a VenuesDoa_Impl in _venuesDoa.
  @Override
  public VenuesDoa venuesDoa() {
    if (_venuesDoa != null) {
      return _venuesDoa;
    } else {
      synchronized(this) {
        if(_venuesDoa == null) {
          _venuesDoa = new VenuesDoa_Impl(this);
        }
        return _venuesDoa;
      }
    }
  }

  // Last accessor, caching a GeofenceRegionDao_Impl under the same shared lock.
  @Override
  public GeofenceRegionDao geofenceRegionDao() {
    if (_geofenceRegionDao != null) {
      return _geofenceRegionDao;
    } else {
      synchronized(this) {
        if(_geofenceRegionDao == null) {
          // Built at most once per database instance. A later database instance builds its own
          // copy rather than sharing this one.
          _geofenceRegionDao = new GeofenceRegionDao_Impl(this);
        }
        return _geofenceRegionDao;
      }
    }
  }
}
