/*
 * Caches one instance per definition: the first createInstance resolves it under a lock, and later
 * calls return the stored value.
 */
package app.di.instance

import app.di.Koin
import app.di.definition.BeanDefinition

/**
 * @param koin Koin
 * @param beanDefinition Single bean definition
 */
class SingleInstance(
    koin: Koin,
    beanDefinition: BeanDefinition
) : InstanceFactory(koin, beanDefinition) {

    private var instance: Any? = null

    override fun resolveSingle(context: ResolutionContext): Any {
        // A value that is already stored is returned directly, and the base resolution runs only
        // while the field is still null.
        return if (instance == null) {
            super.resolveSingle(context)
        } else {
            instance ?: throw IllegalStateException("Single instance created couldn't return value")
        }
    }

    override fun createInstance(context: ResolutionContext): Any {
        // Locking on this makes concurrent first calls resolve only once, because the check inside
        // the lock skips a value another thread already stored.
        synchronized(this) {
            if (!hasInstance()) {
                instance = resolveSingle(context)
            }
        }
        return instance ?: throw IllegalStateException("Single instance created couldn't return value")
    }

    fun hasInstance(): Boolean {
        return instance != null
    }
}
