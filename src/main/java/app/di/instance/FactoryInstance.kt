/*
 * Delegates every createInstance call straight to resolveSingle, without storing the result here.
 */
package app.di.instance

import app.di.Koin
import app.di.definition.BeanDefinition

class FactoryInstance(
    koin: Koin,
    beanDefinition: BeanDefinition
) : InstanceFactory(koin, beanDefinition) {
    override fun createInstance(context: ResolutionContext): Any {
        return resolveSingle(context)
    }
}
