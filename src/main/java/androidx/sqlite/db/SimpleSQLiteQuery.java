/*
 * Wraps either a raw SQL string for the SupportSQLiteQuery contract, or a DBHelper plus Context
 * used to store and read announcement rows; the constructor chosen decides which role the two
 * Object fields play. In the query role, getSql casts mQuery to String and bindTo walks mBindArgs,
 * binding each value at its one-based position by its runtime type. In the store role, insertData
 * reconciles a table's stored ids with a fresh list, while selectAllData and countUnread read from
 * a table picked by the age check. Calling a method of the other role throws ClassCastException,
 * since each method casts its field without a check.
 */
package androidx.sqlite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.database.DBHelper;
import com.galratix.app.store.entity.connection.AnnouncementEntity;
import com.galratix.app.store.entity.connection.LinkEntity;
import com.urbanairship.android.layout.model.Validatable$_CC;

import java.util.ArrayList;
import java.util.List;

public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
    // Holds the bind arguments, or the Context when used as a notification store.
    public final Object mBindArgs;
    // Holds the SQL string, or the DBHelper when used as a notification store.
    public final Object mQuery;

    /**
     * Query role with no bind arguments, so bindTo binds nothing for such an instance.
     */
    public SimpleSQLiteQuery(String query) {
        this.mQuery = query;
        this.mBindArgs = null;
    }

    /**
     * Store role: every later read and write opens its own database from this DBHelper, and the
     * Context is kept for the age check in selectAllData and countUnread.
     */
    public SimpleSQLiteQuery(Context context) {
        this.mQuery = new DBHelper(context);
        this.mBindArgs = context;
    }

    @Override // androidx.sqlite.db.SupportSQLiteQuery
    public final String getSql() {
        return (String) this.mQuery;
    }

    @Override // androidx.sqlite.db.SupportSQLiteQuery
    public final void bindTo(SupportSQLiteProgram statement) {
        // A null array returns without binding; any other non-array value in mBindArgs throws
        // ClassCastException at this cast.
        Object[] bindArgs = (Object[]) this.mBindArgs;
        if (bindArgs != null) {
            int length = bindArgs.length;
            int i = 0;
            while (i < length) {
                // SQLite parameters are one-based, so element 0 binds at index 1; index then also
                // becomes the next loop counter.
                int index = i + 1;
                Object arg = bindArgs[i];
                if (arg == null) {
                    statement.bindNull(index);
                } else if (arg instanceof byte[]) {
                    statement.bindBlob(index, (byte[]) arg);
                } else if (arg instanceof Float) {
                    // Float is widened and bound as a double, for example 1.5f binds as 1.5.
                    statement.bindDouble(index, ((Float) arg).floatValue());
                } else if (arg instanceof Double) {
                    statement.bindDouble(index, ((Double) arg).doubleValue());
                } else if (arg instanceof Long) {
                    statement.bindLong(index, ((Long) arg).longValue());
                } else if (arg instanceof Integer) {
                    statement.bindLong(index, (long) ((Integer) arg).intValue());
                } else if (arg instanceof Short) {
                    statement.bindLong(index, (long) ((Short) arg).shortValue());
                } else if (arg instanceof Byte) {
                    statement.bindLong(index, (long) ((Byte) arg).byteValue());
                } else if (arg instanceof String) {
                    statement.bindString(index, (String) arg);
                } else if (arg instanceof Boolean) {
                    // Boolean is stored as an integer, 1 for true and 0 for false.
                    statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1 : 0);
                } else {
                    // Any other type, such as a Character or a List, stops binding at that index;
                    // parameters bound before it stay bound.
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
                i = index;
            }
        }
    }

    // Syncs the stored announcements with the given list: updates known rows,
    // deletes rows no longer present and inserts new ones.
    public final void insertData(boolean isAdult, List<AnnouncementEntity> list) {
        SQLiteDatabase writableDatabase;
        Cursor cursor;
        SQLiteDatabase readableDatabase = ((DBHelper) this.mQuery).getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        try {
            String[] columns = {"id"};
            if (isAdult) {
                // isAdult picks the table for every step of this sync, unlike the reading methods,
                // which ask the age check themselves.
                cursor = readableDatabase.query("notification_table", columns, null, null, null, null, null);
            } else {
                cursor = readableDatabase.query("general_notification_table", columns, null, null, null, null, null);
            }
            // Collects every stored id first; if the query throws, the id list stays partial or
            // empty and the sync goes on, so each entity whose id was not read is treated as new
            // in the second pass.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                arrayList.add(Integer.valueOf(cursor.getInt(0)));
            }
            cursor.close();
        } catch (Exception ignored) {
        } finally {
            // Closes the read handle whether or not the read succeeded, before any write handle is
            // opened.
            readableDatabase.close();
        }
        int idIndex = 0;
        // First pass: for each stored id, update every matching entity or, if none matches, delete
        // the row. With n stored ids and m entities this makes n times m comparisons.
        while (idIndex < arrayList.size()) {
            boolean stale = true;
            for (int entityIndex = 0; entityIndex < list.size(); entityIndex++) {
                // Duplicate ids in the list each trigger an update, so the row ends up with the
                // values of the last matching entity.
                if (((Integer) arrayList.get(idIndex)).intValue() == list.get(entityIndex).getId()) {
                    AnnouncementEntity announcementEntity = list.get(entityIndex);
                    writableDatabase = ((DBHelper) this.mQuery).getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", announcementEntity.getTitle());
                    contentValues.put("description", announcementEntity.getDesc());
                    // Link columns are written only when a link list exists; with one link, slot 1
                    // gets its title and url, slots 2 and 3 are set to empty strings, and any link
                    // past the third is ignored.
                    if (announcementEntity.getLink() != null) {
                        for (int linkIndex = 0; linkIndex < 3; linkIndex++) {
                            int linkNumber = linkIndex + 1;
                            String titleKey = String.format("link%d_title", Integer.valueOf(linkNumber));
                            String urlKey = String.format("link%d_url", Integer.valueOf(linkNumber));
                            if (announcementEntity.getLink().size() > linkIndex) {
                                contentValues.put(titleKey, ((LinkEntity) announcementEntity.getLink().get(linkIndex)).getLinkTitle());
                                contentValues.put(urlKey, ((LinkEntity) announcementEntity.getLink().get(linkIndex)).getLinkUrl());
                            } else {
                                contentValues.put(titleKey, "");
                                contentValues.put(urlKey, "");
                            }
                        }
                    }
                    // The id is built into the clause, so the empty whereArgs array has nothing to
                    // fill. read and displayed are not in contentValues, so an update keeps those
                    // flags as they were.
                    String whereClause = "id=" + announcementEntity.getId();
                    String[] whereArgs = new String[0];
                    try {
                        if (isAdult) {
                            writableDatabase.update("notification_table", contentValues, whereClause, whereArgs);
                        } else {
                            writableDatabase.update("general_notification_table", contentValues, whereClause, whereArgs);
                        }
                    } catch (Exception ignored) {
                    } catch (Throwable throwable) {
                        writableDatabase.close();
                        throw throwable;
                    }
                    // Reached after the update or a swallowed Exception; clearing stale keeps this
                    // row from the delete below.
                    writableDatabase.close();
                    stale = false;
                }
            }
            // No entity in the list carries this id, so its row is removed.
            if (stale) {
                int intValue = ((Integer) arrayList.get(idIndex)).intValue();
                writableDatabase = ((DBHelper) this.mQuery).getWritableDatabase();
                try {
                    String whereClause = Validatable$_CC.m("id = ", intValue);
                    String[] whereArgs = new String[0];
                    if (isAdult) {
                        writableDatabase.delete("notification_table", whereClause, whereArgs);
                    } else {
                        writableDatabase.delete("general_notification_table", whereClause, whereArgs);
                    }
                    writableDatabase.close();
                } catch (Exception ignored) {
                    writableDatabase.close();
                } catch (Throwable throwable) {
                    writableDatabase.close();
                    throw throwable;
                }
            }
            idIndex++;
        }
        // Second pass: each entity whose id was not among the stored ids is inserted as a new row.
        for (int i = 0; i < list.size(); i++) {
            boolean isNew = true;
            for (int storedIndex = 0; storedIndex < arrayList.size(); storedIndex++) {
                // The inner loop does not stop at the first match; any match marks the entity as
                // already stored.
                if (list.get(i).getId() == ((Integer) arrayList.get(storedIndex)).intValue()) {
                    isNew = false;
                }
            }
            if (isNew) {
                AnnouncementEntity newEntity = list.get(i);
                SQLiteDatabase insertDatabase = ((DBHelper) this.mQuery).getWritableDatabase();
                try {
                    ContentValues newValues = new ContentValues();
                    newValues.put("id", Integer.valueOf(newEntity.getId()));
                    newValues.put("title", newEntity.getTitle());
                    newValues.put("description", newEntity.getDesc());
                    if (newEntity.getLink() != null) {
                        int linkIndex = 0;
                        while (linkIndex < 3) {
                            int linkNumber = linkIndex + 1;
                            String titleKey = String.format("link%d_title", Integer.valueOf(linkNumber));
                            String urlKey = String.format("link%d_url", Integer.valueOf(linkNumber));
                            if (newEntity.getLink().size() > linkIndex) {
                                newValues.put(titleKey, ((LinkEntity) newEntity.getLink().get(linkIndex)).getLinkTitle());
                                newValues.put(urlKey, ((LinkEntity) newEntity.getLink().get(linkIndex)).getLinkUrl());
                            } else {
                                newValues.put(titleKey, "");
                                newValues.put(urlKey, "");
                            }
                            linkIndex = linkNumber;
                        }
                    }
                    // New rows start with read and displayed at 0, so countUnread counts them and
                    // selectAllData(0) returns them.
                    newValues.put("read", (Integer) 0);
                    newValues.put("displayed", (Integer) 0);
                    if (isAdult) {
                        // Any Exception while building or inserting is swallowed, so one failed
                        // entity does not stop the others.
                        insertDatabase.insert("notification_table", null, newValues);
                    } else {
                        insertDatabase.insert("general_notification_table", null, newValues);
                    }
                    insertDatabase.close();
                } catch (Exception ignored) {
                    insertDatabase.close();
                } catch (Throwable throwable) {
                    insertDatabase.close();
                    throw throwable;
                }
            }
        }
    }

    /**
     * Returns entities from the table picked by the age check, ordered by the begin column.
     * displayed of -1 means no filter; any other value, for example 0, matches rows with displayed
     * = '0', bound as a string. Only id, title, description and read are copied, so link fields
     * stay unset. On any failure the rows read so far are returned, possibly an empty list.
     */
    public final ArrayList<AnnouncementEntity> selectAllData(int displayed) {
        String selection;
        String[] selectionArgs;
        SQLiteDatabase readableDatabase = ((DBHelper) this.mQuery).getReadableDatabase();
        ArrayList<AnnouncementEntity> arrayList = new ArrayList<>();
        if (displayed != -1) {
            selection = "displayed = ?";
            selectionArgs = new String[]{"" + displayed};
        } else {
            selection = null;
            selectionArgs = null;
        }
        try {
            Cursor cursor;
            if (AgeCheckManager.getInstance((Context) this.mBindArgs).isAdult()) {
                cursor = readableDatabase.query("notification_table", null, selection, selectionArgs, null, null, "begin");
            } else {
                cursor = readableDatabase.query("general_notification_table", null, selection, selectionArgs, null, null, "begin");
            }
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                AnnouncementEntity announcementEntity = new AnnouncementEntity();
                announcementEntity.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                announcementEntity.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                announcementEntity.setDesc(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                announcementEntity.setRead(cursor.getInt(cursor.getColumnIndexOrThrow("read")));
                arrayList.add(announcementEntity);
            }
            cursor.close();
        } catch (Exception ignored) {
        } finally {
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Counts rows with read=0 in the table chosen by the age check. If the query or cursor throws,
     * the result stays -1, which differs from a real count of zero.
     */
    public final int countUnread() {
        SQLiteDatabase readableDatabase = ((DBHelper) this.mQuery).getReadableDatabase();
        String[] columns = {"count(*)"};
        int count = -1;
        try {
            Cursor cursor = AgeCheckManager.getInstance((Context) this.mBindArgs).isAdult()
                        ? readableDatabase.query("notification_table", columns, "read=0", null, null, null, null)
                        : readableDatabase.query("general_notification_table", columns, "read=0", null, null, null, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (Exception ignored) {
        } finally {
            readableDatabase.close();
        }
        return count;
    }
}
