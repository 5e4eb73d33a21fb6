package service

import component.ComponentInjection
import inject.InjectSource
import java.lang.reflect.Type
import ju.c_2

/**
 * Invokes methodName on a component. componentInstance, returnType, callback and injectSource may
 * all be null.
 */
interface ServiceMethodInvoker {
    fun <T, C> invoke(component: ComponentInjection<C>, componentInstance: C?, methodName: String,
                      returnType: Type?, callback: c_2<*>?, injectSource: InjectSource?): T
}
