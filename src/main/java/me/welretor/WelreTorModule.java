package me.welretor;

import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import me.welretor.api.ChannelsServer;
import me.welretor.cache.channels.MessagingManager;
import me.welretor.db.DDSquidDatabase;
import me.welretor.db.dao.CollateralDao;
import me.welretor.db.dao.ProductDao;

/**
 * The application's singletons, and the classes that inject themselves from them.
 */
@Module(injects = {CollateralDao.class, ProductDao.class, MessagingManager.class, ChannelsServer.class})
public class WelreTorModule {

    private final Context mContext;

    public WelreTorModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    DDSquidDatabase provideSquidDatabase() {
        return new DDSquidDatabase(mContext);
    }

    /** The channels server's stand-in: one in-memory server for the whole app. */
    @Provides
    @Singleton
    ChannelsServer provideChannelsServer() {
        return new ChannelsServer();
    }

    @Provides
    @Singleton
    MessagingManager provideMessagingManager(ChannelsServer server) {
        return new MessagingManager(mContext, server);
    }
}
