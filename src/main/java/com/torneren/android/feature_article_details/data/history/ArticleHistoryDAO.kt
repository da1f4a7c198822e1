/*
 * Runs plain SQL on the article_history table through the helper it is given. save inserts rows,
 * and each list read goes through query, which maps every cursor row with toEntity. getRowCount,
 * getOldestItems and delete together let a caller trim the table from its oldest rows.
 */
package com.torneren.android.feature_article_details.data.history

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper

/**
 * Reads and writes the article history table. Calls block on the database, so callers run them
 * off the main thread.
 */
class ArticleHistoryDAO(private val db: SQLiteOpenHelper) {

    /**
     * The entity's id is not written; SQLite assigns the next one.
     */
    fun save(entity: ArticleHistoryEntity) {
        val values = ContentValues().apply {
            put("coid", entity.coid)
            put("startTime", entity.startTime)
            put("endTime", entity.endTime)
        }
        db.writableDatabase.insert(TABLE, null, values)
    }

    fun getRowCount(): Int =
        db.readableDatabase.rawQuery("SELECT COUNT(*) FROM $TABLE", null).use {
            if (it.moveToFirst()) it.getInt(0) else 0
        }

    /**
     * Lowest ids first, so count 3 returns the three earliest inserts, or fewer if the table holds
     * fewer.
     */
    fun getOldestItems(count: Int): List<ArticleHistoryEntity> =
        query("SELECT * FROM $TABLE ORDER BY id ASC LIMIT ?", count.toString())

    fun delete(items: List<ArticleHistoryEntity>) {
        val database = db.writableDatabase
        database.beginTransaction()
        try {
            // Rows match by id alone; all deletes commit together, or none do if one throws.
            items.forEach { database.delete(TABLE, "id = ?", arrayOf(it.id.toString())) }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun getAll(): List<ArticleHistoryEntity> = query("SELECT * FROM $TABLE ORDER BY id ASC")

    fun getAllForCoid(coid: Int): List<ArticleHistoryEntity> =
        query("SELECT * FROM $TABLE WHERE coid = ? ORDER BY id ASC", coid.toString())

    private fun query(sql: String, vararg args: String): List<ArticleHistoryEntity> =
        db.readableDatabase.rawQuery(sql, args).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.toEntity() else null }.toList()
        }

    private fun Cursor.toEntity() = ArticleHistoryEntity(
        id = getLong(getColumnIndexOrThrow("id")),
        coid = getInt(getColumnIndexOrThrow("coid")),
        startTime = getLong(getColumnIndexOrThrow("startTime")),
        endTime = getLong(getColumnIndexOrThrow("endTime"))
    )

    companion object {
        const val TABLE = "article_history"
    }
}
