/*
 * Sets up app-wide services once the process starts and gives the rest of the app a static handle
 * to the Application. onCreate stores the instance before anything else runs, so getInstance
 * returns null until onCreate has run. It then sets up permissions, swipe-back, networking and the
 * LitePal database.
 */
package com.lanrelio.calligraphy.dictionary;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.lanrelio.calligraphy.dictionary.util.FileUtils;
import com.lanrelio.calligraphy.dictionary.util.NetworkInitializer;

import com.hjq.permissions.XXPermissions;

import androidx.multidex.MultiDex;

import org.litepal.LitePal;

public class App extends Application {
    private static App instance;


    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed in attachBaseContext, which runs before onCreate, so
        // classes stored in secondary dex files can be loaded on older platform versions.
        MultiDex.install(this);
    }

    public String getSavePath(){
        // The path is a folder named after the app_name string inside the shared Pictures
        // directory. The result of ensureDirectory is only printed, so the path is returned
        // whether or not the folder exists.
        String usedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" +getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirectory(usedPath));
        return usedPath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XXPermissions.setScopedStorage(true);
        QMUISwipeBackActivityManager.init(this);
        NetworkInitializer.initNetwork(this);
        LitePal.initialize(this);
    }
}
