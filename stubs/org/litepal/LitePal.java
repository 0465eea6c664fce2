package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal (not served): the app only initializes it, so it only keeps the
 * application context that the ORM would open its database with.
 */
public final class LitePal {
    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
