/*
 * Room DAO for media items, with only BaseDao's insert, update and delete.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;

import io.mbody360.tracker.db.model.EMBMediaItem;

@Dao
public interface MediaItemDao extends BaseDao<EMBMediaItem> {
}
