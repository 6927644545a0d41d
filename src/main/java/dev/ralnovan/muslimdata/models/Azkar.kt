package dev.ralnovan.muslimdata.models

data class AzkarCategory(val categoryId: Int, val categoryName: String)

data class AzkarChapter(val chapterId: Int, val categoryId: Int, val chapterName: String)

data class AzkarItem(
    val itemId: Int,
    val chapterId: Int,
    val item: String,
    val translation: String,
    val reference: String,
)
