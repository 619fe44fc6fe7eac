package me.welretor;

import android.app.Application;

import dagger.ObjectGraph;

/**
 * The application: holds the Dagger object graph that the DAOs, views and fragments inject
 * themselves from.
 */
public class WelreTorApplication extends Application {

    private static WelreTorApplication sInstance;

    private ObjectGraph mObjectGraph;

    public static WelreTorApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        sInstance = this;
        // Built once per process. Calls to inject and get must wait until onCreate has run.
        mObjectGraph = ObjectGraph.create(new WelreTorModule(this));
    }

    public void inject(Object object) {
        // Fills the object's injected fields. Only classes named in the module's injects are
        // accepted.
        mObjectGraph.inject(object);
    }

    /** The graph's instance of a type that WelreTorModule lists in its injects. */
    public <T> T get(Class<T> type) {
        return mObjectGraph.get(type);
    }
}
