/*
 * Keeps the ids of favorite azkar in the favorite_azkar table and answers whether an id is stored
 * or lists all of them. The two writes hand an entity adapter a connection from performBlocking,
 * with flags for a non-read-only transaction. The two reads ask for a read-only connection without
 * a transaction, prepare a statement, step through its rows and close it in a finally block. Each
 * row holds only the integer _id, which is bound and read as a SQLite long.
 */
package com.talsarex.myprayers.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.talsarex.myprayers.database.tables.FavoriteAzkar
import kotlin.reflect.KClass

/**
 * Room DAO implementation for [MyPrayersDao], in the form Room's Kotlin code generation gives it.
 */
public class MyPrayersDao_Impl(
    private val __db: RoomDatabase,
) : MyPrayersDao {
  /**
   * INSERT OR REPLACE makes a second insert of the same id overwrite the existing row instead of
   * failing, so favoriting twice still leaves one row.
   */
  private val __insertAdapterOfFavoriteAzkar: EntityInsertAdapter<FavoriteAzkar> =
      object : EntityInsertAdapter<FavoriteAzkar>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `favorite_azkar` (`_id`) VALUES (?)"

    protected override fun bind(statement: SQLiteStatement, entity: FavoriteAzkar) {
      statement.bindLong(1, entity._id.toLong())
    }
  }

  /**
   * Matches on _id alone, so deleting an id that is not stored changes no rows and raises no
   * error.
   */
  private val __deleteAdapterOfFavoriteAzkar: EntityDeleteOrUpdateAdapter<FavoriteAzkar> =
      object : EntityDeleteOrUpdateAdapter<FavoriteAzkar>() {
    protected override fun createQuery(): String = "DELETE FROM `favorite_azkar` WHERE `_id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: FavoriteAzkar) {
      statement.bindLong(1, entity._id.toLong())
    }
  }

  /**
   * The vararg lets several favorites be written in one call and one transaction; an empty call
   * inserts nothing.
   */
  public override fun insertFavoriteAzkar(vararg azkar: FavoriteAzkar): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfFavoriteAzkar.insert(_connection, azkar)
  }

  public override fun deleteFavoriteAzkar(azkar: FavoriteAzkar): Unit =
      performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfFavoriteAzkar.handle(_connection, azkar)
  }

  /**
   * EXISTS always yields exactly one row holding 1 or 0. For a stored id 5, step() is true and
   * getLong(0) is 1, so the result is true.
   */
  public override fun isFavorite(azkarId: Int): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT * FROM favorite_azkar WHERE _id = ?)"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, azkarId.toLong())
        _stmt.step() && _stmt.getLong(0).toInt() != 0
      } finally {
        // Closing in finally releases the statement even when binding or stepping throws.
        _stmt.close()
      }
    }
  }

  public override fun getFavoriteAzkars(): List<FavoriteAzkar> {
    val _sql: String = "SELECT * FROM favorite_azkar"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<FavoriteAzkar> = mutableListOf()
        while (_stmt.step()) {
          // Reads column 0 as the id; on an empty table the loop never runs and an empty list is
          // returned.
          _result.add(FavoriteAzkar(_stmt.getLong(0).toInt()))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The DAO uses no type converters, so this list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
