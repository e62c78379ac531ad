/*
 * Contract for gathering entities from a database into one EMBEntity list.
 */
package io.mbody360.tracker.db.entity;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBEntity;

import java.util.List;

public interface IGetAllEntities {
  List<EMBEntity> getAllEntities(MBodyDatabase db);
}
