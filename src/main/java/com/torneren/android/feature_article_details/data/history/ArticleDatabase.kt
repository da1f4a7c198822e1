/*
 * SQLite helper for the article history store, reachable only through createNewInstance, that
 * creates the table on first open and shares one ArticleHistoryDAO over itself.
 */
package com.torneren.android.feature_article_details.data.history

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The on-device store of article views.
 */
class ArticleDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Lazy, so it is built on the first articleHistoryDAO call and shared by every later one.
     */
    private val dao by lazy { ArticleHistoryDAO(this) }

    override fun onCreate(db: SQLiteDatabase) {
        // AUTOINCREMENT keeps ids from being reused after deletes, so id order stays insert order.
        db.execSQL(
            "CREATE TABLE ${ArticleHistoryDAO.TABLE} (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, coid INTEGER NOT NULL, " +
                "startTime INTEGER NOT NULL, endTime INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only one schema version exists so far.
    }

    fun articleHistoryDAO(): ArticleHistoryDAO = dao

    companion object {
        private const val DB_NAME = "article_history.db"
        private const val DB_VERSION = 1

        /**
         * The application context keeps the helper from holding on to an activity.
         */
        fun createNewInstance(context: Context) = ArticleDatabase(context.applicationContext)
    }
}
