/*
 * Deletes the root method's environment folder, "env" under getFilesDir(), by walking it
 * depth-first. Symbolic links are detected through canonical paths, so a link is removed without
 * its target being entered.
 */
package com.renlara.rootmethod.gnulinux;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The root method's environment: a folder in the app's private storage.
 */
public class EnvSetup {

    static final String ENV_DIR = "env";

    /**
     * Deletes the environment folder with everything in it. Returns true when no environment is
     * left (also when there was none), false when something could not be deleted.
     */
    public static boolean removeEnv(Context context) {
        File env = new File(context.getFilesDir(), ENV_DIR);
        // When env never existed, delete returns false but !env.exists() is true, so the result is
        // still true.
        return delete(env) || !env.exists();
    }

    // A link inside the environment is removed itself; what it points to is left alone.
    private static boolean delete(File file) {
        // A link is not listed, so its target's contents are never touched, and listFiles returns
        // null for plain files, which ends the recursion there.
        File[] children = isLink(file) ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The child results are ignored: if a child survives, the parent is not empty and
                // its own delete below fails, which reports the failure.
                delete(child);
            }
        }
        return file.delete();
    }

    private static boolean isLink(File file) {
        try {
            // The parent is resolved through any links, but the last name is kept as it is.
            // Example: if env/lib links to /system/lib, inRealParent is <files>/env/lib, its
            // canonical form is /system/lib, and the two differ, so it counts as a link.
            File inRealParent = new File(file.getAbsoluteFile().getParentFile().getCanonicalFile(), file.getName());
            return !inRealParent.getCanonicalFile().equals(inRealParent);
        } catch (IOException e) {
            // When a path cannot be resolved it is treated as a link, so nothing is walked below
            // it and only the entry itself is deleted.
            return true;
        }
    }
}
