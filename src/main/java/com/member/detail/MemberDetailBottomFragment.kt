/*
 * Displays one member's profile, with the member id taken from the fragment arguments and handed
 * to the view model in onCreate. Two LiveData observers drive the screen: each member update goes
 * through refreshView, which fills the info chips, language and pledge views, the copyable id, the
 * video strip and the tags. Each relation update is only cached, so its type can be passed to the
 * video player page. Event-bus subscriptions, active from onStart to onStop, reload the relation
 * or the profile. On pause, the own profile gets the window secure flag unless a stored preference
 * turns that off.
 */
package com.member.detail

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import eventbus.EventBus as EventBusUtils
import com.core.common.bean.member.InformationBean
import com.core.common.bean.member.Member
import com.core.common.bean.member.MemberRelationBean
import com.core.common.bean.member.Tags
import com.core.common.bean.member.Video
import com.core.common.event.EventPageRequest
import com.core.common.event.member.EventRefreshMemberRelation
import com.core.common.event.party.EventRefreshAddAble
import com.core.common.utils.RelationshipUtils
import com.core.common.utils.ToastUtils
import com.core.common.listeners.NoDoubleClickListener
import com.quararo.config.bean.AppConfiguration
import com.google.android.flexbox.FlexboxLayoutManager
import com.member.common.base.MemberVMFragment
import com.member.detail.adapter.ConstellationAdapter
import com.member.detail.adapter.PictureAdapter as ImageAdapter
import com.member.detail.adapter.MemberVideoAdapter
import com.member.detail.adapter.TagAdapter
import config.ConfigManager
import app.databinding.MemberDetailBinding
import navigation.NavigationHost
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import storage.PrefStore as PrefsManager
import com.oioilive.R
import router.Router
import session.SessionManager

/**
 * 个人详情页
 */
class MemberDetailBottomFragment :
    MemberVMFragment<MemberDetailBinding, MemberDetailViewModel>() {

    companion object {
        const val MEMBER_ID = "member_id"
        const val JUMP_TYPE = "jump_type"

        const val PRIVATE_CHAT = "private_chat"

        const val TAG = "MemberDetailFragment"

        /**
         * The id is stored under MEMBER_ID and read back in onCreate; a null id is stored as is,
         * so the view model also gets a null memberId.
         */
        fun newInstance(memberId: String?) = MemberDetailBottomFragment().apply {
            val bundle = Bundle()
            bundle.putString(MEMBER_ID, memberId)
            arguments = bundle
        }
    }

    /**
     * Overwritten on every non-null member update and returned by getPointMemberId; it stays null
     * until the first update arrives.
     */
    private var pointMemberId: String? = null
    private var nickName: String? = null

    /**
     * jumpType is copied into the view model's jumpSource in onCreate after Router.inject runs, so
     * the view model sees whatever value it holds at that moment.
     */
    var jumpType: String? = null
    var privateChat: Boolean? = null
    var memberId: String? = null

    private var mIsFemale = false

    private var informationAdapterBottom: ConstellationAdapter? = null

    private var interestsAdapter: TagAdapter? = null

    /**
     * Holds the last non-null relation; the video player receives its type, or -1 while none has
     * loaded.
     */
    internal var mRelation: MemberRelationBean? = null
    private var mComeFrom: Int? = null

    private var mScrollY = 0

    private var appConfig: AppConfiguration? = null

    private var imageAdapter: ImageAdapter? = null
    private var videoAdapter: MemberVideoAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MemberDetailBinding.inflate(inflater, container, false)

    /**
     * The view model is created here so that it already exists when onCreate writes memberId and
     * jumpSource into it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this).get(MemberDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        memberId = arguments?.getString(MEMBER_ID)

        mViewModel?.memberId = memberId
        mViewModel?.jumpSource = jumpType
    }

    override fun initViews() {
        appConfig = ConfigManager.get() as AppConfiguration?


        mBinding?.scrollContainer?.visibility = View.GONE

        dataObserve()
    }

    private fun dataObserve() {
        // Both observers use the fragment itself as lifecycle owner.
        mViewModel?.memberData?.observe(this) {
            refreshView(it)
        }

        mViewModel?.relationData?.observe(this) {
            refreshRelation(it)
        }

    }

    /**
     * 个人的基本信息
     */
    private fun initInformation(member: Member) {
        // The adapter is built once for other members but rebuilt on every update for the own
        // profile, so edits show up. Profession is added before education, each only when
        // non-empty, and the type values are passed as given.
        if (informationAdapterBottom == null || isMe()) {
            val list = ArrayList<InformationBean>()
            if (!TextUtils.isEmpty(member.profession)) {
                list.add(
                    InformationBean(
                        4,
                        member.profession.orEmpty(),
                        member.sex,
                        member.birthday
                    )
                )
            }
            if (!TextUtils.isEmpty(member.education)) {
                list.add(
                    InformationBean(
                        5,
                        member.education.orEmpty(),
                        member.sex,
                        member.birthday
                    )
                )
            }

            // When both fields are empty the list is hidden and the adapter stays null, so the
            // next update tries again.
            if (list.isNotEmpty()) {
                informationAdapterBottom =
                    ConstellationAdapter(list)
                val flexboxLayoutManagerBottom = FlexboxLayoutManager(context)
                flexboxLayoutManagerBottom.setFlexDirection(0)
                mBinding?.photoList?.layoutManager = flexboxLayoutManagerBottom
                mBinding?.photoList?.adapter = informationAdapterBottom
                mBinding?.photoList?.visibility = View.VISIBLE
            } else {
                mBinding?.photoList?.visibility = View.GONE
            }
        }
    }

    /**
     * 爱好数据
     */
    private fun initTags(array: ArrayList<Tags>) {
        // Same rule as the info chips: build once, or on every update when viewing the own
        // profile. The flex layout is skipped if the fragment has no context.
        if (interestsAdapter == null || isMe()) {
            context?.let {
                val flexboxLayoutManagerTop = FlexboxLayoutManager(it)
                flexboxLayoutManagerTop.setFlexDirection(0)
                mBinding?.giftList?.layoutManager = flexboxLayoutManagerTop
            }
            interestsAdapter = TagAdapter(array)
            mBinding?.giftList?.adapter = interestsAdapter
        }
    }

    /**
     * 视频数据
     */
    private fun initVideos(videos: ArrayList<Video>) {
        if (videoAdapter == null || isMe()) {
            // The item callback ignores a null video and otherwise opens the player at the tapped
            // index.
            videoAdapter = MemberVideoAdapter(
                videos
            ) { video, i ->
                video?.let {
                    openVideoPlayPage(videos, i)
                }
            }
            context?.let {
                mBinding?.tagList?.layoutManager =
                    LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            }

            mBinding?.tagList?.adapter = videoAdapter

            // This text view opens the player at the first video.
            mBinding?.cityText?.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    openVideoPlayPage(videos, 0)
                }
            })
        }
    }

    private fun isMe() = (mViewModel?.isSelf == true)

    private fun openVideoPlayPage(
        videos: ArrayList<Video>,
        i: Int
    ) {
        // The player gets the video list, the current member value, a flag that is true only when
        // isSelf is exactly false, the id or an empty string, the start index and the relation
        // type. It is added to the back stack without animation.
        NavigationHost.navigate {
            setFragment(
                MemberVideoPlayListFragment.newInstance(
                    videos,
                    mViewModel?.memberData?.value,
                    mViewModel?.isSelf == false,
                    mViewModel?.memberId ?: "",
                    i,
                    mRelation?.type ?: -1
                )
            )
            setAddToBackStack(true)
            setAnimation(false)
        }
    }

    private fun refreshRelation(data: MemberRelationBean?) {
        // A null relation is ignored, so the previously cached relation stays in place.
        if (data == null) return

        mRelation = data
    }

    @SuppressLint("SetTextI18n")
    private fun refreshView(member: Member?) {
        // The content is made visible before the null check, so a null member still reveals an
        // empty screen.
        mBinding?.scrollContainer?.visibility = View.VISIBLE

        if (member == null) return

        pointMemberId = member.member_id
        nickName = member.nickname
        mIsFemale = member.isFemale()


        // 基本信息
        initInformation(member)

        mBinding?.infoViewTop?.run {
            val language = member.language
            if (language.isNullOrEmpty().not()) {
                // Languages load through a callback; the view becomes visible only when that
                // callback delivers content.
                mViewModel?.loadLanguages(member.language!!) {
                    visibility = View.VISIBLE
                    setContent(it)
                }
            } else {
                visibility = View.GONE
            }
        }

        mBinding?.infoViewBottom?.run {
            if (TextUtils.isEmpty(member.love?.pledge).not()) {
                visibility = View.VISIBLE
                setContent(member.love?.pledge)
            } else {
                visibility = View.GONE
            }
        }

        activity?.run {
            // Shows the member id through a formatted string resource, and only while the fragment
            // is attached to an activity.
            mBinding?.ageText?.text = getString(R.string.member_id_text, member.member_id)
        }

        mBinding?.ageText?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                try {
                    val clipboard =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    // Copies the displayed text minus its first three characters. Any exception,
                    // such as a text shorter than three characters, is printed and no toast
                    // appears.
                    val memberIdText = mBinding?.ageText?.text?.toString()?.substring(3)
                    clipboard?.setText(memberIdText)
                    ToastUtils.show(R.string.copy_success)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })

        val albums = member.albums_mix
        // The video section is shown only for anchors whose mixed album list is non-empty.
        if (member.isAnchor() && albums != null && albums.isNotEmpty()) {
            mBinding?.bottomGroup?.visibility = View.VISIBLE
            initVideos(albums)
            if (albums == null) {
                mBinding?.bottomGroup?.visibility = View.GONE
            }
        } else {
            mBinding?.bottomGroup?.visibility = View.GONE
        }

        val tags = member.tags
        // Only a null list hides the tag section; an empty list still shows it.
        if (tags != null) {
            mBinding?.topGroup?.visibility = View.VISIBLE
            initTags(tags)
        } else {
            mBinding?.topGroup?.visibility = View.GONE
        }
    }

    override fun getCnTitle(): String {
        return "个人详情页"
    }

    override fun onResume() {
        super.onResume()
        // The status bar style depends on mScrollY being non-zero; nothing in this class changes
        // it from 0.
        setLightStatus(mScrollY != 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRelationEvent(event: EventRefreshMemberRelation?) {
        // Reloads the relation for the fragment's own memberId; the observer then updates
        // mRelation.
        mViewModel?.loadRelation(memberId, true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getPointMemberId(): String? = pointMemberId

    /**
     * Built from the viewed member's id and the id of the member in the current session.
     */
    override fun getPointRelationshipId(): String? =
        RelationshipUtils.getRelationshipId(
            mViewModel?.memberId,
            SessionManager.getInstance().getCurrentMember().id
        )

    override fun getName(): String? {
        return mViewModel?.pageName
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means events are delivered only while
        // the fragment is started. The page request is posted right after registering, tagged with
        // TAG.
        EventBusUtils.register(this)
        EventBusUtils.post(EventPageRequest(TAG))
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // On the own profile the secure flag is added unless "flag_secure" is stored as true;
        // nothing here clears the flag again.
        val sp = PrefsManager.getDefault()
        //自己的主页禁止截图
        if (!(sp.getBoolean("flag_secure", false))) {
            if (mViewModel?.isSelf == true) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAddAbleEvent(event: EventRefreshAddAble) {
        // Reloads the profile whenever an add-able refresh event arrives on the main thread.
        mViewModel?.loadProfile()
    }

}
