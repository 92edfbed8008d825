package com.evnotra.zwini;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evnotra.interact.ServiceFactory;
import com.evnotra.me.utils.MeServiceIml;
import com.evnotra.nurse.utils.StaticHolder;
import com.evnotra.train.utils.ExploreServiceIml;
import com.evnotra.zwini.activity.MainActivity;
import com.evnotra.zwini.utils.AppServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * The application: reads the server setting (assets/server.properties), fills StaticHolder's
 * support, registers the modules' services and starts the image loader and the router.
 */
public class NurseApplicationContext extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        StaticHolder.setSupport(createSupport(readHost()));

        ServiceFactory serviceFactory = new ServiceFactory();
        serviceFactory.setAppService(new AppServiceIml());
        serviceFactory.setMeService(new MeServiceIml());
        serviceFactory.setExploreService(new ExploreServiceIml());

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerRoutes();
        ARouter.init(this);
    }

    /**
     * ARouter finds the route indexes its compiler generates by scanning the APK's dex files, which
     * a run on the JVM does not have. As ARouter's build-time register plugin would, the indexes of
     * the library and of this module are registered before init.
     */
    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String index : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$zwini", "Providers$$zwini"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + index);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter's route indexes can't be registered", e);
        }
    }

    /**
     * The setting's host, e.g. "http://127.0.0.1:18080".
     */
    private String readHost() {
        Properties properties = new Properties();
        try (InputStream in = getAssets().open("server.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("assets/server.properties can't be read", e);
        }
        return properties.getProperty("host");
    }

    private StaticHolder.Support createSupport(String host) {
        StaticHolder.Support support = new StaticHolder.Support() {
            @Override
            public View getFlTabContentInMainActivity() {
                return MainActivity.flTabContent;
            }

            @Override
            public View getGroupTopInMainActivity() {
                return MainActivity.group_top;
            }
        };
        support.setApiHost(host);
        support.setNurseTrainRequestPrefix(host);
        support.setNurseCareRequestPrefix(host + "/care-nurse");
        support.setImagePrefix(host + "/media/");
        // Uploads go to the same server (the upload host without its scheme).
        String upHost = host.replaceFirst("^https?://", "");
        support.setUploadManager(new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{upHost}))
                .useHttps(host.startsWith("https"))
                .build()));
        return support;
    }
}
