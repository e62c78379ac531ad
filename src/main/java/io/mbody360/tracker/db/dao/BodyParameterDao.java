package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBBodyParameter;

@Dao
public interface BodyParameterDao extends BaseDao<EMBBodyParameter> {
  @Query("SELECT * FROM emb_body_parameter_entity WHERE id = :id")
  EMBBodyParameter getById(Long id);
}
