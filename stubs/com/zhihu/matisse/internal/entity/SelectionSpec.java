/* Stand-in for Matisse (not served): working replacement that picks images/videos from MediaStore, written from its callers in this project. */
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/** What the current pick allows: one shared set of settings. */
public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean showSingleMediaType;
    public int themeId;
    public boolean countable;
    public int maxSelectable;
    public List<Filter> filters;
    public boolean originalable;
    public int originalMaxSize;
    public ImageEngine imageEngine;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** The settings back at their defaults. */
    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        mimeTypeSet = EnumSet.allOf(MimeType.class);
        showSingleMediaType = false;
        themeId = 0;
        countable = false;
        maxSelectable = 1;
        filters = new ArrayList<>();
        originalable = false;
        originalMaxSize = Integer.MAX_VALUE;
        imageEngine = new GlideEngine();
    }

    public boolean onlyShowImages() {
        for (MimeType t : mimeTypeSet) if (t.isVideo()) return false;
        return showSingleMediaType;
    }

    public boolean onlyShowVideos() {
        for (MimeType t : mimeTypeSet) if (!t.isVideo()) return false;
        return showSingleMediaType;
    }
}
