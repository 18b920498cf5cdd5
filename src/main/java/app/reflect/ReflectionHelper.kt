/*
 * Wraps reflection lookups and calls so that a missing class or method, or a failed call, yields
 * null instead of an exception.
 */
package app.reflect

import android.content.Context

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionHelper {

    @JvmStatic
    fun forName(className: String): Class<*>? {
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /**
     * Uses the context's class loader instead of the caller's. Unlike Class.forName, it does not
     * initialize the class.
     */
    @JvmStatic
    fun loadClass2(context:Context, className:String): Class<*>? {
        return try {
            val classLoader = context.classLoader
            classLoader.loadClass(className)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /**
     * Finds methods of any visibility declared on clazz itself, but not inherited ones.
     * getMethodOrNull finds public ones, inherited ones included.
     */
    @JvmStatic
    fun getDeclaredMethodOrNull(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        return try {
            clazz.getDeclaredMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null
        }
    }

    @JvmStatic
    fun getMethodOrNull(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        return try {
            clazz.getMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        return try {
            // A null receiver is passed on for static methods, and a non-null one is cast to
            // clazz. A null result can mean a null return value or a caught access or invocation
            // failure.
            val _obj = if(obj==null) obj else clazz.cast(obj)
            return method.invoke(_obj, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            null
        }
    }

}
