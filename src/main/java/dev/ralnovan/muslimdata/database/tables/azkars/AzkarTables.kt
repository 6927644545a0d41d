package dev.ralnovan.muslimdata.database.tables.azkars

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "azkar_category")
data class AzkarCategoryTable(@PrimaryKey val _id: Int)

@Entity(tableName = "azkar_category_translation")
data class AzkarCategoryTranslationTable(
    @PrimaryKey val _id: Int,
    @ColumnInfo(name = "category_id") val categoryId: Int,
    val language: String,
    @ColumnInfo(name = "category_name") val categoryName: String,
)

@Entity(tableName = "azkar_chapter")
data class AzkarChapterTable(@PrimaryKey val _id: Int, @ColumnInfo(name = "category_id") val categoryId: Int)

@Entity(tableName = "azkar_chapter_translation")
data class AzkarChapterTranslationTable(
    @PrimaryKey val _id: Int,
    @ColumnInfo(name = "chapter_id") val chapterId: Int,
    val language: String,
    @ColumnInfo(name = "chapter_name") val chapterName: String,
)

@Entity(tableName = "azkar_item")
data class AzkarItemTable(@PrimaryKey val _id: Int, @ColumnInfo(name = "chapter_id") val chapterId: Int, val item: String)

@Entity(tableName = "azkar_item_translation")
data class AzkarItemTranslationTable(
    @PrimaryKey val _id: Int,
    @ColumnInfo(name = "item_id") val itemId: Int,
    val language: String,
    @ColumnInfo(name = "item_translation") val itemTranslation: String,
)

@Entity(tableName = "azkar_reference")
data class AzkarReferenceTable(@PrimaryKey val _id: Int, @ColumnInfo(name = "item_id") val itemId: Int)

@Entity(tableName = "azkar_reference_translation")
data class AzkarReferenceTranslationTable(
    @PrimaryKey val _id: Int,
    @ColumnInfo(name = "reference_id") val referenceId: Int,
    val language: String,
    val reference: String,
)
