/*
 * Stores an AppConfig as JSON in the given file: load reads the whole file and parses it with
 * Gson, and save overwrites the file.
 */
package com.talberio.config.repository

import com.talberio.repository.model.AppConfig
import com.google.gson.Gson
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

class LocalAppConfigRepository(val file: File){

    @Throws(IOException::class)
    fun load(): AppConfig {
        return FileReader(file).use { reader -> reader.readText().let{ Gson().fromJson(it, AppConfig::class.java)} }
    }

    fun save(appConfig: AppConfig) {
        FileWriter(file).use { it.write(Gson().toJson(appConfig))}
    }
}
