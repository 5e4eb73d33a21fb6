/*
 * Renders a chat message list in a RecyclerView: each MessageUIBean in dataList carries an
 * itemType that picks one message view holder when views are created and the matching bind helper
 * when they are bound. The first onCreateViewHolder call takes the parent's Context and builds the
 * shared LayoutInflater that inflateItem depends on. A full bind hands content to the holder,
 * draws the avatar through bindStatusIcon or bindAvatar, then sets the time label and resets the
 * vertical margins. A payload bind swaps the new bean into the list and rebinds only content and
 * avatar, and only for some holders. Avatar clicks lead to profile navigation plus a
 * click-tracking call, and the public resolveStatus helpers map coin status codes to colors and
 * icons.
 */
package com.quabevex.conversation.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quabevex.conversation.adapter.viewholder.AudioViewHolder
import com.quabevex.conversation.adapter.viewholder.CardAppointmentVideoViewHolder
import com.quabevex.conversation.adapter.viewholder.CardInfoViewHolder
import com.quabevex.conversation.adapter.viewholder.CardViewHolder
import com.quabevex.conversation.adapter.viewholder.FileImageViewHolder
import com.quabevex.conversation.adapter.viewholder.FileLeftViewHolder
import com.quabevex.conversation.adapter.viewholder.FileRightViewHolder
import com.quabevex.conversation.adapter.viewholder.GiftLeftViewHolder
import com.quabevex.conversation.adapter.viewholder.GiftRightViewHolder
import com.quabevex.conversation.adapter.viewholder.GiftRightViewHolderBase
import com.quabevex.conversation.adapter.viewholder.HintNoticeViewHolder
import com.quabevex.conversation.adapter.viewholder.HintVideoLeftViewHolder
import com.quabevex.conversation.adapter.viewholder.HintVideoRightViewHolder
import com.quabevex.conversation.adapter.viewholder.ImageFileViewHolder
import com.quabevex.conversation.adapter.viewholder.ImageLeftViewHolder
import com.quabevex.conversation.adapter.viewholder.ImageRightViewHolder
import com.quabevex.conversation.adapter.viewholder.LinkLeftViewHolder
import com.quabevex.conversation.adapter.viewholder.LinkRightViewHolder
import com.quabevex.conversation.adapter.viewholder.SystemViewHolder
import com.quabevex.conversation.adapter.viewholder.TeamNoticeViewHolder
import com.quabevex.conversation.adapter.viewholder.TeamViewHolder
import com.quabevex.conversation.adapter.viewholder.TextLeftViewHolder
import com.quabevex.conversation.adapter.viewholder.TextRightViewHolder
import com.quabevex.conversation.adapter.viewholder.VideoLeftViewHolder
import com.quabevex.conversation.adapter.viewholder.WelcomeViewHolder
import com.garsavo.bean.MessageUIBean
import com.garsavo.msg.bean.Additional
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import eq.SelfUserChecker
import image.ImageLoader
import logging.Logger
import v3.DateFormatter
import v3.DensityUtils
import profile.ProfileRouter
import com.oioilive.R

/**
 * dataList is the adapter's only data source and is shared with the caller. The payload path in
 * onBindViewHolder also writes into it, so it must stay mutable, and callers must notify the
 * adapter after their own edits.
 */
class MessageListAdapter(
    val dataList: MutableList<MessageUIBean> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val TAG = MessageListAdapter::class.java.simpleName
    }

    /**
     * Null until the first onCreateViewHolder, which then takes it from the RecyclerView parent
     * and keeps it for the adapter's life. It is public, so a caller that assigns it from outside
     * must also set inflater, because the lazy setup below then never runs and inflateItem
     * requires inflater.
     */
    var context: Context? = null
    var inflater: LayoutInflater? = null
    var enabled: Boolean = false
    /**
     * Passed unchanged to the welcome, gift left, gift right, hint video, card info, team and
     * appointment video holders. The adapter never invokes it itself, so those holders define what
     * its two Int arguments mean.
     */
    var itemClickListener: ((Int, Int) -> Unit)? = null

    /**
     * The bean's itemType is both the key RecyclerView pools holders by and the code
     * onBindViewHolder switches on, so the two when blocks must list the same codes.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].itemType
    }

    /**
     * The id is the bean's hashCode widened to Long. Beans with equal hashes share an id, and any
     * change to fields that feed hashCode changes the id.
     */
    override fun getItemId(position: Int): Long {
        return dataList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // This block runs once: after the first call context is non-null, so later calls reuse the
        // same inflater instead of building a new one for each view.
        if (context == null) {
            context = parent.context
            inflater = context?.let(LayoutInflater::from)
        }
        val startTime = System.currentTimeMillis()
        // Each code maps to one layout and one holder, and every holder receives this adapter.
        // Codes without a branch, for example 14, 15, 24 or 28, are built as a left text holder by
        // the else branch. The full bind has no branch for those codes, so such rows get only the
        // time label and the margins.
        val holder = when (viewType) {
            1 -> TeamViewHolder(inflateItem(R.layout.item_msg_team, parent), this)

            2 -> TextLeftViewHolder(
                inflateItem(R.layout.item_msg_text_left, parent),
                this
            )

            3 -> TextRightViewHolder(
                inflateItem(R.layout.item_msg_text_right, parent),
                this
            )

            4 -> AudioViewHolder(inflateItem(R.layout.item_msg_audio, parent), this)

            5 -> FileLeftViewHolder(
                inflateItem(R.layout.item_msg_file_left, parent),
                this
            )

            6 -> FileRightViewHolder(
                inflateItem(R.layout.item_msg_file_right, parent),
                this
            )

            7 -> ImageLeftViewHolder(
                inflateItem(R.layout.item_msg_image_left, parent),
                this
            )

            8 -> ImageRightViewHolder(
                inflateItem(R.layout.item_msg_image_right, parent),
                this
            )

            9 -> GiftLeftViewHolder(
                inflateItem(R.layout.item_msg_gift_left, parent),
                this
            )

            10 -> GiftRightViewHolder(
                inflateItem(R.layout.item_msg_gift_right, parent),
                this
            )

            11 -> GiftRightViewHolderBase(
                inflateItem(R.layout.item_msg_gift_right_base, parent),
                this
            )

            12 -> LinkRightViewHolder(
                inflateItem(R.layout.item_msg_link_right, parent),
                this
            )

            13 -> CardInfoViewHolder(
                inflateItem(R.layout.item_msg_card_info, parent),
                this
            )

            16 -> LinkLeftViewHolder(
                inflateItem(R.layout.item_msg_link_left, parent),
                this
            )

            17 -> HintVideoLeftViewHolder(
                inflateItem(R.layout.item_msg_hint_video_left, parent),
                this
            )

            18 -> HintVideoRightViewHolder(
                inflateItem(R.layout.item_msg_hint_video_right, parent),
                this
            )

            19 -> TeamNoticeViewHolder(
                inflateItem(R.layout.item_msg_team_notice, parent),
                this
            )

            20 -> FileImageViewHolder(
                inflateItem(R.layout.item_msg_file_image, parent),
                this
            )

            21 -> ImageFileViewHolder(
                inflateItem(R.layout.item_msg_image_file, parent),
                this
            )

            22 -> HintNoticeViewHolder(
                inflateItem(R.layout.item_msg_hint_notice, parent),
                this
            )

            23 -> VideoLeftViewHolder(
                inflateItem(R.layout.item_msg_video_left, parent),
                this
            )

            25 -> SystemViewHolder(
                inflateItem(R.layout.item_msg_system, parent),
                this
            )

            26 -> WelcomeViewHolder(
                inflateItem(R.layout.item_msg_welcome, parent),
                this
            )

            27 -> CardViewHolder(
                inflateItem(R.layout.item_msg_card, parent),
                this
            )

            29 -> CardAppointmentVideoViewHolder(
                inflateItem(R.layout.item_msg_card_appointment_video, parent),
                this
            )

            else -> TextLeftViewHolder(inflateItem(R.layout.item_msg_text_left, parent), this)
        }
        return holder
    }

    /**
     * Inflates with attachToRoot false, so RecyclerView attaches the view itself while the view
     * still gets layout params generated from parent. The !! throws if inflater is null, which
     * onCreateViewHolder prevents by setting it before any branch calls this.
     */
    private fun inflateItem(res: Int, parent: ViewGroup): View {
        return inflater?.inflate(res, parent, false)!!
    }

    /**
     * With payloads, only payloads[0] is read, and it must be a MessageUIBean or the cast throws
     * ClassCastException. Any further payloads that RecyclerView merged into the list are ignored.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which includes the time label and the
        // margins.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // The new bean is written into dataList first. The helpers below therefore see it both
            // through their bean argument and through dataList[position] when they draw the
            // avatar.
            dataList[position] =
                payloads[0] as MessageUIBean// update the [MessageUIBean] with payload
            // Only seven holder kinds support a partial update, and the first matching is-check
            // wins. Any other holder keeps its current content. On this path the time label and
            // margins are left as they are for every holder.
            when (holder) {
                is ImageRightViewHolder -> bindImageRight(
                    holder,
                    position,
                    payloads[0] as MessageUIBean
                )

                is FileLeftViewHolder -> bindFileLeft(
                    holder,
                    position,
                    payloads[0] as MessageUIBean
                )

                is GiftRightViewHolderBase -> bindGiftRightBase(
                    holder,
                    position,
                    payloads[0] as MessageUIBean
                )

                is ImageLeftViewHolder -> bindImageLeft(
                    holder,
                    position,
                    payloads[0] as MessageUIBean
                )

                is FileImageViewHolder -> bindFileImage(
                    holder,
                    position,
                    payloads[0] as MessageUIBean
                )

                is VideoLeftViewHolder -> bindVideoLeft(
                    holder,
                    position,
                    payloads[0] as MessageUIBean
                )

                is HintVideoLeftViewHolder -> bindHintVideoLeft(
                    holder,
                    position,
                    payloads[0] as MessageUIBean
                )
            }
        }
    }


    /**
     * Each holder cast relies on onCreateViewHolder having built the holder for the same item
     * type; a mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.i(TAG, "onBindViewHolder position = $position")
        val startTime = System.currentTimeMillis()
        when (getItemViewType(position)) {
            1 -> bindTeam(holder as TeamViewHolder, position)

            2 -> bindTextLeft(
                holder as TextLeftViewHolder,
                position
            )

            3 -> bindTextRight(
                holder as TextRightViewHolder,
                position
            )

            4 -> bindAudio(holder as AudioViewHolder, position)

            5 -> bindFileLeft(
                holder as FileLeftViewHolder,
                position
            )

            6 -> bindFileRight(
                holder as FileRightViewHolder,
                position
            )

            7 -> bindImageLeft(
                holder as ImageLeftViewHolder,
                position
            )

            8 -> bindImageRight(
                holder as ImageRightViewHolder,
                position
            )

            9 -> bindGiftLeft(
                holder as GiftLeftViewHolder,
                position
            )

            10 -> bindGiftRight(
                holder as GiftRightViewHolder,
                position
            )

            11 -> bindGiftRightBase(
                holder as GiftRightViewHolderBase,
                position
            )

            12 -> bindLinkRight(
                holder as LinkRightViewHolder,
                position
            )

            13 -> bindCardInfo(holder as CardInfoViewHolder, position)

            16 -> bindLinkLeft(holder as LinkLeftViewHolder, position)

            17 -> bindHintVideoLeft(
                holder as HintVideoLeftViewHolder,
                position
            )

            18 -> bindHintVideoRight(
                holder as HintVideoRightViewHolder,
                position
            )

            19 -> bindTeamNotice(
                holder as TeamNoticeViewHolder,
                position
            )

            20 -> bindFileImage(
                holder as FileImageViewHolder,
                position
            )

            21 -> bindImageFileRight(
                holder as ImageFileViewHolder,
                position
            )

            22 -> bindHintNotice(
                holder as HintNoticeViewHolder,
                position
            )

            23 -> bindVideoLeft(
                holder as VideoLeftViewHolder,
                position
            )

            25 -> bindSystemItem(holder as SystemViewHolder, position)

            26 -> bindWelcomeView(
                holder as WelcomeViewHolder,
                position
            )

            27 -> bindAvatarItem(
                holder as CardViewHolder,
                position
            )

            29 -> bindAppointmentVideo(
                holder as CardAppointmentVideoViewHolder,
                position
            )
        }

        // Runs for every item type after the type-specific bind. findViewById returns null for
        // layouts without tv_time, and the label is then skipped.
        val bean = dataList[position]
        val tvTime = holder.itemView.findViewById<TextView>(R.id.tv_time)
        tvTime?.let {
            // Visibility is set in both branches because a recycled view keeps whatever state the
            // previous bean left on it.
            if (bean.showTime) {
                it.visibility = View.VISIBLE
                it.text = DateFormatter.formatTime(bean.dateTime, 5, 1)
            } else {
                it.visibility = View.GONE
            }
        }
        // Margins are reassigned on every bind: 5 dp above and below, converted to pixels by
        // DensityUtils, and 0 left and right, which overrides any horizontal margin from the
        // layout XML. The cast holds because RecyclerView item params extend MarginLayoutParams,
        // and reassigning layoutParams requests a new layout.
        val item = holder.itemView
        val marginLayoutParam = item.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParam.setMargins(0, DensityUtils.dp2px(5), 0, DensityUtils.dp2px(5))
        item.layoutParams = marginLayoutParam
    }

    private fun bindWelcomeView(holder: WelcomeViewHolder, position: Int) {
        holder.bind(dataList[position], itemClickListener)
    }

    private fun bindSystemItem(holder: SystemViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    /**
     * bindStatusIcon serves the gift left, gift right base, text left, file left, image left, hint
     * video left and right, video left, link left and file image holders. bindAvatar serves the
     * gift right, text right, file right, image right, link right and image file holders.
     */
    private fun bindGiftLeft(holder: GiftLeftViewHolder, position: Int) {
        holder.bind(dataList[position], itemClickListener)
        bindStatusIcon(holder, dataList[position])
    }

    private fun bindGiftRight(holder: GiftRightViewHolder, position: Int) {
        val bean = dataList[position]
        holder.bind(bean, itemClickListener)
        bindAvatar(holder, bean)
    }

    /**
     * In the payload path bean is the new value; in the full bind it is null, so content falls
     * back to dataList[position]. The same fallback applies in every helper that takes a nullable
     * bean. The avatar always reads from dataList, which the payload path has already updated.
     */
    private fun bindGiftRightBase(
        holder: GiftRightViewHolderBase,
        position: Int,
        bean: MessageUIBean? = null
    ) {
        val messageBean = bean ?: dataList[position]
        holder.bind(messageBean)
        bindStatusIcon(holder, dataList[position])
    }

    private fun bindTextLeft(holder: TextLeftViewHolder, position: Int) {
        holder.bind(dataList[position])
        bindStatusIcon(holder, dataList[position])
    }

    private fun bindTextRight(holder: TextRightViewHolder, position: Int) {
        holder.bind(dataList[position])
        bindAvatar(holder, dataList[position])
    }

    private fun bindFileLeft(
        holder: FileLeftViewHolder, position: Int, bean: MessageUIBean? = null
    ) {
        val msgBean = bean ?: dataList[position]
        holder.bind(msgBean)
        bindStatusIcon(holder, dataList[position])
    }

    private fun bindFileRight(holder: FileRightViewHolder, position: Int) {
        holder.bind(dataList[position])
        bindAvatar(holder, dataList[position])
    }


    private fun bindImageLeft(
        holder: ImageLeftViewHolder, position: Int, bean: MessageUIBean? = null
    ) {
        val msgBean = bean ?: dataList[position]
        holder.bind(msgBean)
        bindStatusIcon(holder, dataList[position])
    }

    private fun bindImageRight(
        holder: ImageRightViewHolder, position: Int, bean: MessageUIBean? = null
    ) {
        val msgBean = bean ?: dataList[position]
        holder.bind(msgBean)
        bindAvatar(holder, dataList[position])
    }

    private fun bindHintVideoLeft(
        holder: HintVideoLeftViewHolder, position: Int, bean: MessageUIBean? = null
    ) {
        val msgBean = bean ?: dataList[position]
        holder.bind(msgBean, itemClickListener)
        bindStatusIcon(holder, dataList[position])
    }

    private fun bindHintVideoRight(holder: HintVideoRightViewHolder, position: Int) {
        holder.bind(dataList[position], itemClickListener)
        bindStatusIcon(holder, dataList[position])
    }

    private fun bindVideoLeft(
        holder: VideoLeftViewHolder, position: Int, bean: MessageUIBean? = null
    ) {
        val msgBean = bean ?: dataList[position]
        holder.bind(msgBean)
        bindStatusIcon(holder, dataList[position])
    }


    /**
     * The audio, team, team notice, hint notice, system, welcome, card, card info and appointment
     * video rows get no avatar handling from the adapter. Any avatar they show is handled by the
     * holder itself.
     */
    private fun bindAudio(holder: AudioViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    private fun bindLinkLeft(holder: LinkLeftViewHolder, position: Int) {
        holder.bind(dataList[position])
        bindStatusIcon(holder, dataList[position])
    }

    private fun bindLinkRight(holder: LinkRightViewHolder, position: Int) {
        holder.bind(dataList[position])
        bindAvatar(holder, dataList[position])
    }

    private fun bindCardInfo(holder: CardInfoViewHolder, position: Int) {
        holder.bind(dataList[position], itemClickListener)
    }

    private fun bindTeam(holder: TeamViewHolder, position: Int) {
        holder.bind(dataList[position], itemClickListener)
    }

    private fun bindTeamNotice(holder: TeamNoticeViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    private fun bindFileImage(
        holder: FileImageViewHolder, position: Int, bean: MessageUIBean? = null
    ) {
        val msgBean = bean ?: dataList[position]
        holder.bind(msgBean)
        bindStatusIcon(holder, dataList[position])
    }

    private fun bindImageFileRight(holder: ImageFileViewHolder, position: Int) {
        holder.bind(dataList[position])
        bindAvatar(holder, dataList[position])
    }

    private fun bindHintNotice(holder: HintNoticeViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    private fun bindAvatarItem(holder: CardViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    /**
     * Chooses the avatar by sender, checked in order. An official send_uid gets the fixed official
     * icon; otherwise a system send_uid gets the system icon; otherwise headUrl is loaded with
     * default_avatar as the placeholder. send_uid is read through a nullable rawMsg, so a missing
     * rawMsg passes null to the checkers.
     */
    private fun bindStatusIcon(holder: RecyclerView.ViewHolder, bean: MessageUIBean) {
        val avatarView = holder.itemView.findViewById<ImageView>(R.id.iv_avatar)

        // Layouts without iv_avatar skip both the image and the click listener.
        avatarView?.let {
            when {
                SelfUserChecker.isOfficialUser(bean.rawMsg?.send_uid) -> avatarView.setImageResource(R.drawable.ic_avatar_official)
                SelfUserChecker.isSystemUser(bean.rawMsg?.send_uid) -> avatarView.setImageResource(R.drawable.ic_avatar_system)
                else -> ImageLoader.loadImage(
                    avatarView,
                    bean.headUrl,
                    R.drawable.default_avatar,
                    true
                )
            }

            // The listener captures this bean. Because it is set again on every bind, a recycled
            // view never keeps the previous row's bean.
            avatarView.setOnClickListener { view ->
                onHeadClickGuarded(bean, view)
            }
        }
    }

    /**
     * Unlike bindStatusIcon, this always loads headUrl without checking the sender. Its click goes
     * to onHeadClickOpenDetail, which blocks only system senders.
     */
    private fun bindAvatar(holder: RecyclerView.ViewHolder, bean: MessageUIBean) {
        val avatarView = holder.itemView.findViewById<ImageView>(R.id.iv_avatar)
        avatarView?.let {
            ImageLoader.loadImage(it, bean.headUrl, R.drawable.default_avatar, true)
            it.setOnClickListener { view ->
                onHeadClickOpenDetail(bean, view)
            }
        }
    }

    private fun bindAppointmentVideo(
        holder: CardAppointmentVideoViewHolder,
        position: Int
    ) {
        holder.bind(dataList[position], itemClickListener)
    }

    /**
     * Takes an explicit Context rather than the adapter's nullable field. Conditions are tested
     * top to bottom against the CoinStatus codes. DEFAULT and SUCCESS give the normal text color,
     * FAIL, OVERDUE and STRIPPED give the fail color, and any unknown code falls back to normal.
     */
    fun resolveStatusTextColor(context: Context, status: Int): Int {
        return when {
            status == Additional.CoinStatus.COIN_DEFAULT.status -> ContextCompat.getColor(
                context,
                R.color.coin_text_normal
            )

            status == Additional.CoinStatus.COIN_SUCCESS.status -> ContextCompat.getColor(
                context,
                R.color.coin_text_normal
            )

            status == Additional.CoinStatus.COIN_FAIL.status -> ContextCompat.getColor(
                context,
                R.color.coin_text_fail
            )

            status == Additional.CoinStatus.COIN_OVERDUE.status -> ContextCompat.getColor(
                context,
                R.color.coin_text_fail
            )

            status == Additional.CoinStatus.COIN_STRIPPED.status -> ContextCompat.getColor(
                context,
                R.color.coin_text_fail
            )

            else -> ContextCompat.getColor(context, R.color.coin_text_normal)
        }
    }

    /**
     * Uses the same grouping as resolveStatusTextColor but returns icons.
     * ContextCompat.getDrawable can return null, hence the nullable return type.
     */
    fun resolveStatusIcon(context: Context, status: Int): Drawable? {
        return when {
            status == Additional.CoinStatus.COIN_DEFAULT.status -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_coin_status_normal
            )

            status == Additional.CoinStatus.COIN_SUCCESS.status -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_coin_status_normal
            )

            status == Additional.CoinStatus.COIN_FAIL.status -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_coin_status_fail
            )

            status == Additional.CoinStatus.COIN_OVERDUE.status -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_coin_status_fail
            )

            status == Additional.CoinStatus.COIN_STRIPPED.status -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_coin_status_fail
            )

            else -> ContextCompat.getDrawable(context, R.drawable.ic_coin_status_normal)
        }
    }

    /**
     * Unlike the text color and the icon, the hint color tells DEFAULT apart from SUCCESS. FAIL,
     * OVERDUE and STRIPPED share coin_hint_fail, and an unknown code gets the default hint color.
     */
    fun resolveStatusHintColor(context: Context, status: Int): Int {
        return when {
            status == Additional.CoinStatus.COIN_DEFAULT.status -> ContextCompat.getColor(
                context,
                R.color.coin_hint_default
            )

            status == Additional.CoinStatus.COIN_SUCCESS.status -> ContextCompat.getColor(
                context,
                R.color.coin_hint_success
            )

            status == Additional.CoinStatus.COIN_FAIL.status -> ContextCompat.getColor(
                context,
                R.color.coin_hint_fail
            )

            status == Additional.CoinStatus.COIN_OVERDUE.status -> ContextCompat.getColor(
                context,
                R.color.coin_hint_fail
            )

            status == Additional.CoinStatus.COIN_STRIPPED.status -> ContextCompat.getColor(
                context,
                R.color.coin_hint_fail
            )

            else -> ContextCompat.getColor(context, R.color.coin_hint_default)
        }
    }

    /**
     * Opens the sender's detail page with the bean's userId, true and the source tag "msg_detail".
     * System and official senders are excluded: for them the empty branch means a click does only
     * the tracking call.
     */
    @SensorsDataInstrumented
    fun onHeadClickGuarded(messageUIBean: MessageUIBean, view: View?) {
        if (SelfUserChecker.isSystemUser(messageUIBean.rawMsg?.send_uid) ||
            SelfUserChecker.isOfficialUser(messageUIBean.rawMsg?.send_uid)
        ) {
        } else {
            ProfileRouter.openUserDetail(messageUIBean.userId, true, "msg_detail")
        }
        // Tracking runs on every click, including the excluded ones, and comes after any
        // navigation call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Works like onHeadClickGuarded, but only system senders are blocked, so an official sender's
     * avatar in a bindAvatar row still opens the detail page.
     */
    @SensorsDataInstrumented
    fun onHeadClickOpenDetail(messageUIBean: MessageUIBean, view: View?) {
        if (SelfUserChecker.isSystemUser(messageUIBean.rawMsg?.send_uid)) {
        } else {
            ProfileRouter.openUserDetail(messageUIBean.userId, true, "msg_detail")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
