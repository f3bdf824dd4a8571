// Stand-in for SQLCipher's SQLiteDatabase (its native library cannot load on this host): only the passphrase helper that RoomDB calls.
package net.sqlcipher.database;

import java.nio.charset.StandardCharsets;

public class SQLiteDatabase {

    /** The passphrase as UTF-8 bytes. */
    public static byte[] getBytes(char[] passphrase) {
        return new String(passphrase).getBytes(StandardCharsets.UTF_8);
    }
}
