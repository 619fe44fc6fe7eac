/*
 * Supplies the object graph's singletons: one database, one ChannelsServer, and one
 * MessagingManager built over that same server, all built from the context given at construction.
 * Dagger calls a provider the first time an injected class needs its type, and @Singleton keeps
 * each one to a single instance per graph, so every class injected with a MessagingManager or a
 * ChannelsServer shares the same server.
 */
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
import me.welretor.ui.channels.ChannelJoinButton;
import me.welretor.ui.channels.ChannelMessagingFragment;
import me.welretor.ui.channels.ChannelRoomNetworkAdapter;
import me.welretor.ui.channels.MessageComposeLayout;

/**
 * The application's singletons, and the classes that inject themselves from them.
 */
@Module(injects = {CollateralDao.class, ProductDao.class, MessagingManager.class, ChannelsServer.class,
        ChannelMessagingFragment.class, MessageComposeLayout.class, ChannelJoinButton.class, ChannelRoomNetworkAdapter.class})
public class WelreTorModule {

    // WelreTorApplication passes itself here, so each provider builds on the application context.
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
