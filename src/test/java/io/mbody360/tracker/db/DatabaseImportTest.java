/*
 * Exercises the import of server configuration lists and plan content into a fresh in-memory Room
 * database for each test. Meals are upserted by server id, and the list timestamp is kept as its
 * version. Exercises are replaced per category and looked up by tag. Plan recipes and day meals
 * whose referenced parent is missing are dropped. The helpers at the bottom build the server-side
 * objects with just the fields these tests set.
 */
package io.mbody360.tracker.db;

import static org.junit.Assert.*;

import androidx.room.Room;

import io.mbody360.tracker.api.entities.configuration.*;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.entity.relations.PlanDayMealWithMealAndPlanAndRecipe;
import io.mbody360.tracker.db.model.*;

import java.util.Arrays;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Configuration and plan import into an in-memory database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseImportTest {
  private MBodyDatabase db;

  @Before public void setUp() {
    // Each test gets its own in-memory database, so no rows carry over between tests. Main-thread
    // queries are allowed because the tests call the import methods directly.
    db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MBodyDatabase.class)
      .allowMainThreadQueries().build();
  }

  @After public void tearDown() {
    // Closing the database discards everything held in memory.
    db.close();
  }

  /**
   * The second update lists only m1, yet m2 is still there afterwards, which shows a meal update
   * upserts rather than replacing the whole list.
   */
  @Test public void mealListUpsertsByServerIdAndRecordsVersion() {
    EMBMeal.update(db, list(10L, item("m1", "Breakfast", "(breakfast)"), item("m2", "Water", "(daily_water)")));
    // The local id is captured to prove that the second import updates the existing row instead of
    // inserting a new one.
    long breakfastId = EMBMeal.getByServerId(db, "m1").id;

    EMBMeal.update(db, list(20L, item("m1", "Early breakfast", "(breakfast)")));

    EMBMeal breakfast = EMBMeal.getByServerId(db, "m1");
    assertEquals(breakfastId, (long) breakfast.id);
    assertEquals("Early breakfast", breakfast.name);
    assertEquals(2, EMBMeal.all(db).size());
    // Tags in parentheses drive lookups: (daily_water) marks the water meal, and getByTags takes
    // the tag without its parentheses.
    assertEquals("m2", EMBMeal.dailyWaterIntakeMeal(db).serverId);
    assertEquals("m1", EMBMeal.getByTags(db, "breakfast").serverId);
    // The recorded version is the latest list's timestamp, 20, stored under the meal list's name.
    // A list that was never imported has no version.
    assertEquals(Long.valueOf(20L), EMBConfigurationListVersion.versionOf(db, EMBMeal.LIST_NAME));
    assertNull(EMBConfigurationListVersion.versionOf(db, "exercises"));
  }

  /**
   * Unlike meals, exercises are replaced per category, so "old" from the first call is gone after
   * the second.
   */
  @Test public void exerciseUpdateReplacesCategoryAndLooksUpByTag() {
    EMBExerciseCategory category = new EMBExerciseCategory();
    category.serverId = "c1";
    // The saved category's id is stored back on it, so the imported exercises can refer to it.
    category.id = category.save(db);
    EMBExercise.update(db, category, Arrays.asList(condition("old", "(running)")));

    EMBExercise.update(db, category, Arrays.asList(
      condition("e1", "(step_count)(unit_steps)"), condition("e2", "(floor_count)(unit_floors)"),
      condition("e3", "(yoga)")));

    assertEquals(3, EMBExercise.all(db).size());
    assertNull(EMBExercise.getByServerId(db, "old"));
    assertEquals("c1", EMBExercise.getByServerId(db, "e1").getCategory().serverId);
    // The asserted rates come from tag-driven lookups: step_count gives 105 units per minute,
    // floor_count 50 and yoga 1.
    assertEquals(105f, EMBExercise.steps(db).unitsPerMinute(), 0f);
    assertEquals(50f, EMBExercise.floorCount(db).unitsPerMinute(), 0f);
    assertEquals(1f, EMBExercise.yoga(db).unitsPerMinute(), 0f);
    // The running exercise existed only in the replaced batch, so its lookup is now null.
    assertNull(EMBExercise.running(db));
  }

  @Test public void planImportSkipsItemsWithMissingParentsAndFindsDayMeals() {
    EMBMeal.update(db, list(1L, item("lunch", "Lunch", "(lunch)")));
    EMBMeal lunch = EMBMeal.getByServerId(db, "lunch");
    EMBRecipeCategory recipeCategory = new EMBRecipeCategory();
    recipeCategory.serverId = "rc";
    recipeCategory.save(db);
    EMBPlan plan = new EMBPlan();
    plan.serverId = "p1";
    plan.duration = 10;
    // The plan's id comes from save, so recipes and day meals can point to it. otherPlan is left
    // empty for the negative checks.
    plan.id = plan.save(db);
    EMBPlan otherPlan = new EMBPlan();
    otherPlan.id = otherPlan.save(db);

    // r2 names a recipe category that does not exist and is skipped. r1 links to category rc and
    // to the plan.
    EMBRecipe.update(db, plan, Arrays.asList(recipe("r1", "rc"), recipe("r2", "missing")));
    assertEquals(plan.id, EMBRecipe.getByServerId(db, "r1").getRecipe().planId);
    assertNull(EMBRecipe.getByServerId(db, "r2"));

    // d1 covers days 1 to 3, and d2 starts on day 4 with no end. d3 names an unknown meal, so it
    // is skipped.
    EMBPlanDayMeal.update(db, plan, Arrays.asList(
      dayMeal("d1", "lunch", "r1", 1, 3), dayMeal("d2", "lunch", null, 4, null),
      dayMeal("d3", "missing", null, null, null)));
    assertNull(EMBPlanDayMeal.getByServerId(db, "d3"));
    assertEquals("r1", EMBPlanDayMeal.getByServerId(db, "d1").getRecipe().serverId);

    // Day 3 is the last day of d1's range. Day 9 falls only within d2's open-ended range.
    assertEquals("d1", EMBPlanDayMeal.findFor(db, plan, 3, lunch).get(0).serverId);
    assertEquals("d2", EMBPlanDayMeal.findFor(db, plan, 9, lunch).get(0).serverId);
    // Day 2 lies only within d1's range, giving one row whose meal relation resolves to Lunch.
    List<PlanDayMealWithMealAndPlanAndRecipe> day2 = EMBPlanDayMeal.getRecipesForPlanId(db, plan, 2);
    assertEquals(1, day2.size());
    assertEquals("Lunch", day2.get(0).getMeal().name);
    assertTrue(EMBPlanDayMeal.hasRecipesForPlanId(db, plan));
    // otherPlan has no day meals, so both the existence check and the day lookup come out empty.
    assertFalse(EMBPlanDayMeal.hasRecipesForPlanId(db, otherPlan));
    assertTrue(EMBPlanDayMeal.getRecipesForPlanId(db, otherPlan, 1).isEmpty());
  }

  private static ConfigurationList list(Long timestamp, ConfigurationListItem... items) {
    ConfigurationList list = new ConfigurationList();
    // The timestamp becomes the version that the update records for this list.
    list.timestamp = timestamp;
    list.items = Arrays.asList(items);
    return list;
  }

  private static ConfigurationListItem item(String id, String name, String tags) {
    ConfigurationListItem item = new ConfigurationListItem();
    item.id = id;
    item.name = name;
    item.tags = tags;
    item.feedText = "ate " + name;
    return item;
  }

  private static Conditions condition(String id, String tags) {
    Conditions condition = new Conditions();
    condition.id = id;
    condition.name = id;
    condition.tags = tags;
    return condition;
  }

  private static PlanModel.Recipe recipe(String id, String categoryId) {
    PlanModel.Recipe recipe = new PlanModel.Recipe();
    recipe.id = id;
    recipe.categoryId = categoryId;
    recipe.name = id;
    return recipe;
  }

  /**
   * from and to are boxed, so either end of a day range can be left null.
   */
  private static PlanModel.Meal dayMeal(String id, String mealId, String recipeId, Integer from, Integer to) {
    PlanModel.Meal meal = new PlanModel.Meal();
    meal.id = id;
    meal.mealId = mealId;
    meal.recipeId = recipeId;
    meal.from = from;
    meal.to = to;
    return meal;
  }
}
