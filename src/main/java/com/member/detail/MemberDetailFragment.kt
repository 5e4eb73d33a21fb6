/*
 * Shows one member's profile page. It covers the header pictures, name, age, country, level and
 * VIP badges, online status, the price or free-card tag, a party-room entry and a tab pager with a
 * detail tab and, when enabled, a moment tab. onCreate fills the injected fields through
 * Router.inject, then copies memberId and jumpType into MemberDetailViewModel. That view model
 * supplies LiveData for member, relation and loading, and flows for loading, video-call jumps and
 * anchor status. refreshView and refreshRelation redraw the page and rebind click handlers
 * whenever their data changes, while a one-second RxJava timer reloads the profile during resume.
 * EventBus events received between onStart and onStop trigger relation, add-able and free-card
 * refreshes.
 */
package com.member.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import common.LiveContext
import permission.PermissionGroups
import permission.PermissionManager
import config.ConfigManager
import service.ServiceLocator
import session.SessionManager as UserManager
import app.databinding.MainScreenBinding
import com.base.network.legacy.auth.bean.AuthorizationBean
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.common.bean.member.MemberRelationBean
import com.core.common.bean.member.PartyInfo
import com.core.common.bean.member.Picture
import com.core.common.event.EventFreeCardChanged
import com.core.common.event.EventPageRequest
import com.core.common.event.PartyLiveAcceptCloseEvent
import com.core.common.event.member.EventRefreshMemberRelation
import com.core.common.event.party.EventRefreshAddAble
import com.core.common.utils.AppContextHolder
import com.core.common.utils.CoinIconUtils
import com.core.common.utils.LevelIconUtils
import com.core.common.utils.RelationshipUtils
import com.core.common.utils.ResUtils
import com.core.common.utils.ToastUtils
import com.core.common.listeners.NoDoubleClickListener
import com.quararo.config.bean.AppConfiguration
import com.quararo.moment.fragment.MomentPersonalListFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.member.common.base.MemberVMFragment
import com.member.detail.adapter.PictureAdapter
import com.member.detail.adapter.SimpleFragmentAdapter
import com.shuyu.gsyvideoplayer.GSYVideoManager
import pager.TabPagerAdapter
import navigation.NavigationHost
import tracking.TrackService
import storage.PrefStore as KeyValueStore
import kc.FreeCardManager
import kotlinx.coroutines.launch
import constants.TabType as UserTabType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Observable
import io.reactivex.Observer
import eventbus.EventBus as EventBusManager
import io.reactivex.android.schedulers.AndroidSchedulers
import router.Router
import io.reactivex.disposables.Disposable
import com.oioilive.R
import v3.ChatIdUtils
import v3.DensityUtils
import v3.IdConverter
import v3.ObjectDumper
import navigation.Navigator
import call.CallManager
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min
import tracking.TrackEvent
import com.core.common.bean.live.LiveAnchorStatus
import com.member.detail.sensros.SensorPersonClickListener
import com.member.ui.baseinfo.BaseInfoFragment
import config.HostConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class MemberDetailFragment : MemberVMFragment<MainScreenBinding, MemberDetailViewModel>() {
    companion object {
        const val MEMBER_ID = "member_id"
        const val PRIVATE_CHAT = "private_chat"
        const val IS_EDIT = "is_edit"
        const val JUMP_TYPE = "jump_type"
        const val TAG = "MemberDetailFragment"
    }

    /**
     * Target member id; used for the conversation id, the free-card check, the tab fragments and
     * page tracking.
     */
    var memberId: String? = null

    /**
     * When true, the chat actions in sendMsg go back instead of opening a conversation screen.
     */
    var privateChat: Boolean? = null

    /**
     * Only matters on the member's own page, where true makes initMeUi show the edit button.
     */
    var isEdit: Boolean? = null

    /**
     * Passed to the view model as jumpSource; the value female_list makes page_view report is_new
     * as true.
     */
    var jumpType: String? = null

    /**
     * Last clamped header offset from the app bar listener; onResume uses it to restore the light
     * or dark status style.
     */
    private var mScrollY = 0
    private var nickName: String? = null
    /**
     * Member id of the shown profile, returned by getPointMemberId for tracking.
     */
    private var pointMemberId: String? = null
    private var mIsFemale = false
    private var mRelation: MemberRelationBean? = null

    private var mViewPageAdapter: TabPagerAdapter? = null
    /**
     * Tab fragments keyed by pager position: 0 is always the detail fragment, 1 is the moment list
     * only when the moment tab is enabled.
     */
    private val mTabFragments = SparseArray<Fragment>()

    private var adapter: SimpleFragmentAdapter? = null
    /**
     * Thumbnail row adapter over the view model's picture list, notified whenever the large
     * picture pager changes page.
     */
    private var imageAdapter: PictureAdapter? = null
    /**
     * Kept so refreshView can remove the previous listener before adding a new one, which stops
     * rebuilds from stacking listeners.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    private var appConfig: AppConfiguration? = null

    /**
     * Subscription of the profile polling timer; set in onSubscribe and disposed on pause or
     * before a new timer starts.
     */
    private var disposeCheckAnchorStatus: Disposable? = null

    /**
     * Stops the polling timer and drops the reference, so the next checkAnchorStatusTimer starts
     * from a clean state.
     */
    private fun cancelUploadOnline() {
        disposeCheckAnchorStatus?.let {
            if (!it.isDisposed) it.dispose()
            disposeCheckAnchorStatus = null
        }
    }

    /**
     * Light style uses white back and chat icons once the header has scrolled past 50dp. The dark
     * style near the top also resets bottomContainer to its drawable, replacing the faded colour
     * the scroll listener set just before.
     */
    private fun changeStyle(isLight: Boolean) {
        setLightStatus(isLight)
        if (!isLight) {
            mBinding?.bottomContainer?.setBackgroundResource(R.drawable.shape_ed_nature)
        }
        mBinding?.backIcon?.setImageResource(if (isLight) R.drawable.ic_back_white else R.drawable.ic_back)
        mBinding?.imageViewFour?.setImageResource(if (isLight) R.drawable.ic_chat_white else R.drawable.ic_chat)
    }

    private fun checkAnchorStatusTimer() {
        // Members who are anchors get no polling timer at all.
        if (UserManager.getInstance().getCurrentMember().isAnchor()) return
        // Disposes a running timer first, so repeated onResume calls never leave two timers
        // running.
        if (disposeCheckAnchorStatus?.isDisposed != true) disposeCheckAnchorStatus?.dispose()
        // Emits 0, 1, 2 and onwards once a second from subscription; a count of Long.MAX_VALUE
        // keeps it going until disposed.
        Observable.intervalRange(0L, Long.MAX_VALUE, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
    
                }
    
                override fun onError(e: Throwable) {
                }
    
                override fun onNext(it: Long) {
                    val config = ConfigManager.get() as AppConfiguration?
                    val onlineIntervalConfig = config?.online_status_config
                    // Poll period in seconds from online_status_config, falling back to 10 when
                    // the config or the field is missing.
                    val onlineInterval = (onlineIntervalConfig)?.video_list_online_interval?.toLong() ?: 10L
                    // Ticks count seconds since the start. With a period of 10 the profile reloads
                    // at ticks 0, 10, 20 and so on, so it also reloads immediately on resume.
                    if (it % onlineInterval == 0L) {
                        mViewModel?.loadProfile()
                    }
                }
    
                // Stores the subscription so cancelUploadOnline and the next timer start can
                // dispose it.
                override fun onSubscribe(d: Disposable) {
                    disposeCheckAnchorStatus = d
                }
            })
    }

    private fun dataObserve() {
        // This LiveData toggles visibility as well as show and hide of the same loading view that
        // LoadingStateCollector drives.
        mViewModel?.loadingData()?.observe(this) {
            if (it == true) {
                mBinding?.loadingViewOne?.visibility = View.VISIBLE
                mBinding?.loadingViewOne?.show("")
            } else {
                mBinding?.loadingViewOne?.hide()
                mBinding?.loadingViewOne?.visibility = View.GONE
            }
        }

        // repeatOnLifecycle(CREATED) starts the flow collectors once the lifecycle reaches CREATED
        // and cancels them when it falls below that state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeViewModel(this)
            }
        }

        // Every new member or relation value redraws the page or rebinds the relation-based click
        // handlers.
        mViewModel?.memberData?.observe(this) { refreshView(it) }
        mViewModel?.relationData?.observe(this) { refreshRelation(it) }
    }

    /**
     * On the own page the status row and chat icon are hidden and edit shows only when isEdit is
     * true; other members get status and chat but never edit. Runs from both refreshView and
     * onResume.
     */
    private fun initMeUi() {
        if (mViewModel?.isSelf == true) {
            mBinding?.stateLinear?.visibility = View.GONE
            mBinding?.imageViewFour?.visibility = View.GONE
            mBinding?.imageButton?.visibility = if (isEdit == true) View.VISIBLE else View.GONE
        } else {
            mBinding?.stateLinear?.visibility = View.VISIBLE
            mBinding?.imageViewFour?.visibility = View.VISIBLE
            mBinding?.imageButton?.visibility = View.GONE
        }
        // The edit entry of the member's own page opens the profile editor.
        mBinding?.imageButton?.setOnClickListener(BaseInfoClickListener())
    }

    private fun isMe(): Boolean = mViewModel?.isSelf == true

    /**
     * First closes any open party or CP live fragment by posting PartyLiveAcceptCloseEvent. If
     * CallManager allows a call, a room with join_directly equal to 1 starts the live service
     * directly with the waiting flag. Otherwise it opens the waiting screen with the member
     * serialized by ObjectDumper and the room. mComeFrom falls back to 1 in both routes. When no
     * call is possible, only video_call_error is tracked.
     */
    fun jumpToLiveWaiting(pair: Pair<Member?, VideoRoom?>) {
        if (NavigationHost.hasFragment("com.zaldanor.partyroom.party.PartyLiveFragment") ||
            NavigationHost.hasFragment("com.zaldanor.partyroom.cp.CpLiveFragment")
        ) {
            EventBusManager.post(PartyLiveAcceptCloseEvent(7))
        }
        if (CallManager.canCall()) {
            if (pair.second != null && pair.second?.join_directly == 1) {
                LiveContext.setSource(0, mComeFrom ?: 1, 0)
                Router.navigate("/live/live_service/start", "videoroom" to pair.second, "showWaiting" to true)
                return
            }
            Router.build("/live/waiting")
                .withParam("source", 0)
                .withParam("member", ObjectDumper.dump(pair.first))
                .withParam("comefrom", mComeFrom ?: 1)
                .withParam("userType", 0)
                .withParam("roomInfo", pair.second)
                .go()
        } else {
            CallManager.track("video_call_error", pair.second?.live_id, pair.first?.member_id, 1)
        }
    }

    /**
     * Builds a custom tab view. Index 0 starts in the selected style, and its title is filled
     * later by refreshView. Any other index is the moment tab, titled personal_809 in the
     * unselected style, and setCustomerView later recognizes that tab by this title.
     */
    private fun makeTabView(index: Int): View {
        val item = LayoutInflater.from(context).inflate(R.layout.fragment_detail_tab_item, null)
        val title = item.findViewById<TextView>(R.id.title)
        val image = item.findViewById<ImageView>(R.id.image)
        val line = item.findViewById<View>(R.id.line)

        if (index == 0) {
            title.setTextColor(Color.parseColor("#000000"))
            line.setBackgroundColor(Color.parseColor("#000000"))
            image.setImageResource(R.drawable.mine_tab_list_selected)
        }else{
            title.text = AppContextHolder.getContext().getString(R.string.personal_809)
            title.setTextColor(Color.parseColor("#ACACAC"))
            line.setBackgroundColor(Color.parseColor("#ECECEC"))
            image.setImageResource(R.drawable.mine_tab_moment_unselected)
        }

        return item
    }

    /**
     * Sends a tracking event for the party-room entry window. It carries a page title chosen by
     * gender, the element content, a room type from partyInfo.mode (2, 3 or any other value), the
     * room live id (0 when absent), the owner id and the target ids. A relationship id is added
     * only when one is given.
     */
    private fun partyLiveSensors(
        eventName: String,
        member: Member,
        partyInfo: PartyInfo?,
        eventValue: String,
        eventValueCn: String,
        pointRelationshipId: String?
    ) {
        val m = TrackEvent(eventName)
        m.putString("\$title", if (member.isFemale()) "female_personal_page" else "male_personal_page")
        m.putString("title_cn", if (member.isFemale()) "女个人详情页" else "男个人详情页")
        m.putString("\$element_content", eventValue)
        m.putString("element_content_cn", eventValueCn)

        partyInfo?.let {
            when (partyInfo.mode) {
                2 -> m.putString("room_type", "honey_room")
                3 -> m.putString("room_type", "6_voice_room")
                else -> m.putString("room_type", "party_room")
            }
            m.putInt("room_live_id", it.live_id ?: 0)
            m.putString("room_owner_id", it.room_id.toString())
        }
        m.putString("target_user_id", member.id)
        pointRelationshipId?.let {
            m.putString("relationship_id", it)
        }
        m.putString("target_member_id", member.member_id)
        ServiceLocator.get(TrackService::class.java)?.track(m)
    }

    /**
     * Asks FreeCardManager for this member's free-card and price status. freeStatus 1 shows the
     * free-card text and icon and hides the price. Otherwise a positive price shows as coin icon,
     * price, a slash and the per-unit label, so price 60 gives the icon followed by 60/ and that
     * label; a zero or missing price hides the row. The callback then reports page_view unless
     * reportPage is false, as it is for the free-card changed event.
     */
    private fun refreshFreeTag(reportPage: Boolean = true) {
        FreeCardManager.checkFreeStatus(memberId, "personal_page") { freeStatus, anchorStatus ->
            if (freeStatus == 1) {
                mBinding?.textViewSeven?.visibility = View.VISIBLE
                mBinding?.textViewSeven?.text = AppContextHolder.getContext().getText(R.string.personal_907)
                mBinding?.linearLayout?.visibility = View.GONE
                mBinding?.imageViewTwo?.visibility = View.VISIBLE
                mBinding?.imageViewTwo?.setImageResource(CoinIconUtils.getFreeCardIcon())
            } else {
                mBinding?.textViewSeven?.visibility = View.GONE
                mBinding?.imageViewTwo?.visibility = View.GONE
                if ((anchorStatus?.price ?: 0) > 0) {
                    mBinding?.linearLayout?.visibility = View.VISIBLE
                    val str = SpannableStringBuilder()

                    str.append(
                        CoinIconUtils.getImageSpan(
                            AppContextHolder.getContext(), CoinIconUtils.getIconRes(
                                72
                            ), 12, 12
                        )
                    )
                    str.append(anchorStatus?.price.toString())
                    str.append("/").append(AppContextHolder.getContext().getString(R.string.personal_920))
                    mBinding?.textViewEight?.setText(str, TextView.BufferType.SPANNABLE)
                } else {
                    mBinding?.linearLayout?.visibility = View.GONE
                }
            }
            if (reportPage) {
                setCurrentPage()
            }
        }
    }

    /**
     * Stores the relation and rebinds every relation-dependent handler; follow_type 1 or 9 counts
     * as followed.
     */
    private fun refreshRelation(relation: MemberRelationBean?) {
        if (relation == null) return
        mRelation = relation
        var follow = false
        when (relation.follow_type) {
            1, 9 -> {
                follow = true
            }
        }
        // The chat icon, the chat text and the official-account icon all go through sendMsg, which
        // checks block status first.
        mBinding?.imageViewFour?.setOnClickListener { sendMsg(relation) }
        mBinding?.stateTextView?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                videoCall(relation, 1)
            }
        })
        mBinding?.textViewThree?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                sendMsg(relation)
            }
        })
        mBinding?.imageViewSix?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                sendMsg(relation)
            }
        })

        if (follow) mBinding?.imageButtonTwo?.setImageResource(R.drawable.ic_follow_liked) else mBinding?.imageButtonTwo?.setImageResource(
            R.drawable.ic_follow_like
        )
        // The more button opens the block / follow / report sheet with this relation.
        mBinding?.imageViewFive?.setOnClickListener(
            RelationMoreClickListener(relation, Ref.BooleanRef().apply { element = follow }, this, getName(), "top")
        )
        // The handler captures follow as it is now: it sends 0 when followed and 1 otherwise. The
        // captured value changes only when refreshRelation runs again with a new relation.
        mBinding?.imageButtonTwo?.setOnClickListener {
            mViewModel?.follow(if (follow) 0 else 1)
        }
        // The live preview calls back with a source; only source 1 starts a video call, using
        // comeFrom 20 instead of the 1 used by the call button.
        mBinding?.livePreview?.setCallback(1,"female_personal_page","个人详情页"){from->
            if(from == 1){
                videoCall(relation, 20)
            }
        }
    }

    /**
     * Draws the profile from member; a null member leaves the page unchanged.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshView(member: Member?) {
        if (member == null) return
        pointMemberId = member.member_id
        nickName = member.nickname
        // A note name, when set, replaces the nickname in both the title bar and the header.
        if (member.note_name.isNullOrEmpty()) {
            mBinding?.textViewFour?.text = member.nickname
            mBinding?.textViewFive?.text = member.nickname
        } else {
            mBinding?.textViewFour?.text = member.note_name
            mBinding?.textViewFive?.text = member.note_name
        }
        val partyInfo = member.party_info
        // Party mode 4 skips this block entirely, leaving stateRoot as it was. Otherwise the entry
        // shows only while the member is on mic and the current user is not in a call, and an
        // expose event is logged each time it is shown.
        if (partyInfo?.mode != 4){
            val stateRoot = mBinding?.stateRoot
            if (stateRoot != null){
                if (partyInfo != null && partyInfo.is_on_mic && !CallManager.isInCall()){
                    mBinding?.textView?.text = stateRoot.context?.resources?.getString(R.string.text_26)?:""
                    stateRoot.visibility = View.VISIBLE
                    partyLiveSensors("room_entrance_float_window", member, partyInfo, "expose", "曝光", null)
                }else{
                    stateRoot.visibility = View.GONE
                }
                // The click handler is set even while the entry is hidden; it opens the party room
                // with source 1 and a gender-based page name.
                stateRoot.setOnClickListener(object :NoDoubleClickListener(){
                    override fun onNoDoubleClick(v: View?) {
                        partyLiveSensors("room_entrance_float_window", member, partyInfo, "click", "点击", null)
                        val page = if (member.isFemale()) "female_personal_page" else "male_personal_page"

                        Router.navigate(
                            "/partyRoom/live",
                            "live_id" to partyInfo?.live_id,
                            "room_id" to partyInfo?.room_id,
                            "room_mode" to partyInfo?.mode,
                            "source" to 1,
                            "page" to page
                        )

                    }
                })
            }
        }

        mIsFemale = member.isFemale()

        mBinding?.textViewTwo?.visibility = View.VISIBLE
        // Maps the online status string to a dot icon; null or any other value shows offline.
        val status = member.online?.statusValue
        mBinding?.textViewTwo?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            when (status) {
                "online" -> R.drawable.ic_status_online
                "busy" -> R.drawable.ic_status_busy
                "active" -> R.drawable.ic_status_active
                else -> R.drawable.ic_status_offline
            }, 0, 0, 0
        )

        initMeUi()
        mBinding?.imageViewSeven?.visibility = if (member.is_coin_seller == 1) View.VISIBLE else View.GONE
        // Official accounts keep only the message icon; the video call button, chat text and
        // follow button are hidden.
        if (member.isOfficial()) {
            mBinding?.imageViewSix?.visibility = View.VISIBLE
            mBinding?.stateTextView?.visibility = View.GONE
            mBinding?.textViewThree?.visibility = View.GONE
            mBinding?.imageButtonTwo?.visibility = View.GONE
        } else {
            mBinding?.imageViewSix?.visibility = View.GONE
            mBinding?.stateTextView?.visibility = View.VISIBLE
            mBinding?.textViewThree?.visibility = View.VISIBLE
            mBinding?.imageButtonTwo?.visibility = View.VISIBLE
        }

        // The age badge gets a gender-coloured background and arrow, and is set only while the
        // fragment has a context.
        context?.let { context ->
            mBinding?.textViewSix?.apply {
                visibility = View.VISIBLE
            }
            mBinding?.textViewSix?.text = member.age.toString()
            var bgDrawableRes = if (mIsFemale) R.drawable.shape_sex_female else R.drawable.shape_sex_male
            mBinding?.textViewSix?.apply {
                setBackgroundResource(bgDrawableRes)
            }
            val arrowDrawableRes = if (mIsFemale) R.drawable.arrow_right_female else R.drawable.arrow_right_male
            mBinding?.textViewSix?.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, arrowDrawableRes), null, null, null
            )
        }

        // Country text needs both a flag and a nation; when either is empty the view keeps its
        // previous state.
        if (!TextUtils.isEmpty(member.national_flag) && !TextUtils.isEmpty(member.nation)) {
            mBinding?.textViewOne?.visibility = View.VISIBLE
            mBinding?.textViewOne?.text = String.format("%s", member.national_flag + " " + member.national_name)
        }

        // The wealth badge is hidden at level 0 or when no level is given.
        val level = member.wealth_level?.level ?: 0
        mBinding?.imageViewEight?.apply {
            visibility = if (level > 0) View.VISIBLE else View.GONE
            setImageResource(LevelIconUtils.getWealthLevelIcon(level))
            setOnClickListener {
            }
        }

        when {
            // SVIP is checked first, so it wins over VIP when both hold.
            member.isSVip() -> {
                mBinding?.imageViewThree?.visibility = View.VISIBLE
                mBinding?.imageViewThree?.setImageResource(R.drawable.ic_svip)
            }

            member.isNewVip() -> {
                mBinding?.imageViewThree?.visibility = View.VISIBLE
                mBinding?.imageViewThree?.setImageResource(R.drawable.ic_vip)
            }

            else -> {
                mBinding?.imageViewThree?.visibility = View.GONE
            }
        }

        // The picture pager is built once, but it is rebuilt on every refresh of the member's own
        // page so that album edits appear.
        if (adapter == null || isMe()) {
            val pictures = member.album?.pictures
            mViewModel?.pictures?.clear()
            if (pictures.isNullOrEmpty()) {
                // Without album pictures, the avatar becomes a single checked picture with id 0.
                member.avatar?.let { mViewModel?.pictures?.add(Picture(0, it, true)) }
            } else {
                // The first picture starts checked to match the pager's first page.
                pictures.firstOrNull()?.isChecked = true
                mViewModel?.pictures?.addAll(pictures)
            }
            // The thumbnail row is hidden for zero or one picture. The span count equals the
            // picture count (at least one), so every thumbnail sits in one row.
            val size = mViewModel?.pictures?.size ?: 1
            mBinding?.recyclerView?.visibility = if (size > 1) View.VISIBLE else View.GONE
            imageAdapter = PictureAdapter(mViewModel?.pictures)
            mBinding?.recyclerView?.layoutManager = GridLayoutManager(context, maxOf(size, 1))
            mBinding?.recyclerView?.adapter = imageAdapter

            // Tapping a page with a non-empty path opens the photo browser with every picture
            // path, the tapped position and the size the adapter reports.
            adapter = SimpleFragmentAdapter(mViewModel?.pictures) { path, position, w, h ->
                if (!TextUtils.isEmpty(path)) {
                    val list = arrayListOf<String?>()
                    mViewModel?.pictures?.forEach { list.add(it.path) }
                    Router.navigate("/member/photoBrowse", "img_list" to list, "pos" to position, "width" to w, "height" to h)
                }
            }
            mBinding?.previewViewPager?.adapter = adapter
            pageChangeListener?.let { mBinding?.previewViewPager?.removeOnPageChangeListener(it) }
            pageChangeListener = object : ViewPager.OnPageChangeListener {
                // Keeps exactly one picture checked, the one at the selected page, and redraws the
                // thumbnails.
                override fun onPageSelected(position: Int) {
                    mViewModel?.pictures?.forEachIndexed { index, picture ->
                        picture.isChecked = index == position
                    }
                    imageAdapter?.notifyDataSetChanged()
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageScrollStateChanged(state: Int) {}
            }
            pageChangeListener?.let { mBinding?.previewViewPager?.addOnPageChangeListener(it) }
        }

        // Labels are updated only while the tab layout shows tabs. Tab 0 gets personal_814 on the
        // current user's own page, otherwise personal_810 or personal_811 by the gender of the
        // view model's member.
        if (mBinding?.tabLayout?.visibility == View.VISIBLE && (mBinding?.tabLayout?.tabCount ?: 0) > 0) {
            val tabVideoList = mBinding?.tabLayout?.getTabAt(0)?.customView?.findViewById<TextView>(R.id.title)
            if (memberId == UserManager.getInstance().getCurrentMember().id) {
                tabVideoList?.text = AppContextHolder.getContext().getString(R.string.personal_814)
            } else {
                val memberData = mViewModel?.memberData?.value
                if (memberData?.isFemale() == true) tabVideoList?.text =
                    AppContextHolder.getContext().getString(R.string.personal_810) else tabVideoList?.text =
                    AppContextHolder.getContext().getString(R.string.personal_811)
            }
            val tabMomentList = mBinding?.tabLayout?.getTabAt(1)?.customView?.findViewById<TextView>(R.id.subTitle)
            // Moment count badge on tab 1, hidden at zero.
            val momentCount = member.moment_count
            if (momentCount > 0) {
                tabMomentList?.apply {
                    visibility = View.VISIBLE
                    text = momentCount.toString()
                }
            } else {
                tabMomentList?.visibility = View.GONE
            }
        }
    }

    /**
     * Tracks the chat click, then shows a toast instead of chatting for relation type 4 or 8 or
     * type 5. videoCall logs these types as the user having blocked the member (4, 8) and as being
     * blocked (5).
     */
    private fun sendMsg(bean: MemberRelationBean) {
        ServiceLocator.get(TrackService::class.java)?.track(
            TrackEvent("AppClickEvent")
                .putString(
                    "\$element_content",
                    "chat"
                )
                .putString("element_content_cn", "聊天")
                .putString(
                    "\$title",
                    if (mIsFemale) "female_personal_page" else "male_personal_page"
                )
                .putString("title_cn", "个人详情页")
        )
        when (bean.type) {
            4, 8 -> {
                ToastUtils.show(ResUtils.getString(R.string.common_311))
            }
            5 -> {
                ToastUtils.show(ResUtils.getString(R.string.common_312))
            }
            else -> {
                // With privateChat true, the page goes back rather than opening a conversation
                // screen.
                if(privateChat == true){
                    Navigator.goBack(this)
                    return
                }
                // The conversation id is derived from the current user's id and memberId.
                Router.build("/msg/conversation_detail").withParam(
                    "conversation_id",
                    ChatIdUtils.getConversationId(UserManager.getInstance().getCurrentMember().id, memberId)
                ).withParam("chat_source", "UserInfo").go()
            }
        }
    }

    /**
     * Reports page_view with the view model's page name and the target id as a string. The
     * converted numeric member id is added only when memberId is set, and is_new is true only for
     * jumpType female_list.
     */
    private fun setCurrentPage() {
        val m = TrackEvent("page_view")
        m.putBoolean("\$is_login_id", true)
        m.putString("\$title", mViewModel?.pageName)
        m.putString("title_cn", "个人详情页")

        m.putString("target_user_id", memberId)
        memberId?.let { m.putInt("target_member_id", IdConverter.toLongId(it, IdConverter.IdType.MEMBER)) }
        m.putString("mode", "default_mode")
        m.putBoolean("is_new", jumpType == "female_list")
        ServiceLocator.get(TrackService::class.java)?.track(m)
    }

    fun setLeaveChannelView() {
        mBinding?.livePreview?.setLeaveChannelView()
    }

    /**
     * Applies selected or unselected colours to a custom tab view, and ignores tabs without one.
     * The moment tab is recognized by its title text equal to personal_809. Selecting it shows
     * stateLinearTwo only on the member's own page; unselecting hides it.
     */
    private fun setCustomerView(tab: TabLayout.Tab?, selected: Boolean) {
        if(tab == null)return
        val tabView = tab.customView?:return
        val title = tabView.findViewById<TextView>(R.id.title)
        val subTitle = tabView.findViewById<TextView>(R.id.subTitle)
        val image = tabView.findViewById<ImageView>(R.id.image)
        val line = tabView.findViewById<View>(R.id.line)

        if (selected) {
            title.setTextColor(Color.parseColor("#000000"))
            subTitle.setTextColor(Color.parseColor("#000000"))
            line.setBackgroundColor(Color.parseColor("#000000"))
        } else {
            title.setTextColor(Color.parseColor("#ACACAC"))
            subTitle.setTextColor(Color.parseColor("#ACACAC"))
            line.setBackgroundColor(Color.parseColor("#ECECEC"))
        }

        if(title.text == AppContextHolder.getContext().getString(R.string.personal_809)){
            if (selected) {
                image.setImageResource(R.drawable.mine_tab_moment_selected)
                mBinding?.stateLinearTwo?.visibility = if(mViewModel?.isSelf == true) View.VISIBLE else View.GONE
            } else {
                image.setImageResource(R.drawable.mine_tab_moment_unselected)
                mBinding?.stateLinearTwo?.visibility = View.GONE
            }
        }else{
            if (selected) {
                image.setImageResource(R.drawable.mine_tab_list_selected)
            } else {
                image.setImageResource(R.drawable.mine_tab_list_unselected)
            }
        }
    }

    /**
     * Blocked relations (type 4 or 8, or type 5) get a toast and a tracked failure reason instead
     * of a call; any other type moves on to the permission request.
     */
    private fun videoCall(bean: MemberRelationBean, comeFrom: Int) {
        when (bean.type) {
            4, 8 -> {
                ToastUtils.show(ResUtils.getString(R.string.common_311))
                mViewModel?.trackVideoCall("You have blocked the user")
            }

            5 -> {
                ToastUtils.show(ResUtils.getString(R.string.common_312))
                mViewModel?.trackVideoCall("You have been blocked")
            }

            else -> {
                videoCallWithPermissionReq(comeFrom)
            }
        }
    }

    /**
     * Source of the last call whose permissions were granted; jumpToLiveWaiting uses 1 when it is
     * null.
     */
    private var mComeFrom: Int? = null
    /**
     * Records the invite-video scene through the router before asking for video-call permissions.
     * On grant it stores comeFrom for jumpToLiveWaiting and asks the view model to start the call,
     * whose result arrives through videoCallState. On denial, only the scene record remains.
     */
    private fun videoCallWithPermissionReq(comeFrom: Int) {
        Router.navigateWith("/pay/sensors_scene/invite_video") {
            withParam("targetId", memberId)
            withParam("title", if (mIsFemale) "female_personal_page" else "male_personal_page")
            withParam("titleCn", "个人详情页")
        }
        PermissionManager.requestPermissions(activity, PermissionGroups.getVideoCallPermissions(), comeFrom) { granted, _ ->
            if (granted) {
                mComeFrom = comeFrom
                mViewModel?.startVideoCall(comeFrom)
            }
        }
    }

    /**
     * Delivered only between onStart and onStop, while the fragment is registered with the event
     * bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAddAbleEvent(event: EventRefreshAddAble) {
        mViewModel?.refreshAddAble()
    }

    /**
     * Reloads the relation for memberId, passing true to the view model's loadRelation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRelationEvent(relation: EventRefreshMemberRelation) {
        mViewModel?.loadRelation(memberId, true)
    }

    /**
     * Redraws the free tag without reporting another page_view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun freeCardChangedEvent(event: EventFreeCardChanged) {
        refreshFreeTag(false)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MainScreenBinding {
        return MainScreenBinding.inflate(inflater, container, false)
    }

    /**
     * Sets up back handling, the header fade, the observers and the tab pager.
     */
    override fun initViews() {
        appConfig = ConfigManager.get() as AppConfiguration?
        mBinding?.backIcon?.setOnClickListener { Navigator.goBack(this) }
        // System back is ignored while loadingState is true.
        setOnBackListener {
            if (mViewModel?.loadingState?.value != true) Navigator.goBack(this)
        }

        mBinding?.apply {
            var lastScrollY = 0
            // h is 100dp in pixels, the scroll distance over which the bar fades in; rgb is the
            // title bar colour with its alpha byte cleared.
            val h = DensityUtils.dp2px(100)
            val rgb = ContextCompat.getColor(AppContextHolder.getContext(), R.color.title_bar_bg) and 0x00FFFFFF
            // Fade in the title bar as the header scrolls away
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (lastScrollY < h) {
                    // Updates run only while the previous offset was below h, so the crossing
                    // frame still clamps to full opacity. For example, with h = 300px an offset of
                    // -150 gives mScrollY 150, title alpha 0.5 and background alpha 150*255/300 =
                    // 127, placed in the top byte over rgb.
                    mScrollY = min(h, abs(verticalOffset))
                    textViewFour.alpha = mScrollY * 1f / h
                    bottomContainer.setBackgroundColor(((mScrollY * 255 / h) shl 24) or rgb)
                    // Light style applies past 50dp; in the dark style, changeStyle resets the
                    // background to its drawable.
                    changeStyle(abs(verticalOffset) > DensityUtils.dp2px(50))
                }
                // Stored after the check, so the gate above always tests the previous offset.
                lastScrollY = abs(verticalOffset)
            })
            // The title starts fully transparent until the first offset callback arrives.
            textViewFour.alpha = 0f
            bottomContainer.setBackgroundResource(R.drawable.shape_ed_nature)
        }
        dataObserve()

        // The moment tab is enabled when the cached tab list contains the moment tab value or the
        // cached AB bean sets moment_button_ab to videoListTab; a null tab cache leaves
        // existMoment1 false.
        val memoryCacheTxt = KeyValueStore.getInstance().getString("pre_local_user_tab_list")
        val type: Type = object : TypeToken<List<String?>?>() {}.type
        val memoryCache = ObjectDumper.fromJsonType(memoryCacheTxt, type) as List<String>?

        var existMoment1 = false
        memoryCache?.forEach {
            if(it == UserTabType.MOMENT_LIST_TAB.value){
                existMoment1 = true
            }
        }

        val ab = ObjectDumper.fromJson(
            KeyValueStore.getInstance().getStringOrDefault(
                "pre_local_user_ab",
                ""
            ), AuthorizationBean.AbBean::class.java
        )
        val existMoment = ab?.moment_button_ab == "videoListTab"
        val existTabMoment = existMoment1 || existMoment

        mTabFragments.put(0, MemberDetailBottomFragment.newInstance(memberId)) // 详细信息
        if(existTabMoment) mTabFragments.put(1, MomentPersonalListFragment.newInstance(memberId))
        // The adapter uses childFragmentManager, so the tab fragments belong to this fragment.
        mViewPageAdapter = TabPagerAdapter(childFragmentManager, mTabFragments)
        mBinding?.viewPager?.adapter = mViewPageAdapter


        if(existTabMoment){
            mBinding?.tabLayout?.visibility = View.VISIBLE

            // autoRefresh is false, and the custom views are set after setupWithViewPager because
            // that call creates the tabs from the adapter.
            mBinding?.tabLayout?.setupWithViewPager(mBinding?.viewPager, false)
            mBinding?.tabLayout?.getTabAt(0)?.customView = makeTabView(0)
            mBinding?.tabLayout?.getTabAt(1)?.customView = makeTabView(1)

            mBinding?.tabLayout?.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    setCustomerView(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    setCustomerView(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        }else{
            mBinding?.tabLayout?.visibility = View.GONE
        }

        mBinding?.stateLinearTwo?.setOnClickListener {
            // The moment publish row posts SendPartyMomentEvent for another screen to handle.
            EventBusManager.post(SendPartyMomentEvent())
        }
    }

    /**
     * The view model is created here so it already exists when onCreate writes memberId and
     * jumpSource into it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this).get(MemberDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the copies below, or the view model would receive fields not yet filled.
        Router.inject(this)
        mViewModel?.memberId = memberId
        mViewModel?.jumpSource = jumpType
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the SVGA effect and releases every GSY video player along with the fragment.
        mBinding?.svgaImageView?.stopEffect()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Stops polling and leaves the live-preview channel, so neither runs while the page is paused.
     */
    override fun onPause() {
        super.onPause()
        val keyValueStore = KeyValueStore.getInstance()
        if (!keyValueStore.getBoolean("flag_secure", false)) {
            if (mViewModel?.isSelf == true) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        cancelUploadOnline()
        setLeaveChannelView()
        // Cleared with the preview, so the status that onResume loads shows it again.
        mViewModel?.anchorStatus?.value = null
    }

    override fun onResume() {
        super.onResume()
        // Restores the status-bar style from the last scroll offset: light if the header was
        // scrolled at all.
        setLightStatus(mScrollY != 0)
        initMeUi()
        val keyValueStore = KeyValueStore.getInstance()
        if (!keyValueStore.getBoolean("flag_secure", false)) {
            if (mViewModel?.isSelf == true) activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // The free-tag refresh also reports page_view on every resume.
        refreshFreeTag()
        // Restarts the call-icon animation from a stopped state, with setmLoops(0) set before it
        // shows.
        mBinding?.svgaImageView?.apply {
            stopEffect()
            setmLoops(0)
            showEffect("member_video_call_icon.svga")
        }
        // Polling and the anchor status load restart here, matching their teardown in onPause.
        checkAnchorStatusTimer()
        mViewModel?.loadAnchorStatus()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so the @Subscribe handlers run only while the
        // fragment is started; EventPageRequest announces this page by TAG.
        EventBusManager.register(this)
        EventBusManager.post(EventPageRequest(TAG))
    }

    override fun onStop() {
        super.onStop()
        EventBusManager.unregister(this)
    }

    override fun getName() = mViewModel?.pageName

    override fun getPointMemberId() = pointMemberId

    /**
     * Relationship id built from the shown member id and the current user's id.
     */
    override fun getPointRelationshipId(): String? {
        return RelationshipUtils.getRelationshipId(mViewModel?.memberId, UserManager.getInstance().getCurrentMember().id)
    }

    override fun getCnTitle() = "个人详情页"


    /**
     * Launches the three collectors as children of the repeatOnLifecycle scope, so they stop and
     * restart together.
     */
    private fun observeViewModel(scope: CoroutineScope) {
        scope.launch { mViewModel?.loadingState?.collect(LoadingStateCollector()) }
        scope.launch { mViewModel?.videoCallState?.collect(LiveJumpCollector()) }
        scope.launch { mViewModel?.anchorStatus?.collect(LiveStatusCollector()) }
    }

    private inner class LoadingStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            emitLoadingState(value)
        }

        /**
         * Only shows or hides the loading view; its visibility is handled by the LiveData observer
         * in dataObserve.
         */
        private suspend fun emitLoadingState(isLoading: Boolean) {
            if (isLoading) {
                mBinding?.loadingViewOne?.show()
            } else {
                mBinding?.loadingViewOne?.hide()
            }
        }
    }

    private inner class LiveJumpCollector : FlowCollector<Pair<Member?, VideoRoom?>?> {
        override suspend fun emit(value: Pair<Member?, VideoRoom?>?) {
            emitLiveJump(value)
        }

        /**
         * Handles a non-null jump, then sets the state to null so the same pair is not acted on
         * again by a restarted collection.
         */
        private fun emitLiveJump(jump: Pair<Member?, VideoRoom?>?) {
            jump?.let {
                jumpToLiveWaiting(it)
                mViewModel?.videoCallState?.value = null
            }
        }
    }

    private inner class LiveStatusCollector : FlowCollector<LiveAnchorStatus?> {
        override suspend fun emit(value: LiveAnchorStatus?) {
            emitLiveStatus(value)
        }

        /**
         * A null status is skipped, as after onPause clears it. With party info the preview
         * renders the room; without it, the preview leaves the channel. The card shows as free
         * when free equals 1.
         */
        private fun emitLiveStatus(status: LiveAnchorStatus?) {
            status ?: return
            status.party_info?.let {
                mBinding?.livePreview?.setTextureView(it, status)
            } ?: setLeaveChannelView()
            mBinding?.livePreview?.setCard(status.free == 1)
        }
    }

    private class PublishClickListener : com.core.common.listeners.NoDoubleClickListener() {
        override fun onNoDoubleClick(view: View) {
            Router.navigate("/moment/publish")
        }
    }

    private class BaseInfoClickListener : NoDoubleClickListener() {
        override fun onNoDoubleClick(view: View) {
            NavigationHost.open(BaseInfoFragment.newInstance(), true)
        }
    }

    private class WebViewClickListener : NoDoubleClickListener() {
        override fun onNoDoubleClick(view: View) {
            val delim = if (HostConfig.webUrl.contains("?")) "&" else "?"
            val url = HostConfig.webUrl + delim + "__t=" + System.currentTimeMillis()
            Router.navigateWithParams(
                "/webview",
                "no_title" to true,
                "url" to url,
            )
        }
    }

    private class RelationFollowClickListener(
        private val isFollow: Ref.BooleanRef,
        private val fragment: MemberDetailFragment
    ) : NoDoubleClickListener() {
        override fun onNoDoubleClick(view: View) {
            if (isFollow.element) {
                fragment.mViewModel?.showQuitConfirm()
            } else {
                fragment.mViewModel?.followMember()
            }
        }
    }

    /**
     * Handler for the more button. SensorPersonClickListener receives the page name, element more
     * and the location. click opens the report sheet with block state (type 4 or 8), the follow
     * value held in the ref, member id, gender, nickname, both titles, report_source 4 and the
     * member id from the loaded member data.
     */
    private class RelationMoreClickListener(
        private val relation: MemberRelationBean,
        private val isFollow: Ref.BooleanRef,
        private val fragment: MemberDetailFragment,
        pageName: String?,
        location: String?
    ) : SensorPersonClickListener(pageName = pageName, element = "more", location = location) {
        override fun click(view: View) {
            val isBlock = relation.type == 4 || relation.type == 8
            val builder = Router.build("/report/more")
                .put("is_blocked", isBlock)
                .put("is_follow", isFollow.element)
                .put("member_id", fragment.memberId)
                .put("is_female", fragment.mIsFemale)
                .put("nick_name", fragment.nickName)
                .put("report_source", "4")
                .put("title", fragment.name)
                .put("title_cn", fragment.cnTitle)
                .put(
                    "target_member_id",
                    fragment.mViewModel?.memberData?.value?.member_id
                )
            builder.send()
        }
    }
}
