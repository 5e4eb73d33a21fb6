/*
 * Builds and refreshes the signed-in member's own profile page from the view model's LiveData.
 * memberLiveData replaces mCurrentMember and redraws through refreshView. memberItemLiveData
 * stores mMemberItemBean and drives the optional rows and game grid, operationLiveData feeds
 * setBanner, and coinLiveData fills the coin count. onResume requests these loads every time. The
 * click handlers wired once in initView read mCurrentMember and mMemberItemBean at click time, so
 * they follow the latest data. A one-second page-stay timer runs only for male users while the
 * page is resumed.
 */
package com.member.ui.normaluser

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer as LiveDataObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.UserProfileBinding
import com.core.common.bean.commom.OperationPositionBean
import com.core.common.bean.member.Member
import com.core.common.bean.member.response.MemberItemBean
import com.core.common.event.member.MemberRequestEvent
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ToastUtils
import com.core.uikit.containers.BaseFragment
import com.core.common.listeners.NoDoubleClickListener
import com.member.adapter.MemberGameListAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.youth.banner.indicator.CircleIndicator
import exposure.ExposureTracker
import svga.SvgaResolver
import navigation.NavigationHost
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import pay.PayScene as SceneType
import pay.PayReferScene as ReferSceneType
import session.SessionManager
import member.MemberHomeViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBus as EventBusManager
import router.Router
import resource.ViewIds
import resource.Drawables
import resource.Strings
import profile.ProfileRouter
import tracking.EventTracker
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import config.HostConfig

class NormalUserFragment : BaseFragment() {

    /**
     * Inflated once in onCreateView and kept across view recreation until onDestroy nulls it.
     * Every view access goes through ?., so calls made after that do nothing.
     */
    private var mBinding: UserProfileBinding? = null
    private var mViewModel: MemberHomeViewModel? = null
    /**
     * Starts as the session's member at construction and is replaced by memberLiveData. Click
     * handlers read it when tapped.
     */
    private var mCurrentMember: Member? = SessionManager.getInstance().currentMember()
    /**
     * Subscription of the page-stay timer, stored in onSubscribe. cancelTimeTask disposes and
     * clears it.
     */
    private var disposable: Disposable? = null
    /**
     * Shared with BannerPageListener. setBanner sets it to true, and the listener clears it after
     * its single exposure report, so at most one page-change exposure is sent per banner setup.
     */
    var mCanUpload = true
    /**
     * Latest member item data, stored even when null. The invite, task, coin seller and game-list
     * handlers read it.
     */
    private var mMemberItemBean: MemberItemBean? = null
    /**
     * Created anew each time a non-empty game list arrives and null until then. The levelBadge
     * handler leaves the list alone while it is null.
     */
    private var gameListAdapter: MemberGameListAdapter? = null
    /**
     * Whether the full game list is shown. It is toggled by levelBadge and kept across new
     * game-list emissions.
     */
    private var isExpand = false
    /**
     * Chinese page title, paired with getName in every tracking call and scene param in this
     * fragment.
     */
    override fun getCnTitle(): String {
        return "我的"
    }

    override fun getName(): String {
        return "my_page"
    }

    /**
     * Disposes the timer subscription and clears the field. It is called by onPause, onDestroy,
     * and by the timer itself when no further reports remain. With no timer running, it only
     * leaves the field null.
     */
    fun cancelTimeTask() {
        if (disposable == null || !disposable!!.isDisposed) {
            disposable?.dispose()
        }
        disposable = null
    }

    /**
     * EventBus handler delivered on the main thread, registered in onCreate and removed in
     * onDestroy. It asks the view model to reload the member, and the result arrives through
     * memberLiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun memberUpdate(event: MemberRequestEvent) {
        mViewModel?.refreshMember()
    }

    /**
     * Runs once per binding, right after inflation. It draws the member known so far and attaches
     * every click handler.
     */
    private fun initView() {
        refreshView(mCurrentMember)
        val clickListener = object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Visitors are sent to login. Other members open their own profile when an id
                // exists, and a null member does neither.
                if (mCurrentMember?.visitor_account == true) {
                    jumpToLogin()
                } else if (mCurrentMember != null && mCurrentMember!!.id != null) {
                    val id: String = mCurrentMember!!.id!!
                    ProfileRouter.openProfile(id, false, null, true)
                }
                var buttonName = ""
                var buttonId = ""
                // Only the avatar and editInfo ids get a button name. A tap on any other attached
                // view is still tracked, with empty strings.
                val id = v?.id
                if (id != null && id == ViewIds.avatar) {
                    buttonName = "修改头像"
                    buttonId = "modify_avatar"
                } else if (id != null && id == ViewIds.editInfo) {
                    buttonName = "编辑资料"
                    buttonId = "edit_info"
                }
                EventTracker.track(getName(), getCnTitle(), buttonId, buttonName)
            }
        }
        mBinding?.let {
            it.idText.setOnClickListener(clickListener)
            it.genderIcon.setOnClickListener(clickListener)
            it.vipBadge.setOnClickListener(clickListener)
            it.avatarView.setOnClickListener(clickListener)
        }

        val copyRoomListener = object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // visitCountText shows the member id through the memberIdFormat string, and
                // substring(3) drops its first three characters before copying. Any exception,
                // such as text shorter than three characters, is printed and swallowed without
                // showing the toast.
                try {
                    val clipboardManager =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    val copyContent = mBinding?.visitCountText?.text?.toString()?.substring(3)
                    clipboardManager?.text = copyContent
                    ToastUtils.show(Strings.copySuccess)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Tracking happens only when the tapped view's id is copyId. The copy itself runs
                // for either attached view.
                if (v?.id == ViewIds.copyId) {
                    EventTracker.track(getName(), getCnTitle(), "copy_id", "复制id")
                }
            }
        }
        mBinding?.let {
            it.visitCountText.setOnClickListener(copyRoomListener)
            it.tagIcon.setOnClickListener(copyRoomListener)
        }
        mBinding?.let {
            it.infoSchoolItem.setOnClickListener(MallClickListener())
            it.infoIncomeItem.setClickListener(DiamondClickListener())
            it.flAttention.setOnClickListener(BuyCoinsClickListener())
            it.headerContainer.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // Tracking picks the most specific tier: SVip first, then new VIP, and
                    // otherwise the become-VIP button.
                    if (mCurrentMember?.isSVip() == true) {
                        EventTracker.track(getName(), getCnTitle(), "my_svip", "我的超级会员")
                    } else if (mCurrentMember?.isNewVip() == true) {
                        EventTracker.track(getName(), getCnTitle(), "my_vip", "我的会员")
                    } else {
                        EventTracker.track(getName(), getCnTitle(), "become_vip", "成为会员")
                    }
                    // The pay scene is set before the purchase page opens. SVip-enabled members go
                    // to buy_vip_new, all others to buy_vip.
                    Router.navigate("/pay/sensors_scene/my_page_vip", BecomeVipSceneSetter)
                    if (mCurrentMember != null && mCurrentMember!!.isSVipEnable()) {
                        Router.open("/pay/buy_vip_new")
                    } else {
                        Router.open("/pay/buy_vip")
                    }
                }
            })
            it.infoHeightItem.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // Nothing opens without an invite url. The webview hides its title only when
                    // the url contains notitle=true.
                    val url = mMemberItemBean?.invite?.target_url
                    if (url != null) {
                        Router.openWithParams(
                            "/webview",
                            "no_title" to url.contains("notitle=true"),
                            "url" to url
                        )
                    }
                }
            })
            it.infoBirthItem.setItemTextColor("#FF7537")
            it.infoBirthItem.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // Falls back to the config task URL when my_task has no url.
                    var url = mMemberItemBean?.my_task?.target_url
                        ?: HostConfig.taskUrl
                    // Appends the timestamp with & when the url already has a query and with ?
                    // otherwise. For example, a url ending in ?a=1 becomes ?a=1&__t=<millis>.
                    url += (if (url.contains("?")) "&" else "?") + "__t=" + System.currentTimeMillis()
                    Router.openWithParams("/webview", "no_title" to true, "url" to url)
                    EventTracker.track(
                        getName(),
                        getCnTitle(),
                        "free_diamonds",
                        "免费钻石"
                    )
                }
            })
            it.infoHobbyItem.setOnClickListener(BackpackClickListener())
            it.infoWeightItem.setClickListener(SettingsClickListener())
            it.infoAddressItem.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    val url = mMemberItemBean?.coin_seller?.target_url
                    if (url != null) {
                        Router.openWithParams(
                            "/webview",
                            "no_title" to url.contains("notitle=true"),
                            "url" to url
                        )
                    }
                }
            })
            it.tagLayout.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // follow_type 0 goes with the following tracking id here, while giftLayout
                    // below uses 1 with followers. Both counts pass through as they are, possibly
                    // null.
                    Router.openWithParams(
                        "/member/follow_list",
                        "follow_type" to 0,
                        "follow_num" to mCurrentMember?.follow_num,
                        "followed_num" to mCurrentMember?.followed_num
                    )
                    EventTracker.track(getName(), getCnTitle(), "following", "关注")
                }
            })
            it.giftLayout.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    Router.openWithParams(
                        "/member/follow_list",
                        "follow_type" to 1,
                        "follow_num" to mCurrentMember?.follow_num,
                        "followed_num" to mCurrentMember?.followed_num
                    )
                    EventTracker.track(getName(), getCnTitle(), "followers", "粉丝")
                }
            })
            it.bottomContainer.setOnClickListener(VisitorListClickListener())
            it.infoJobItem.setOnClickListener(FeedbackClickListener())
            it.levelBadge.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // Toggles between the first four games and the full list and swaps the arrow
                    // to match. The badge is made visible only when the list has more than four
                    // games. The flag flips after the swap, so it records the state now shown.
                    if (isExpand) {
                        if (gameListAdapter != null) {
                            val list = mMemberItemBean
                                ?.game_list?.item?.subList(0, 4)
                            gameListAdapter!!.setGameList(list)
                        }
                        mBinding?.levelBadge?.setImageResource(Drawables.arrowExpand)
                    } else {
                        if (gameListAdapter != null) {
                            val list = mMemberItemBean?.game_list?.item
                            gameListAdapter!!.setGameList(list)
                        }
                        mBinding?.levelBadge?.setImageResource(Drawables.arrowCollapse)
                    }
                    isExpand = !isExpand
                }
            })
        }
    }

    /**
     * Tracks the sign-in tap, then opens the login guide through LoginNavigator. Used by the
     * profile click handler and the visitor status text.
     */
    private fun jumpToLogin() {
        EventTracker.track(getName(), getCnTitle(), "sign_in", "登录")
        NavigationHost.navigate(LoginNavigator)
    }

    /**
     * Redraws the header from a member, and a null member leaves every view as it was. noteText
     * and moreText are only ever made visible here.
     */
    private fun refreshView(currentMember: com.core.common.bean.member.Member?) {
        if (currentMember != null) {
            val wealthLevel = currentMember.wealth_level
            if (wealthLevel != null) {
                val level = wealthLevel.level
                // For example, level 12 shows Lv12. With no wealth_level, the previous tips stay.
                mBinding?.infoIncomeItem?.showValueTips(String.format("Lv%s", level))
            }

            // Without a dynamic frame url, the avatar uses the static frame. Otherwise the dynamic
            // url is resolved under svga_res/ and passed along with the static one. Both cases
            // draw at 0.67 scale.
            if (currentMember.avatar_frame == null || TextUtils.isEmpty(currentMember.avatar_frame?.dynamic_url)) {
                mBinding?.avatarView?.showAvatarStatesWithUrl(
                    currentMember.avatar, currentMember.avatar_frame?.static_url, true, 0.67f
                )
            } else {
                val svgaUrl = "svga_res/" + currentMember.avatar_frame?.dynamic_url
                val svgaPath = SvgaResolver.resolve(AppContextHolder.getContext(), svgaUrl)
                mBinding?.avatarView?.showAvatarWithUrl(
                    currentMember.avatar,
                    currentMember.avatar_frame?.static_url,
                    svgaPath,
                    true,
                    0.67f
                )
            }
            // Shows one tier icon by priority: SVip, then new VIP, then VIP. With none of these,
            // the icon is hidden.
            if (currentMember.isSVip()) {
                mBinding?.genderIcon?.setVisibility(View.VISIBLE)
                mBinding?.genderIcon?.setImageResource(Drawables.iconSvip)
            } else if (currentMember.isNewVip()) {
                mBinding?.genderIcon?.setVisibility(View.VISIBLE)
                mBinding?.genderIcon?.setImageResource(Drawables.iconNewVip)
            } else if (currentMember.isVip()) {
                mBinding?.genderIcon?.setVisibility(View.VISIBLE)
                mBinding?.genderIcon?.setImageResource(Drawables.iconVip)
            } else {
                mBinding?.genderIcon?.setVisibility(View.GONE)
            }

            // The header and the coin background follow the same rule: VIP or SVip enabled.
            mBinding?.headerContainer?.setVisibility(if (currentMember.isVipEnable() || currentMember.isSVipEnable()) View.VISIBLE else View.GONE)
            if (currentMember.isVipEnable() || currentMember.isSVipEnable()) {
                mBinding?.flAttention?.setBackgroundResource(Drawables.coinBgVip)
            } else {
                mBinding?.flAttention?.setBackgroundResource(Drawables.coinBgDefault)
            }
            mBinding?.ageText?.setText(
                if (currentMember.isSVip())
                    AppContextHolder.getContext().getString(Strings.mySvip)
                else if (currentMember.isVip() || currentMember.isNewVip())
                    AppContextHolder.getContext().getString(Strings.myVip)
                else
                    AppContextHolder.getContext().getString(Strings.becomeVip)
            )

            // Visitors see the status text instead of vipBadge. Its plain click lambda opens login
            // and reports the click to Sensors auto-tracking.
            if (currentMember.visitor_account == true) {
                mBinding?.vipBadge?.setVisibility(View.GONE)
                mBinding?.statusTextView?.setVisibility(View.VISIBLE)
                mBinding?.statusTextView?.setOnClickListener { v ->
                    jumpToLogin()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } else {
                mBinding?.vipBadge?.setVisibility(View.VISIBLE)
                mBinding?.statusTextView?.setVisibility(View.GONE)
            }
            mBinding?.idText?.setText(currentMember.nickname)
            // bioText carries the age, with the gender icon drawn to its left.
            val bioText: String =
                currentMember.age.toString()
            mBinding?.bioText?.setText(bioText)
            val context = getContext()
            if (context != null) {
                var drawable = ContextCompat.getDrawable(
                    context,
                    if (currentMember.isFemale()) Drawables.iconFemale else Drawables.iconMale
                )
                mBinding?.bioText?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                // copyRoomListener copies this text minus its first three characters. This step is
                // skipped when the fragment has no context.
                mBinding?.visitCountText?.setText(getString(Strings.memberIdFormat, currentMember.member_id))
            }

            // Shown only when both national_flag and nation are non-empty. The text is the flag
            // followed by national_name.
            if (!TextUtils.isEmpty(currentMember.national_flag) && !TextUtils.isEmpty(currentMember.nation)) {
                mBinding?.noteText?.visibility = View.VISIBLE
                mBinding?.noteText?.setText(currentMember.national_flag + " " + currentMember.national_name)
            }
            if (!TextUtils.isEmpty(currentMember.constellation)) {
                mBinding?.moreText?.visibility = View.VISIBLE
                mBinding?.moreText?.setText(currentMember.constellation)
            }

            // infoSchoolItem carries MallClickListener and is shown only for union members.
            mBinding?.infoSchoolItem?.setVisibility(if (currentMember.union) View.VISIBLE else View.GONE)
            // Null follow counts are shown as 0.
            mBinding?.fansCountText?.setText((currentMember.follow_num ?: 0).toString())
            mBinding?.likeCountText?.setText((currentMember.followed_num ?: 0).toString())

            // bottomContainer opens the visitor list and, together with its divider, is shown only
            // for SVip-enabled members.
            if (currentMember.isSVipEnable()) {
                mBinding?.divider4?.setVisibility(View.VISIBLE)
                mBinding?.bottomContainer?.setVisibility(View.VISIBLE)
            } else {
                mBinding?.divider4?.setVisibility(View.GONE)
                mBinding?.bottomContainer?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Puts a new adapter, indicator, click handler and page listener on the banner and re-arms
     * mCanUpload. The first item's exposure is tracked here directly, and BannerPageListener
     * reports one later page change.
     */
    private fun setBanner(bean: OperationPositionBean?) {
        mCanUpload = true
        if (mBinding != null && mBinding!!.banner != null) {
            val banner = mBinding!!.banner
            // Visible only when banner_list is non-null and non-empty, so a null bean hides the
            // banner.
            banner.visibility =
                if (bean?.banner_list?.isEmpty() == false) View.VISIBLE else View.GONE
            val firstData = bean?.banner_list?.firstOrNull()
            firstData?.let {
                ExposureTracker.track(
                    "banner_expose",
                    it.banner_id.toString(),
                    it.checkRecharge()
                )
            }
            banner
                .setAdapter(
                    MemberBannerAdapter(
                        bean?.banner_list
                    )
                )
                .setIndicator(CircleIndicator(banner.context))
                .setOnBannerListener { data, position ->
                    val item = data as? OperationPositionBean.OperationBean
                    // A tap follows the item's jump target, then tracks AppClickEvent. An item
                    // that is not an OperationBean gives null arguments and a banner id string of
                    // "null".
                    AppContextHolder.jumpTo(
                        banner.context,
                        item?.jump_type, item?.jump_url, item?.half_or_full
                    )
                    ExposureTracker.track(
                        "AppClickEvent",
                        item?.banner_id.toString(),
                        item?.checkRecharge()
                    )
                }
                .addOnPageChangeListener(BannerPageListener(bean, this))
        }
    }

    // Ticks once a second: at second 5 the page stay points are fetched, at each of them a
    // report is sent, and the timer stops after the last one.
    private fun startTimeTask() {
        // Filled by the response at second 5 and read by later ticks. It is empty until then.
        var pageStays: List<Int> = ArrayList()
        if (disposable == null || !disposable!!.isDisposed) {
            disposable?.dispose()
        }
        // Emits 0, 1, 2 and so on, one per second starting at once, delivered on the main thread,
        // so onNext and the view model callbacks run there.
        val observable: Observable<Long> = Observable.intervalRange(
            0,
            Long.MAX_VALUE, 0, 1, TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(aLong: Long) {
                val time = aLong.toInt()
                // Example: page_stays [10, 30] sends reports at 10 and 30 and stops the timer at
                // 31. An empty list stops it at 5. Null data or a null list leaves pageStays
                // empty, so later ticks send nothing.
                if (time == 5) {
                    mViewModel?.loadInsteadMsg(aLong) { data ->
                        data?.page_stays?.let {
                            pageStays = it
                            if (it.isEmpty()) {
                                cancelTimeTask()
                            }
                        }
                    }
                } else if (pageStays.contains(time)) {
                    mViewModel?.loadInsteadMsg(aLong) { }
                } else if (pageStays.isNotEmpty() && time > pageStays.last()) {
                    cancelTimeTask()
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Creates a fragment-scoped view model and registers observers bound to the fragment's
     * lifecycle rather than the view's. Because mBinding is kept, they keep working across view
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            MemberHomeViewModel::class.java
        )
        EventBusManager.register(this)
        mViewModel?.memberLiveData?.observe(this, LiveDataObserver<Member?> { currentMember ->
            mCurrentMember = currentMember
            refreshView(currentMember)
        })

        mViewModel?.operationLiveData?.observe(this, LiveDataObserver<OperationPositionBean?> { bean ->
                setBanner(
                    bean
                )
            })

        mViewModel?.memberItemLiveData?.observe(this,
            LiveDataObserver<MemberItemBean?> { bean ->
                mMemberItemBean = bean
                // A null bean leaves the rows as they were. mMemberItemBean is already null, so
                // the url handlers do nothing.
                if (bean == null) {
                    return@LiveDataObserver
                }
                mBinding?.infoHeightItem?.setVisibility(if (bean.invite?.inviteOn() == true) View.VISIBLE else View.GONE)
                mBinding?.infoHeightItem?.showValueTips(bean.invite?.desc)
                mBinding?.infoAddressItem?.setVisibility(if (bean.coin_seller != null) View.VISIBLE else View.GONE)
                mBinding?.infoBirthItem?.setVisibility(if (bean.my_task != null) View.VISIBLE else View.GONE)
                mBinding?.infoBirthItem?.showValueTips(bean.my_task?.desc)
                // The unread marker shows only when the unread visitor count is above zero, and a
                // null count counts as zero.
                val updateCount =
                    bean.visitor?.visitor_unread_count ?: 0
                if (updateCount == 0) {
                    mBinding?.authIcon?.visibility = View.GONE
                } else {
                    mBinding?.authIcon?.visibility = View.VISIBLE
                }
                val allCount = bean.visitor?.visitor_all_count ?: 0
                // Caps the display: 150 shows 99+, while 42 shows 42.
                mBinding?.subtitleText?.text =
                    if (allCount > 99) "99+" else allCount.toString()
                val gameList = bean.game_list
                val gameListData = gameList?.item
                if (gameListData == null || gameListData.isEmpty()) {
                    mBinding?.flMore?.visibility = View.GONE
                } else {
                    mBinding?.flMore?.visibility = View.VISIBLE
                    // A new adapter replaces the old one on each non-empty list, laid out in a
                    // four-column grid.
                    gameListAdapter = MemberGameListAdapter(requireContext())
                    mBinding?.giftRecyclerView?.let {
                        it.layoutManager = GridLayoutManager(it.context, 4)
                        it.adapter = gameListAdapter
                    }
                    val gameCount =
                        gameList?.item?.size ?: 0
                    if (gameCount > 4) {
                        mBinding?.levelBadge?.visibility = View.VISIBLE
                    } else {
                        mBinding?.levelBadge?.visibility = View.GONE
                    }
                    // Keeps the expand state across reloads. Expanded shows all items, and
                    // collapsed shows the first four when there are more. For example, six
                    // collapsed games show four with the expand arrow.
                    if (isExpand) {
                        if (gameListAdapter != null) {
                            gameListAdapter!!.setGameList(gameList?.item)
                        }
                        mBinding?.levelBadge?.setImageResource(Drawables.arrowCollapse)
                    } else {
                        if ((gameList?.item?.size ?: 0) > 4) {
                            if (gameListAdapter != null) {
                                gameListAdapter!!.setGameList(
                                    gameList?.item?.subList(0, 4)
                                )
                            }
                        } else {
                            if (gameListAdapter != null) {
                                gameListAdapter!!.setGameList(gameList?.item)
                            }
                        }
                        mBinding?.levelBadge?.setImageResource(Drawables.arrowExpand)
                    }
                }
            })

        // A null coin value leaves the shown count unchanged.
        mViewModel?.coinLiveData?.observe(this, LiveDataObserver<Long?>{ coin ->
            if (coin != null) mBinding?.followCountText?.setText(coin.toString())
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation and listener setup happen only the first time, so a later onCreateView returns
        // the same root.
        if (mBinding == null) {
            mBinding = UserProfileBinding.inflate(inflater, container, false)
            initView()
        }
        // Tags the root with the NormalUserFragment int argument. The tag is 0 when the key is
        // absent and null when there are no arguments.
        mBinding?.root?.tag = arguments?.getInt("NormalUserFragment")
        return mBinding?.root
    }

    /**
     * Unregisters from EventBus, stops the timer, destroys the banner, then drops the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.unregister(this)
        cancelTimeTask()
        mBinding?.apply {
            banner.destroy()
        }
        mBinding = null
    }

    /**
     * Stops the timer and banner autoplay. onResume starts both again, with the timer counting
     * from zero.
     */
    override fun onPause() {
        super.onPause()
        cancelTimeTask()
        mBinding?.banner?.stop()
    }

    /**
     * Each resume reloads the member, banner operations, coins and member items. The timer runs
     * only when isUser and isMale are both true.
     */
    override fun onResume() {
        super.onResume()
        mViewModel?.loadMember((mCurrentMember)?.id)
        mViewModel?.loadOperation()
        if (mCurrentMember != null && mCurrentMember!!.isUser() && mCurrentMember!!.isMale()) {
            startTimeTask()
        }
        mBinding?.banner?.start()

        mViewModel?.loadCoinCount()
        mViewModel?.loadMemberItem()

        // Sets the common pay scene with the VIDEO scene and the SYSTEM_HINT_RECHARGE refer scene.
        // It then asks the common-dialog route for the first_at_mine_page_today action.
        Router.navigate("/pay/sensors_scene/common") {
            param("scene", SceneType.VIDEO.value)
            param("referScene", ReferSceneType.SYSTEM_HINT_RECHARGE.value)
            param("title", this@NormalUserFragment.getName())
            param("titleCn", this@NormalUserFragment.getCnTitle())
        }
        Router.openWithParams("/pay/showCommonDialog", "action" to "first_at_mine_page_today")
    }
}
