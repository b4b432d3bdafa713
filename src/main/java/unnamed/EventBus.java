package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * 事件总线：greenrobot EventBus 的唯一实例，同时认识本项目的 @Subscribe、@bqb、@EventSubscriber。
 * a()/getDefault() 取实例，a/register 注册，b/isRegistered，c/unregister 注销，d/post 发送。
 */
public class EventBus {
    private static final org.greenrobot.eventbus.EventBus BUS = org.greenrobot.eventbus.EventBus.builder()
            .addIndex(new SubscriberInfoIndex() {
                @Override
                public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
                    List<SubscriberMethodInfo> methods = new ArrayList<>();
                    for (Method method : subscriberClass.getDeclaredMethods()) {
                        ThreadMode mode = threadMode(method);
                        if (mode != null && method.getParameterTypes().length == 1) {
                            methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0], mode));
                        }
                    }
                    return methods.isEmpty() ? null : new SimpleSubscriberInfo(subscriberClass, false,
                            methods.toArray(new SubscriberMethodInfo[0]));
                }
            }).build();
    private static final EventBus INSTANCE = new EventBus();

    private static ThreadMode threadMode(Method method) {
        if (method.isAnnotationPresent(bqb.class)) {
            return method.getAnnotation(bqb.class).a();
        }
        if (method.isAnnotationPresent(Subscribe.class)) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            return subscribe.a() != ThreadMode.POSTING ? subscribe.a() : subscribe.threadMode();
        }
        if (method.isAnnotationPresent(EventSubscriber.class)) {
            return method.getAnnotation(EventSubscriber.class).threadMode();
        }
        return null;
    }

    public static EventBus a() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public void unregister(Object subscriber) {
        BUS.unregister(subscriber);
    }

    public void post(Object event) {
        BUS.post(event);
    }

    public void a(Object subscriber) {
        register(subscriber);
    }

    public boolean b(Object subscriber) {
        return BUS.isRegistered(subscriber);
    }

    public void c(Object subscriber) {
        unregister(subscriber);
    }

    public void d(Object event) {
        post(event);
    }
}
