/*
 * Room DAO for body parameters, with single-row lookups by tag pattern and by id.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBBodyParameter;

@Dao
public interface BodyParameterDao extends BaseDao<EMBBodyParameter> {
  /** tag is a LIKE pattern, such as "%(weight)%". */
  @Query("SELECT * FROM emb_body_parameter_entity WHERE tags LIKE :tag ORDER BY display_order LIMIT 1")
  EMBBodyParameter getByTag(String tag);

  /**
   * Null when no row has the id; a null id matches nothing.
   */
  @Query("SELECT * FROM emb_body_parameter_entity WHERE id = :id")
  EMBBodyParameter getById(Long id);
}
