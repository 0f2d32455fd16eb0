/*
 * Room database for the NavChannel table, opened through one lazily built instance that is shared
 * process-wide.
 */
package com.fenralia.app.xnav.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [NavChannel::class], version = 5, exportSchema = false)
abstract class ChannelDatabase : RoomDatabase() {

    abstract fun channelDao(): ChannelDao

    companion object{
        @Volatile
        private var INSTANCE: ChannelDatabase? = null

        /**
         * The first call fixes the file name, and later calls return the cached instance whatever
         * name they pass; allowMainThreadQueries lets the dao calls run on the UI thread.
         */
        fun getDatabase(context: Context, name: String): ChannelDatabase =
            INSTANCE ?: synchronized(this) {
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    ChannelDatabase::class.java, "people_database_$name"
                ).allowMainThreadQueries().build()
                INSTANCE = instance
                instance
            }
    }


}
