package brirotia.com.zuluoji;

import backend.TestBackend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner of the app's tests: starts the backend stand-in (TestBackend) before any app
 * class loads, and leaves the backend's package to the JVM's own class loader so that all tests
 * share the one running server.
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
}
