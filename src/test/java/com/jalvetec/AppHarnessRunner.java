package com.jalvetec;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner of {@link AppHarness}: Robolectric's own, creating the manifest's Application
 * (JalvetecApplication). Umeng's served jar (class version 51) carries methods without stack map
 * frames, which a JVM refuses (VerifyError in MobclickAgent); Robolectric passes packages it does not
 * instrument through unchanged, so com.umeng is instrumented here: its rewrite computes the frames.
 */
public class AppHarnessRunner extends RobolectricTestRunner {

    public AppHarnessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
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
}
