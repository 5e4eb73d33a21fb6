package app.rtc

import rtcmodel.AudioVolumeInfo
import rtcmodel.LocalStats
import rtcmodel.LocalVideoStats
import rtcmodel.RtcStats
import rtctype.VideoSource

/**
 * Callbacks a component registers with RtcEventDispatcher. Every method has an empty default body,
 * so an implementer overrides only the events it needs and ignores the rest. The dispatcher calls
 * each method once for every engine event, in the order handlers were added. onJoinChannelSuccess
 * takes a nullable channel here, while RtcEventListener's is non-null, so a handler must still
 * accept null if it is called from elsewhere. speakers, data and stats arrive nullable as well.
 * Handlers run on the thread that delivered the event, so heavy work inside them delays the
 * handlers registered after them.
 */
interface RtcEventHandler {

    /**
     * 状态统计回调
     *
     * @param stats 状态统计信息
     */
    fun onRtcStats(stats: RtcStats) {
    }

    /**
     * 用户下线回调
     *
     * @param   uid     下线用户 ID
     * @param   reason  下线原因
     */
    fun onUserOffline(uid: Int, reason: Int) {
    }

    /**
     * 用户加入回调
     *
     * @param   uid     远端用户加入的 ID
     * @param   elapsed 耗时
     */
    fun onUserJoined(uid: Int, elapsed: Int) {
    }

    /**
     * 用户角色变更回调
     *
     * @param oldRole 变更前的角色
     * @param newRole 变更后的角色
     */
    fun onClientRoleChanged(oldRole: Int, newRole: Int) {
    }

    /**
     * 本地用户加入频道回调
     *
     * @param channel 加入的频道名
     * @param uid 用户 ID
     * @param elapsed 耗时
     */
    fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
    }

    /**
     * 本地统计回调
     *
     * @param stats 统计数据
     */
    fun onLocalStats(stats: LocalStats) {
    }

    /**
     * 本地视频状态变更回调
     *
     * @param source 视频源
     * @param localVideoState 本地视频状态
     * @param error 错误码
     */
    fun onLocalVideoStateChanged(source: VideoSource, localVideoState: Int, error: Int) {
    }

    /**
     * 网络质量回调
     *
     * @param uid 用户 ID
     * @param txQuality 上行网络质量
     * @param rxQuality 下行网络质量
     */
    fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
    }

    /**
     * 本地视频首帧回调
     *
     * @param width 视频流宽度
     * @param height 视频流高度
     * @param elapsed 耗时
     */
    fun onFirstLocalVideoFrame(source: VideoSource, width: Int, height: Int, elapsed: Int) {
    }

    /**
     * 重连回调
     *
     * @param channel 加入的频道名
     * @param uid 用户 ID
     * @param elapsed 耗时
     */
    fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
    }

    /**
     * 流消息错误回调
     *
     * @param uid 发送数据流的用户 ID
     * @param streamId 数据流 ID
     * @param error 错误码
     * @param missed 丢失的消息数量
     * @param cached 缓存的消息数量
     */
    fun onStreamMessageError(uid: Int, streamId: Int, error: Int, missed: Int, cached: Int) {
    }

    /**
     * 远端用户视频首帧回调
     *
     * @param uid 发送该视频流的用户 ID
     * @param width 视频流宽度
     * @param height 视频流高度
     * @param elapsed 耗时
     */
    fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
    }

    /**
     * 提示谁在说话及其音量的回调
     *
     * @param speakers 说话者及其音量
     * @param totalVolume 总音量
     */
    fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
    }

    /**
     * 音频质量回调
     *
     * @param uid 用户 ID
     * @param quality 音频质量
     * @param delay 延时
     * @param lost 丢包
     */
    fun onAudioQuality(uid: Int, quality: Int, delay: Short, lost: Short) {
    }

    /**
     * 收到流消息的回调
     *
     * @param uid 发送数据流的用户 ID
     * @param streamId 数据流 ID
     * @param data 数据
     */
    fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {
    }

    /**
     * 音效播放完毕回调
     *
     * @param code 音效 ID
     */
    fun onAudioEffectFinished(code: Int) {
    }

    /**
     * 混音状态改变回调
     *
     * @param state 播放状态
     * @param errorCode 错误码
     */
    fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
    }

    /**
     * 音频路由变更回调
     */
    fun onAudioRouteChanged(routing: Int) {
    }

    /**
     * 媒体中继状态变更回调
     */
    fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
    }

    /**
     * 连接状态改变回调
     *
     * @param   state   当前的网络连接状态
     * @param   reason  连接状态改变的原因
     */
    fun onConnectionStateChanged(state: Int, reason: Int) {
    }

    /**
     * 本端出错回调
     *
     * @param err 错误码
     */
    fun onError(err: Int) {
    }

    /**
     * Token 请求回调
     */
    fun onRequestToken() {
    }

    /**
     * RTMP 推流状态回调
     */
    fun onRtmpStreamingStateChanged(url: String?, state: Int, errCode: Int) {
    }

    /**
     * 本地视频统计数据回调
     *
     * @param stats 本地视频流统计
     */
    fun onLocalVideoStats(source: VideoSource, stats: LocalVideoStats?) {
    }

    /**
     * 远端视频状态变更回调
     *
     * @param uid    用户 ID
     * @param state  远端视频状态
     * @param reason 状态改变的原因
     * @param elapsed 耗时
     */
    fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
    }
}
