package com.zalrinix.system.problemfix.cleaner;

import java.io.File;
import java.io.FileFilter;

/**
 * Base of the providers that pick files of one type under a root folder.
 */
public abstract class TypedFileInfoProvider {
    public TypedFileInfoProvider(File rootFile) {
    }

    public void setFileFilter(FileFilter fileFilter) {
    }

    /** True when the file is one this provider reports. */
    public abstract boolean isFilteredFile(File file);
}
