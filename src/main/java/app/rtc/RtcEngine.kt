package app.rtc

import android.view.TextureView
import com.core.rtc.config.VideoEncoderConfig
import rtcmodel.ChannelOptions
import rtcmodel.ClientRoleType

/**
 * Operations on an engine that an RtcEngineFactory creates together with an RtcEventListener.
 * Results such as join success, role changes, errors and token requests come back through that
 * listener rather than through return values here. Many methods return an Int code, and this
 * interface does not define what those codes mean, so callers have to read them against the engine
 * in use. Volume, profile, scenario and mode arguments are passed through as plain Ints with no
 * range enforced at this level.
 */
interface RtcEngine {

    /**
     * 设置是否开启扬声器
     *
     * @param enable 是否开启扬声器
     */
    fun setEnableSpeakerphone(enable: Boolean): Int

    /**
     * 获取扬声器状态
     */
    fun isSpeakerphoneEnabled(): Boolean

    /**
     * 设置音频数据格式
     *
     * @param sampleRate 采样率
     * @param channel 声道数
     * @param mode 音频数据使用模式
     */
    fun setAudioProfile(sampleRate: Int, channel: Int, mode: Int)

    /**
     * 设置录音音量
     *
     * @param volume 录音信号音量
     */
    fun setRecordingVolume(volume: Int)

    /**
     * 设置音频场景
     */
    fun setAudioScenario(volume: Int)

    /**
     * 重置音频
     */
    fun resetAudio()

    /**
     * 开启预览
     */
    fun startPreview(): Int

    /**
     * 关闭预览
     */
    fun stopPreview(): Int

    /**
     * 切换前置或后置摄像头
     */
    fun switchCamera()

    /**
     * 开启视频
     */
    fun enableVideo(): Int

    /**
     * 关闭视频
     */
    fun disableVideo(): Int

    /**
     * 设置视频编码配置
     *
     * @param config [VideoEncoderConfig]
     */
    fun setVideoEncoderConfig(config: VideoEncoderConfig): Int

    /**
     * 更新 Token
     *
     * @param token 新的 Token
     */
    fun renewToken(token: String): Int

    /**
     * 开启/关闭本地音频采集
     *
     * @param enabled true 为采集音频，false 为停止采集音频
     */
    fun enableLocalAudio(enabled: Boolean)

    /**
     * 重置频道
     */
    fun resetChannel()


    /**
     * 更换用户角色
     *
     * @param role 用户角色
     */
    fun updateClientRoleType(role: ClientRoleType)

    /**
     * 调节播放信号音量
     *
     * @param volume 音量
     */
    fun adjustPlaybackSignalVolume(volume: Int): Int

    /**
     * 调节录制信号音量
     *
     * @param volume 音量
     */
    fun adjustRecordingSignalVolume(volume: Int): Int

    /**
     * 设置是否发布摄像头轨道
     *
     * @param volume 是否发布
     */
    fun updatePublishCameraTrack(volume: Boolean)

    /**
     * 设置通话视频的显示属性
     *
     * @param view 视图
     * @param channelId 频道 ID
     * @param uid 用户 ID
     */
    fun setupVideoSurface(view: TextureView, channelId: String, uid: Int): Int

    /**
     * 设置本地视频的显示属性
     *
     * @param view 视图
     * @param channelId 频道 ID
     */
    fun setupLocalVideo(view: TextureView, channelId: String, uid: Int): Int

    /**
     * 设置远端视频的显示属性
     */
    fun setupRemoteVideo(view: TextureView, channelId: String, uid: Int, mode: Int): Int

    /**
     * 设置日志文件
     *
     * @param path 日志文件路径
     */
    fun setLogFile(path: String): Int

    /**
     * 设置输出日志过滤等级
     *
     * @param level 日志过滤等级
     */
    fun setLogFilter(level: Int): Int

    /**
     * 加入频道
     *
     * @param channelKey 频道密钥
     * @param channelName 频道名
     * @param optionalUid 用户 ID
     * @param options 频道选项
     */
    fun joinChannel(channelKey: String, channelName: String, optionalUid: Int, options: ChannelOptions)

    /**
     * Joins with a key, a name and a uid like joinChannel, but without ChannelOptions.
     * leaveChannelEx takes the same name and uid, so keep both values to leave that channel later.
     */
    fun joinChannelEx(channelKey: String, channelName: String, optionalUid: Int)

    /**
     * 离开频道
     */
    fun leaveChannel(): Int

    /**
     * 离开频道
     *
     * @param channelName 频道名
     * @param optionalUid 用户 ID
     */
    fun leaveChannelEx(channelName: String, optionalUid: Int)

    /**
     * Returns an Int from the engine. Its meaning is set by the implementation, not by this
     * interface.
     */
    fun getCallId(): Int

    /**
     * 设置是否跳过 FaceUnity 处理
     *
     * @param id 是否跳过
     */
    fun skipFaceUnity(id: Boolean)

    /**
     * 释放引擎
     */
    fun destroy()

    /**
     * 播放音效
     *
     * @param effectId 音效 ID
     * @param filePath 音效文件路径
     * @param loopCount 循环次数
     * @param pitch 音调
     * @param pan 空间位置
     * @param gain 音量
     * @param isPublish 是否发送至远端
     */
    fun playEffect(effectId: Int, filePath: String, loopCount: Int, pitch: Double, pan: Double, gain: Double, isPublish: Boolean): Int

    /**
     * 设置远端视频流
     *
     * @param uid 用户 ID
     * @param type 流类型
     * @param muted 是否静音
     */
    fun setRemoteVideoStream(uid: Int, type: Int, muted: Boolean): Int

    /**
     * 设置本地视频流是否被停止发送
     *
     * @param suspend true：不发送本地视频流 false：发送本地视频流
     */
    fun muteLocalVideoStream(suspend: Boolean): Int

    /**
     * 设置是否停止接收所有远端视频流
     *
     * @param suspend true：停止接收所有远端视频流 false：恢复接收所有远端视频流
     */
    fun muteAllRemoteVideoStreams(suspend: Boolean): Int

    /**
     * 设置是否停止接收所有远端音频流
     *
     * @param suspend true：停止接收所有远端音频流 false：恢复接收所有远端音频流
     */
    fun muteAllRemoteAudioStreams(suspend: Boolean): Int

    /**
     * 设置本地音频流是否被停止发送
     *
     * @param suspend true：不发送本地音频流 false：发送本地音频流
     */
    fun muteLocalAudioStream(suspend: Boolean): Int

    /**
     * 设置是否停止接收指定远端用户音频流
     *
     * @param uid 指定的远端用户ID
     * @param suspend true：不接收指定远端用户音频流 false：接收指定远端用户音频流
     */
    fun muteRemoteAudioStream(uid: Int, suspend: Boolean): Int
}
