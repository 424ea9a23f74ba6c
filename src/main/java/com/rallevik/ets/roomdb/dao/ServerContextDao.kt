/*
 * Room data access for the server_context table: inserts replace conflicting rows, the delete
 * clears the whole table, and the read returns one row flagged as default.
 */
package com.rallevik.ets.roomdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.rallevik.ets.models.ServerContext

@Dao
interface ServerContextDao {
    /**
     * The query filters only on is_default, and Room returns null when no row matches.
     */
    @Query("Select * From server_context where is_default = 1 LIMIT 1")
    fun getServerContextOf(name: String): ServerContext?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertServerContexts(context: List<ServerContext>)

    @Query("Delete From server_context")
    fun deleteServerContexts()
}
