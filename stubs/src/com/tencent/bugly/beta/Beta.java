/* Stand-in for Bugly's upgrade SDK entry: only the static field the app sets. */
package com.tencent.bugly.beta;

public class Beta {

    /** Layout of the upgrade dialog. */
    public static int upgradeDialogLayoutId;
}
