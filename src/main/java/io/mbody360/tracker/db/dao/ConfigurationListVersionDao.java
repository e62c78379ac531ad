/*
 * Room DAO for configuration list versions, adding a lookup by list name that returns one matching
 * row or null.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBConfigurationListVersion;

@Dao
public interface ConfigurationListVersionDao extends BaseDao<EMBConfigurationListVersion> {
  @Query("SELECT * FROM emb_configuration_list_version_entity WHERE list_name = :listName LIMIT 1")
  EMBConfigurationListVersion getByListName(String listName);
}
