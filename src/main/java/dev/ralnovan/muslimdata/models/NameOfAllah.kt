package dev.ralnovan.muslimdata.models

data class NameOfAllah(val number: Int, val name: String, val translation: String)
