/*
 * Shows a bottom sheet of footprint friends, fetched from FootPrintRepository for the "scene"
 * argument, one row each: an item view and the friend's nickname. While its view exists, the sheet
 * listens to the parent fragment manager and dismisses itself once a PartyLiveFragment's view is
 * created. The listener is registered in onViewCreated and removed in onDestroyView, so it lives
 * exactly as long as the view.
 */
package com.zaldanor.partyroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quararo.iwee.live.view.PartyFootPrintViewItem
import com.zaldanor.partyroom.party.PartyLiveFragment
import repository.FootPrintRepository

/**
 * Route "/party/FootPrintDialog" (scene, title, name; from PartyFootPrintView): every followed
 * member in a party room now, one a row; a tap enters her room, and the list closes with the
 * room's page opening.
 */
class PartyFootPrintDialog : BottomSheetDialogFragment() {

    /**
     * Only fragments held directly by the parent manager trigger this callback, because it is
     * registered non-recursively.
     */
    private val roomOpened = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            // dismissAllowingStateLoss lets the sheet close even if state has already been saved
            // while the room page opens.
            if (f is PartyLiveFragment) dismissAllowingStateLoss()
        }
    }

    /**
     * The root is a bare vertical LinearLayout; the fetch callback appends rows to it and casts
     * back to this type.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentFragmentManager.registerFragmentLifecycleCallbacks(roomOpened, false)
        val scene = arguments?.getString("scene")
        FootPrintRepository.getFootPrintList(scene) { success, list ->
            val rows = this.view as? LinearLayout ?: return@getFootPrintList
            // On failure the sheet stays empty and shows no message.
            if (!success) return@getFootPrintList
            // A null answer or a null friends list adds no rows.
            list?.friends?.forEach { friend ->
                rows.addView(LinearLayout(rows.context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    addView(PartyFootPrintViewItem(context).apply {
                        initView(friend, scene, arguments?.getString("title"), arguments?.getString("name"))
                    }, LinearLayout.LayoutParams(ROW_HEIGHT, ROW_HEIGHT))
                    addView(TextView(context).apply { text = friend.member_info?.nickname })
                })
            }
        }
    }

    override fun onDestroyView() {
        // Mirrors the registration in onViewCreated; a recreated view registers again.
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(roomOpened)
        super.onDestroyView()
    }

    private companion object {
        const val ROW_HEIGHT = 120
    }
}
