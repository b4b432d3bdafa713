package brirotia.com.zuluoji;

import backend.TestBackend;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner of the app's tests: starts the backend stand-in (TestBackend) before any app
 * class loads, and leaves the backend's package to the JVM's own class loader so that all tests
 * share the one running server. After each test it clears the app's static state that outlives a
 * test in the shared sandbox: the screens still subscribed to the event bus, the pre-inflated tab
 * views and the last click time (each test's clock starts again).
 */
public class AppRunner extends RobolectricTestRunner {
    static {
        TestBackend.SERVER.baseUrl();
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            ClassLoader app = bootstrappedMethod.getDeclaringClass().getClassLoader();
            Object bus = app.loadClass("org.greenrobot.eventbus.EventBus").getMethod("getDefault").invoke(null);
            Map<?, ?> subscribers = (Map<?, ?>) field(bus.getClass(), "typesBySubscriber").get(bus);
            Method unregister = bus.getClass().getMethod("unregister", Object.class);
            for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
                unregister.invoke(bus, subscriber);
            }
            field(app.loadClass("brirotia.com.zuluoji.zuluoji_client.ui.home.Frag_home"), "homeView").set(null, null);
            field(app.loadClass("brirotia.com.zuluoji.zuluoji_client.ui.new_order.FragOrder"), "currentView").set(null, null);
            field(app.loadClass("brirotia.com.zuluoji.zuluoji_client.ui.mine.new_version.FragNewMine"), "rootView").set(null, null);
            field(app.loadClass("brirotia.com.zuluoji.utils.ClickUtils"), "lastClickTime").set(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
