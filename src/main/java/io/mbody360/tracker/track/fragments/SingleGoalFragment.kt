/*
 * Renders one goal as a page: newInstance copies the goal's name and progress into arguments, and
 * onCreateView reads them back into the progress view. Storing plain values, not the goal, lets
 * the fragment be rebuilt from its arguments after the pager destroys or restores it.
 */
package io.mbody360.tracker.track.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import io.mbody360.tracker.databinding.FragmentSingleGoalBinding
import io.mbody360.tracker.db.model.EMBGoal

/** A page of the goals slider: one favourite goal and its progress. */
class SingleGoalFragment : Fragment() {

    companion object {
        private const val NAME = "name"
        private const val PROGRESS = "progress"

        fun newInstance(goal: EMBGoal) = SingleGoalFragment().apply {
            arguments = Bundle().apply {
                putString(NAME, goal.name)
                putInt(PROGRESS, goal.progress)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSingleGoalBinding.inflate(inflater, container, false)
        val args = requireArguments()
        // A missing name shows as an empty string; a missing progress reads as 0.
        binding.progress.setGoal(args.getString(NAME) ?: "", args.getInt(PROGRESS))
        return binding.root
    }
}
