package com.zalrinix.system.problemfix.fixsystem.fros;

import java.io.Serializable;

/** A package found by a scan, passed to the result screen in the "extra_viruses" list. */
public class Virus implements Serializable {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
