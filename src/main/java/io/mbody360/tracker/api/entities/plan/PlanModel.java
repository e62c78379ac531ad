package io.mbody360.tracker.api.entities.plan;

/** A plan as the server sends it. */
public class PlanModel {

  /** A meal of the plan for days from..to (either may be null). */
  public static class Meal {
    public String id;
    public Integer from;
    public Integer to;
    public String mealId;
    public String recipeId;
    public String mealName;
    public Integer displayOrder;
  }

  public static class Recipe {
    public String id;
    public String categoryId;
    public String servings;
    public String name;
    public String directions;
    public String ingredients;
    public String nutritions;
    public String imageUrl;
  }
}
