package com.talsarex.myprayers.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import javax.annotation.processing.Generated

import kotlin.reflect.KClass

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(
    names = ["UNCHECKED_CAST", "DEPRECATION"],
)
internal class MyPrayersDatabase_Impl : MyPrayersDatabase() {
    private val _myPrayersDao: Lazy<MyPrayersDao> = lazy {
        MyPrayersDao_Impl(this)
    }

    override fun getMyPrayersDao(): MyPrayersDao = _myPrayersDao.value

    override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
                "f1e520bfb9a8b72d2a86c77284490cc1", "10c27c6a0dee4fa0a544716fc08865ce") {
            public override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_azkar` (`_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1e520bfb9a8b72d2a86c77284490cc1')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `favorite_azkar`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsFavoriteAzkar: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                _columnsFavoriteAzkar.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFavoriteAzkar: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesFavoriteAzkar: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoFavoriteAzkar: TableInfo = TableInfo("favorite_azkar", _columnsFavoriteAzkar,
                        _foreignKeysFavoriteAzkar, _indicesFavoriteAzkar)
                val _existingFavoriteAzkar: TableInfo =
                        read(connection, "favorite_azkar")
                if (!_infoFavoriteAzkar.equals(_existingFavoriteAzkar)) {
                    return ValidationResult(false, """
                        |favorite_azkar(com.talsarex.myprayers.database.tables.FavoriteAzkar).
                        | Expected:
                        |""".trimMargin() + _infoFavoriteAzkar + """
                        |
                        | Found:
                        |""".trimMargin() + _existingFavoriteAzkar)
                }
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_azkar")
    }

    public override fun clearAllTables() {
        super.performClear(false, "favorite_azkar")
    }

    protected override
            fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(MyPrayersDao::class, MyPrayersDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override
            fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }
}
