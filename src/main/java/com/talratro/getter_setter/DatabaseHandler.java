/*
 * Local SQLite store for topics, questions and answers, kept in three tables of the database "AME"
 * with no primary keys or constraints. Each add method upserts one object: it asks
 * CheckIsDataAlreadyInDBorNot whether a row with that id exists, then updates every matching row
 * or inserts a new one, and closes the database afterwards. Readers walk a cursor and copy columns
 * by position into Topics, Questions or Answer objects. The topic and question readers keep only
 * rows whose status is "1". Table and column names are joined straight into the SQL text, while
 * values are passed as bound arguments.
 */
package com.talratro.getter_setter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talratro.constants.Answer;
import com.talratro.constants.Questions;
import com.talratro.constants.Topics;

import java.util.ArrayList;

/**
 * The schema is version 1; raising DATABASE_VERSION makes onUpgrade drop all three tables together
 * with their rows and rebuild them empty.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "AME";
    // Table names
    public static final String ANSWER_TABLE = "answer_table";
    /**
     * Table names are public so callers can pass them as the table argument of the add, read and
     * delete methods.
     */
    public static final String TOPIC_TABLE = "topic_table";
    public static final String QUESTION_TABLE = "question_table";
    private static final String QUESTION_STATUS = "question_status";
    private static final String QUESTION_ATTEMP_STATUS = "question_attemp_status";
    private static final String QUESTION_NAME = "question_name";
    private static final String QUESTION_ID = "question_id";
    /**
     * Public column name holding a question's topic id; callers can pass it as table_fields to
     * get_allQuestionInfo to list the questions of one topic.
     */
    public static final String QUESTION_TOPIC_ID = "question_topic";

    private static final String TOPIC_NAME = "topic_name";
    private static final String TOPIC_ID = "topic_id";
    private static final String MODIFY_DATE = "timestamp";
    private static final String TOPIC_STATUS = "topic_status";
    private static final String TOPIC_PROGRESS = "topic_progress";
    private static final String TOPIC_BG = "topic_bg";
    /**
     * Column shared by the topic and question tables; readers keep a row only when it holds "1".
     */
    private static final String STATUS = "status";

    public static final String ANSWER_ID = "answer_id";
    public static final String ANSWER_NAME = "answer_name";
    public static final String ANSWER_RATING = "answer_rating";
    public static final String ANSWER_TOPIC_ID = "answer_topic_id";
    public static final String ANSWER_QUESTION_ID = "answer_question_id";
    public static final String ANSWER_STATUS = "answer_status";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order here fixes the cursor indexes the readers use: topic_id 0, topic_name 1,
        // timestamp 2, topic_status 3, topic_bg 4, topic_progress 5, status 6. topic_id is
        // INTEGER, so the ORDER BY in the readers sorts numerically.
        String CREATE_TOPIC_TABLE = "CREATE TABLE " + TOPIC_TABLE + "("
                + TOPIC_ID + " INTEGER," + TOPIC_NAME + " TEXT," + MODIFY_DATE + " TEXT,"
                + TOPIC_STATUS + " TEXT," + TOPIC_BG + " INTEGER,"
                + TOPIC_PROGRESS + " INTEGER," + STATUS + " TEXT)";

        // Question ids are TEXT, unlike topic ids; the question readers read these six columns
        // back as indexes 0 to 5 in this order.
        String CREATE_QUESTION_TABLE = "CREATE TABLE " + QUESTION_TABLE + "("
                + QUESTION_ID + " TEXT," + QUESTION_NAME + " TEXT,"
                + QUESTION_TOPIC_ID + " TEXT," + QUESTION_ATTEMP_STATUS + " TEXT,"
                + STATUS + " TEXT," + QUESTION_STATUS + " TEXT)";

        // Answer columns in cursor order 0 to 5: id, option text, rating, topic id, question id,
        // status.
        String CREATE_ANSWER_TABLE = "CREATE TABLE " + ANSWER_TABLE + "("
                + ANSWER_ID + " TEXT," + ANSWER_NAME + " TEXT,"
                + ANSWER_RATING + " TEXT," + ANSWER_TOPIC_ID + " TEXT,"
                + ANSWER_QUESTION_ID + " TEXT," + ANSWER_STATUS + " TEXT)";

        db.execSQL(CREATE_TOPIC_TABLE);
        db.execSQL(CREATE_QUESTION_TABLE);
        db.execSQL(CREATE_ANSWER_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TOPIC_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + QUESTION_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ANSWER_TABLE);
        // Create tables again
        onCreate(db);
    }

    /**
     * The table argument serves both the existence check and the write, so it must be the topic
     * table. An update rewrites all seven columns on every row sharing the id. For example, id 3
     * is looked up and matched as "3", and a second call with id 3 updates that row instead of
     * adding another.
     */
    public void addTopicItems(Topics appItem, String table) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TOPIC_ID, appItem.getId());
        values.put(TOPIC_NAME, appItem.getTopicName());
        values.put(MODIFY_DATE, appItem.getLastModify());
        values.put(TOPIC_STATUS, appItem.getTopicStatus());
        values.put(TOPIC_BG, appItem.getTopicBg());
        values.put(TOPIC_PROGRESS, appItem.getTopicProgress());
        values.put(STATUS, appItem.getStatus());
        // The id is turned into text for the lookup; SQLite's INTEGER affinity on topic_id still
        // lets "3" match a stored 3.
        if (CheckIsDataAlreadyInDBorNot(table, TOPIC_ID, String.valueOf(appItem.getId()))) {
            sqLiteDatabase.update(table, values, TOPIC_ID + " = ?",
                    new String[]{String.valueOf(appItem.getId())});
        } else {
            sqLiteDatabase.insert(table, null, values);
        }
        // Closing ends this handle; the next getWritableDatabase call from any method opens the
        // database again.
        sqLiteDatabase.close();
    }

    /**
     * Same upsert as addTopicItems, keyed on the text column question_id, so two questions with
     * the same id string share one row.
     */
    public void addQuestionItems(Questions appItem, String table) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(QUESTION_ID, appItem.getQuestion_id());
        values.put(QUESTION_NAME, appItem.getQuestion_name());
        values.put(QUESTION_TOPIC_ID, appItem.getTopicId());
        values.put(QUESTION_ATTEMP_STATUS, appItem.getQuestion_Attemp_status());
        values.put(STATUS, appItem.getStatus());
        values.put(QUESTION_STATUS, appItem.getQuestion_status());
        if (CheckIsDataAlreadyInDBorNot(table, QUESTION_ID, appItem.getQuestion_id())) {
            sqLiteDatabase.update(table, values, QUESTION_ID + " = ?",
                    new String[]{appItem.getQuestion_id()});
        } else {
            sqLiteDatabase.insert(table, null, values);
        }
        sqLiteDatabase.close();
    }

    /**
     * Upsert keyed on answer_id, which holds the answer's options id. The error-level log lines
     * only trace which branch ran, with the status and question id.
     */
    public void addAnswerItems(Answer appItem, String table) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ANSWER_ID, appItem.getOptions_id());
        values.put(ANSWER_NAME, appItem.getOptions());
        values.put(ANSWER_RATING, appItem.getRatings());
        values.put(ANSWER_TOPIC_ID, appItem.getTopicId());
        values.put(ANSWER_QUESTION_ID, appItem.getQuestionId());
        values.put(ANSWER_STATUS, appItem.getStatus());
        if (CheckIsDataAlreadyInDBorNot(table, ANSWER_ID, appItem.getOptions_id())) {
            Log.e("STATUS_ANSWER_UPDATE", "= " + appItem.getStatus() + " = " + appItem.getQuestionId());
            sqLiteDatabase.update(table, values, ANSWER_ID + " = ?",
                    new String[]{appItem.getOptions_id()});
        } else {
            Log.e("STATUS_ANSWER_INSErt", "= " + appItem.getStatus() + " = " + appItem.getQuestionId());
            sqLiteDatabase.insert(table, null, values);
        }
        sqLiteDatabase.close();
    }
    /**
     * Returns the questions whose table_fields column equals data, keeping only those with status
     * "1". table_fields goes into the SQL unquoted, so it has to be a real column of table_name.
     * An empty list means either no match or no active match.
     */
    public ArrayList<Questions> get_allQuestionInfo(String table_name, String table_fields, String data){
        ArrayList<Questions> listItems = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + table_name + " WHERE " + table_fields + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(data)});
        while (cursor.moveToNext()) {
            Questions appContent = new Questions();
            appContent.setQuestion_id(cursor.getString(0));
            appContent.setQuestion_name(cursor.getString(1));
            appContent.setTopicId(cursor.getString(2));
            appContent.setQuestion_Attemp_status(cursor.getString(3));
            appContent.setStatus(cursor.getString(4));
            appContent.setQuestion_status(cursor.getString(5));

            if (appContent.getStatus().equals("1")) {
                listItems.add(appContent);
            }
        }
        cursor.close();

        return listItems;
    }
    /**
     * Lists every active question in the given table with no ORDER BY, so the order is whatever
     * SQLite returns.
     */
    public ArrayList<Questions> get_allQuestion(String table_name) {
        ArrayList<Questions> listItems = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + table_name;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            Questions appContent = new Questions();
            appContent.setQuestion_id(cursor.getString(0));
            appContent.setQuestion_name(cursor.getString(1));
            appContent.setTopicId(cursor.getString(2));
            appContent.setQuestion_Attemp_status(cursor.getString(3));
            appContent.setStatus(cursor.getString(4));
            appContent.setQuestion_status(cursor.getString(5));
            if (appContent.getStatus().equals("1")) {
                listItems.add(appContent);
            }
        }
        cursor.close();

        return listItems;
    }public ArrayList<Answer> get_allAnswerInfo(String table_name, String table_fields, String data) {
        ArrayList<Answer> listItems = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + table_name + " WHERE "+ table_fields + "=?";
        Log.e("QUEry",""+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(data)});

        while (cursor.moveToNext()) {
            Answer appContent = new Answer();
            appContent.setOptions_id(cursor.getString(0));
            appContent.setOptions(cursor.getString(1));
            appContent.setRatings(cursor.getString(2));
            appContent.setTopicId(cursor.getString(3));
            appContent.setQuestionId(cursor.getString(4));
            appContent.setStatus(cursor.getString(5));
            Log.e("ANSWER_STATUS", "= " + cursor.getString(5));
            listItems.add(appContent);
        }
        cursor.close();

        return listItems;
    }
    /**
     * Active topics only, sorted by topic_id ascending; for example, stored ids 5, 1 and 3 come
     * back as 1, 3, 5, minus any whose status is not "1".
     */
    public ArrayList<Topics> get_allTopicsInfo(String table_name) {
        ArrayList<Topics> listItems = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + table_name + " ORDER BY " + TOPIC_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            Topics appContent = new Topics();
            appContent.setId(cursor.getInt(0));
            appContent.setTopicName(cursor.getString(1));
            appContent.setLastModify(cursor.getString(2));
            appContent.setTopicStatus(cursor.getString(3));
            appContent.setTopicBg(cursor.getInt(4));
            appContent.setTopicProgress(cursor.getInt(5));
            appContent.setStatus(cursor.getString(6));
            if (appContent.getStatus().equals("1")) {
                listItems.add(appContent);
            }
        }
        cursor.close();

        return listItems;
    }
    /**
     * Always returns a Topics object. If no row matches, its fields keep whatever the Topics
     * constructor set. If several rows share the id, each pass overwrites the fields, so the last
     * row read wins.
     */
    public Topics get_TopicsInfo(String table_name, String id) {
        Topics appContent = new Topics();
        String selectQuery = "SELECT * FROM " + table_name + " WHERE " + TOPIC_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        while (cursor.moveToNext()) {

            appContent.setId(cursor.getInt(0));
            appContent.setTopicName(cursor.getString(1));
            appContent.setLastModify(cursor.getString(2));
            appContent.setTopicStatus(cursor.getString(3));
            appContent.setTopicBg(cursor.getInt(4));
            appContent.setTopicProgress(cursor.getInt(5));
            appContent.setStatus(cursor.getString(6));

        }
        cursor.close();

        return appContent;
    }
    /**
     * Finds the topic that follows id: the row with the smallest topic_id greater than it. For
     * example, with ids 1, 2 and 5 and id "2", row 5 is read and 5 is returned if its status is
     * "1", else 0. Status is not in the WHERE clause, so an inactive next topic gives 0 rather
     * than the next active topic after it.
     */
    public int get_TopicsIdInfo(String table_name, String id) {
        Topics appContent = new Topics();
        String selectQuery = "SELECT * FROM " + table_name + " WHERE " + TOPIC_ID + " > ? ORDER BY " + TOPIC_ID + " LIMIT 1";
        Log.e("query",selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        while (cursor.moveToNext()) {

            appContent.setId(cursor.getInt(0));
            appContent.setTopicName(cursor.getString(1));
            appContent.setLastModify(cursor.getString(2));
            appContent.setTopicStatus(cursor.getString(3));
            appContent.setTopicBg(cursor.getInt(4));
            appContent.setTopicProgress(cursor.getInt(5));
            appContent.setStatus(cursor.getString(6));

        }
        cursor.close();
        return appContent.getStatus().equals("1") ? appContent.getId() : 0;
    }

    /**
     * Deletes every row but keeps the table and its schema, so later inserts need no onCreate.
     */
    public void deleteTable(String table_name){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM " + table_name);
        sqLiteDatabase.close();

    }

    /**
     * Sets one column to column_value on all rows where whereColumn equals whereValue; both values
     * are bound as strings.
     */
    public void updateTable(String whereValue, String column_value, String columnName, String tableName, String whereColumn) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Both values pass through String.valueOf, so a null argument is bound as the four-letter
        // text "null", not SQL NULL.
        sqLiteDatabase.execSQL("UPDATE " + tableName + " SET " + columnName + " = ? WHERE " + whereColumn + " = ?",
                new Object[]{String.valueOf(column_value), String.valueOf(whereValue)});
        sqLiteDatabase.close();
    }
    /**
     * Deletes every row whose whereid column equals items. Unlike the add methods, deleteTable and
     * updateTable, it leaves the database open.
     */
    public void removeItem(String items, String whereid, String table_name) {
        this.getWritableDatabase().delete(table_name, whereid + "=? ", new String[]{items});
    }

    /**
     * Returns true when at least one row has dbfield equal to fieldValue; the add methods use this
     * to choose between update and insert. The whole SELECT * result is fetched only to read its
     * count.
     */
    public boolean CheckIsDataAlreadyInDBorNot(String TableName,
                                               String dbfield, String fieldValue) {
        SQLiteDatabase sqldb = this.getReadableDatabase();
        String Query = "SELECT * FROM " + TableName + " WHERE " + dbfield + " = ?";
        Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(fieldValue)});
        boolean rowExists;

        if (cursor.getCount() <= 0) {
            rowExists = false;
            cursor.close();
        } else {
            rowExists = true;
            cursor.close();
        }
        return rowExists;
    }
    /**
     * Same existence check as the three-argument method, but it also logs "true" or "false" under
     * the tag Find.
     */
    public boolean CheckIsDataAlreadyInDBorNotLogged(String TableName,
                                                     String dbfield, String fieldValue) {
        SQLiteDatabase sqldb = this.getReadableDatabase();
        String Query = "SELECT * FROM " + TableName + " WHERE " + dbfield + " = ?";
        Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(fieldValue)});
        boolean rowExists;

        if (cursor.getCount() <= 0) {
            rowExists = false;
            cursor.close();
            Log.e("Find","false");
        } else {
            rowExists = true;
            cursor.close();
            Log.e("Find","true");
        }
        return rowExists;
    }
    /**
     * Both conditions must hold on the same row; for example, a row matching only dbfield gives
     * false.
     */
    public boolean CheckIsDataAlreadyInDBorNot(String TableName,
                                               String dbfield, String fieldValue,String dbfield2, String fieldValue2) {
        SQLiteDatabase sqldb = this.getReadableDatabase();
        String Query = "SELECT * FROM " + TableName + " WHERE " + dbfield + " = ? AND " + dbfield2 + " = ?";
        Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(fieldValue), String.valueOf(fieldValue2)});
        boolean rowExists;

        if (cursor.getCount() <= 0) {
            rowExists = false;
            cursor.close();
        } else {
            rowExists = true;
            cursor.close();
        }
        return rowExists;
    }
}
