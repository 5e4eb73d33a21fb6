package beauty

import com.base.media.processor.beauty.BeautyModel

/** The face-beauty session and its saved settings, once a beauty processor has been set up. */
object BeautyHolder {

    class Config(private val model: BeautyModel?) {
        fun getBeautyModel(): BeautyModel? = model
    }

    class Session(private val config: Config) {
        fun getConfig(): Config = config
    }

    private var session: Session? = null

    fun setSession(session: Session?) {
        this.session = session
    }

    fun getSession(): Session? = session
}
