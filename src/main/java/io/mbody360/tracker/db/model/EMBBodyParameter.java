package io.mbody360.tracker.db.model;

import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

/** A body measurement a track can record, such as weight or body fat, known by its tags. */
@Entity(tableName = "emb_body_parameter_entity", indices = {@Index("id"), @Index("server_id")})
public class EMBBodyParameter extends EMBEntity {

  /**
   * The first body parameter whose tags contain tag, such as "(weight)", or null. The tag is
   * wrapped in % wildcards.
   */
  public static EMBBodyParameter getWithTag(MBodyDatabase db, String tag) {
    return db.embBodyParameterDao().getByTag("%" + tag + "%");
  }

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
