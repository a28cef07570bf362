package com.jalvetec;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.util.inject.Injector;

/**
 * The runner of {@link AppHarness}: Robolectric's own, creating the manifest's Application
 * (JalvetecApplication). While that class is not in the build (it waits for the design part, see the
 * README), tests run with {@link AppHarness.HostApplication} instead, so the built module apps start.
 * Umeng's served jar (class version 51) carries methods without stack map frames, which a JVM
 * refuses (VerifyError in MobclickAgent); Robolectric passes packages it does not instrument through
 * unchanged, so com.umeng is instrumented here: its rewrite computes the frames.
 */
public class AppHarnessRunner extends RobolectricTestRunner {

    static final String MANIFEST_APPLICATION = "com.jalvetec.combination.application.JalvetecApplication";

    private static Injector injector;

    public AppHarnessRunner(Class<?> testClass) throws InitializationError {
        super(testClass, injector());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("com.umeng")
                // the runner lives outside the sandbox; saying so also keeps the harness's sandbox (and the
                // program's statics in it) apart from the plain runner's tests
                .doNotAcquireClass(AppHarnessRunner.class.getName())
                .build();
    }

    private static synchronized Injector injector() {
        if (injector == null) {
            ConfigurationStrategy strategy = defaultInjector().build().getInstance(ConfigurationStrategy.class);
            injector = defaultInjector().bind(ConfigurationStrategy.class, new HostStrategy(strategy)).build();
        }
        return injector;
    }

    static boolean manifestApplicationBuilt() {
        try {
            Class.forName(MANIFEST_APPLICATION, false, AppHarnessRunner.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    private static final class HostStrategy implements ConfigurationStrategy {
        private final ConfigurationStrategy inner;

        HostStrategy(ConfigurationStrategy inner) {
            this.inner = inner;
        }

        @Override
        public Configuration getConfig(Class<?> testClass, Method method) {
            Configuration configuration = inner.getConfig(testClass, method);
            Config config = configuration.get(Config.class);
            if (manifestApplicationBuilt() || !Config.Builder.isDefaultApplication(config.application())) {
                return configuration;
            }
            Map<Class<?>, Object> map = new LinkedHashMap<>(configuration.map());
            map.put(Config.class, new Config.Builder(config).setApplication(AppHarness.HostApplication.class).build());
            return new Configuration() {
                @Override
                public <T> T get(Class<T> key) {
                    return key.cast(map.get(key));
                }

                @Override
                public Collection<Class<?>> keySet() {
                    return map.keySet();
                }

                @Override
                public Map<Class<?>, Object> map() {
                    return map;
                }
            };
        }
    }
}
