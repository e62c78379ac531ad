package io.mbody360.tracker.db.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

/** Insert, update and delete shared by every entity DAO. */
public interface BaseDao<T> {
  @Insert
  long insertEntity(T entity);

  @Update
  void updateEntity(T entity);

  @Delete
  void deleteEntity(T entity);
}
