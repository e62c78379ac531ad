package io.mbody360.tracker.track.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import io.mbody360.tracker.db.entity.relations.FavouriteGoal
import io.mbody360.tracker.track.fragments.SingleGoalFragment

/** One SingleGoalFragment page per favourite goal. */
class GoalsPagerAdapter(fm: FragmentManager, private var goals: List<FavouriteGoal>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = SingleGoalFragment.newInstance(goals[position].goal)

    override fun getCount(): Int = goals.size

    // Every page is rebuilt after update, since a goal's progress may have changed.
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    fun update(goals: List<FavouriteGoal>) {
        this.goals = goals
        notifyDataSetChanged()
    }
}
