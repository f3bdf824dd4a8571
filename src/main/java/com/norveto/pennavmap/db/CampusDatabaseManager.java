/*
 * Keeps the selected campus id in one shared instance and turns it into the name of that campus's
 * database file, which RoomDB reads when it first opens the database.
 */
package com.norveto.pennavmap.db;

public class CampusDatabaseManager {

    private static CampusDatabaseManager instance;

    private int currentCampusId = -1; // Default campus ID

    private String databaseName;

    private CampusDatabaseManager() {
        // Private constructor to enforce singleton pattern
    }

    public static CampusDatabaseManager getInstance() {
        if (instance == null) {
            instance = new CampusDatabaseManager();
        }
        return instance;
    }

    private void generateDatabaseName() {
         // For campus 7 this yields "PenNavUI_database_7", so each campus gets its own file.
         databaseName = RoomDB.APP_DATABASE+currentCampusId;
    }

    public String getDatabaseName(){
        return databaseName;
    }
    /**
     * Call this before RoomDB.getDatabase, because that method returns null while databaseName is
     * still null.
     */
    public void setCampusId(int campusId) {
        currentCampusId = campusId;
         generateDatabaseName();
    }

    public int getCampusId() {
        return currentCampusId;
    }
}
