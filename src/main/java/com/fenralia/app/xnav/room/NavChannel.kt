/*
 * Room entity for one channel keyed by id; a show value of 1 places it in the user list.
 */
package com.fenralia.app.xnav.room

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NavChannel(
    @PrimaryKey @NonNull val id: String,
    var name: String,
    var tag_name: String,
    var snavigate_type: Int,
    var show: Int
)
