/*
 * Room access to the NavChannel table: read all rows, delete all rows, insert rows that replace
 * any existing row with the same id, and rename one row by id.
 */
package com.fenralia.app.xnav.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChannelDao {

    @Query("DELETE FROM NavChannel")
    fun deleteAllChannel()

    @Query("SELECT * FROM NavChannel ")
    fun getChannelList(): MutableList<NavChannel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChannel(vararg channel: NavChannel)

    @Query("UPDATE NavChannel SET name = :name where id= :id")
    fun updateChannelName(id:String,name:String)
}
