package io.mbody360.tracker.db.model;

import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

/** A body parameter clients track (weight, body fat...); its server id names it in uploads. */
@Entity(tableName = "emb_body_parameter_entity", indices = {@Index("id"), @Index("server_id")})
public class EMBBodyParameter extends EMBEntity {
  public static EMBBodyParameter getById(MBodyDatabase db, Long id) {
    return db.embBodyParameterDao().getById(id);
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embBodyParameterDao().insertEntity(this);
    } else {
      db.embBodyParameterDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embBodyParameterDao().deleteEntity(this);
  }
}
