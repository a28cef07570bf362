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
 * The program's storage paths are computed once, in static initialisers, from the external storage,
 * which is each test's own folder: their classes are instrumented too, so that the harness can run
 * those initialisers anew for each test ({@link #STORAGE_PATHS}), as they are for the editors' managers
 * ({@link #EDITOR_STATE}).
 */
public class AppHarnessRunner extends RobolectricTestRunner {

    /** The classes that keep storage paths, of the program's start (then those that read the Application). */
    public static final String[] STORAGE_PATHS = {"com.jalvetec.laihuabase.constants.StorageConstants",
            "com.jalvetec.laihuabase.constants.ValueOf$RESOURCE_PATH",
            "com.jalvetec.kt.module.base.utils.LhStorageManager",
            "com.jalvetec.kt.module.entity.constants.StorageConstants"};

    /**
     * The objects that keep the last illustrate or record editor's template, scenes and clips, and the
     * cloud materials' tab pages, and the users' models' keeper with its observers, the last test's
     * screens never closed, which a list arriving later still reaches (their toasts) (made once a
     * process: the last test's screen still holds them).
     */
    public static final String[] EDITOR_STATE = {"com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr",
            "com.jalvetec.video.module.creative.core.mgr.IllustrateMgr",
            "com.jalvetec.video.module.creative.core.mgr.IllustrateCacheMgr",
            "com.jalvetec.recordedit.manager.EditVideoInfoMgr",
            "com.jalvetec.kt.module.mine.ui.material.CloudMaterialFragmentsKt",
            "com.jalvetec.kt.module.meta.home.utils.ModelController"};

    public AppHarnessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder config = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        for (String name : STORAGE_PATHS) config.addInstrumentedClass(name);
        for (String name : EDITOR_STATE) config.addInstrumentedClass(name);
        return config.addInstrumentedPackage("com.umeng")
                // the runner lives outside the sandbox; saying so also keeps the harness's sandbox (and the
                // program's statics in it) apart from the plain runner's tests
                .doNotAcquireClass(AppHarnessRunner.class.getName())
                .build();
    }
}
