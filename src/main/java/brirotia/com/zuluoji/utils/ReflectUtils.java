/*
 * Sets a field by name on an object through reflection, searching its class and then each
 * superclass for the first declaration with that name. field returns the same helper, so calls can
 * be chained.
 */
package brirotia.com.zuluoji.utils;

import java.lang.reflect.Field;

/**
 * 反射工具：reflect(对象).field(字段名, 值) 给对象（含父类声明的）字段赋值
 */
public class ReflectUtils {
    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object);
    }

    public ReflectUtils field(String name, Object value) {
        // A field in a subclass hides a same-named field in a parent, so the subclass field is the
        // one set.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(object, value);
                return this;
            } catch (NoSuchFieldException e) {
                // 到父类中找
            } catch (IllegalAccessException e) {
                // An access failure after setAccessible is rethrown as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new IllegalArgumentException("no field " + name + " in " + object.getClass());
    }
}
