package injection

import injectable.InjectableType
import service.ServiceMethodInvoker

/**
 * Fills the fields of one screen class from its route parameters. The class for screen X is named
 * XInjection and sits next to X; router.Router.inject finds it by that name.
 */
abstract class ComponentInjection<T> {
    abstract fun getType(): InjectableType

    /** Asks [injector] for each field's value by key and assigns the non-null ones to [target]. */
    abstract fun inject(target: Any, injector: ServiceMethodInvoker)
}
