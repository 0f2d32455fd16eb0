package com.fenralia.app.appfactory.dexapplication;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The app's Application as a device runs it, in the start command (StartRunner) and in every test: Robolectric creates
 * this class in place of the manifest's MultipleDexApplication, whose name it bears with "Test" before it. Two things a
 * device does and Robolectric does not are set here, before the app starts:
 * <ul>
 * <li>Retrofit hands Call.enqueue's callbacks to the main looper only on its Android platform, which it picks once,
 * when its Platform class loads, and only on the Dalvik VM: that class is loaded here with the VM named so.</li>
 * <li>The app's own services (those its manifest declares) run as on a device, from every context of the app
 * ({@link Services}, the shadow of ContextImpl that robolectric.properties names): startService creates the service
 * once and hands each intent to its onStartCommand; bindService hands back the binder of its onBind, creating the
 * service with BIND_AUTO_CREATE, while a bind without that flag waits and connects once the service exists;
 * unbindService calls no onServiceDisconnected, and destroys a service that nothing started or holds. Robolectric
 * still records the started intents.</li>
 * <li>A new process starts with the tap guards' clocks at 0, while one JVM runs all tests: each test's app resets them,
 * so its first tap is not dropped as a repeat of the last test's.</li>
 * <li>A new process's EventBus has no main-thread delivery under way. In one JVM, a delivery the last test left queued
 * is dropped with its looper's messages, and the bus would wait for it forever: each test's app empties it.</li>
 * </ul>
 */
public class TestMultipleDexApplication extends MultipleDexApplication {

    static {
        // The real VM name is kept and put back, so only Platform's one-time check sees Dalvik.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // initialize=true runs Platform's static setup now, while the property says Dalvik. If
            // it loaded later, Retrofit would pick a platform whose callbacks do not come on the
            // main looper.
            Class.forName("retrofit2.Platform", true, TestMultipleDexApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // Without Retrofit on the class path the app cannot start, so the failure stops class
            // setup.
            throw new ExceptionInInitializerError(e);
        } finally {
            // Restored even on failure, so all other code reads the real name.
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The app's services that run: created once, each with the binder of its first onBind. */
    private final Map<ComponentName, Running> running = new HashMap<>();
    /** The binds to the app's services, connected or waiting for their service. */
    private final Map<ServiceConnection, Binding> bindings = new LinkedHashMap<>();

    /**
     * A running service. started marks a startService, which keeps the service alive through
     * unbinds. startId counts starts from 1.
     */
    private static final class Running {
        final Service service;
        IBinder binder;
        boolean started;
        int startId;

        Running(Service service) {
            this.service = service;
        }
    }

    /**
     * One bind. autoCreate comes from BIND_AUTO_CREATE. connected is set once the connection has
     * been told, so it is told only once.
     */
    private static final class Binding {
        final ComponentName name;
        final Intent intent;
        final boolean autoCreate;
        boolean connected;

        Binding(ComponentName name, Intent intent, int flags) {
            this.name = name;
            this.intent = intent;
            this.autoCreate = (flags & Context.BIND_AUTO_CREATE) != 0;
        }
    }

    /**
     * Returns the running service, creating it on first use through Robolectric (onCreate
     * included). Later intents reuse the same instance.
     */
    private Running run(ComponentName name, Intent intent) {
        Running service = running.get(name);
        if (service == null) {
            try {
                service = new Running(Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent).create().get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            running.put(name, service);
        }
        return service;
    }

    /** Connects the binds that wait for the service, if it runs. */
    private void connect(ComponentName name) {
        Running service = running.get(name);
        // Iterates over a copy, because a callback may bind or unbind and change the map.
        for (Map.Entry<ServiceConnection, Binding> bind : new ArrayList<>(bindings.entrySet())) {
            Binding binding = bind.getValue();
            // The identity check skips a bind that an earlier callback in this loop removed or
            // replaced.
            if (service != null && binding.name.equals(name) && !binding.connected && bindings.get(bind.getKey()) == binding) {
                binding.connected = true;
                // onBind runs once per service, with the first bind's intent. Later binds share
                // its binder.
                if (service.binder == null) {
                    service.binder = service.service.onBind(binding.intent);
                }
                if (service.binder != null) {
                    bind.getKey().onServiceConnected(name, service.binder);
                } else {
                    // A null binder is reported through onNullBinding, not onServiceConnected.
                    bind.getKey().onNullBinding(name);
                }
            }
        }
    }

    /** ContextImpl as a device runs it for the app's own services (see the class comment). */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class Services extends ShadowContextImpl {

        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            // super still records the intent, so Robolectric's started-intent checks keep working
            // for every service.
            ComponentName name = super.startService(service);
            ComponentName own = own(service);
            if (own != null) {
                // Copied now, so changes the caller makes after the call do not reach
                // onStartCommand.
                Intent intent = new Intent(service);
                post(app -> {
                    Running running = app.run(own, intent);
                    running.started = true;
                    // Flags are 0, and startId runs 1, 2, … for each start.
                    running.service.onStartCommand(intent, 0, ++running.startId);
                    // A start may have just created the service, so waiting binds without
                    // auto-create connect now.
                    app.connect(own);
                });
            }
            return name;
        }

        @Implementation
        @Override
        protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
            ComponentName own = own(service);
            if (own == null) {
                // Services of other packages are left to Robolectric.
                return super.bindService(service, connection, flags);
            }
            Binding binding = new Binding(own, new Intent(service), flags);
            // Recorded before the post, so an unbind that comes first removes it and the posted
            // work skips it.
            app().bindings.put(connection, binding);
            post(app -> {
                // Created only if this bind still stands and asked for auto-create.
                if (binding.autoCreate && app.bindings.get(connection) == binding) {
                    app.run(own, binding.intent);
                }
                app.connect(own);
            });
            // Always true for the app's own services, even for a bind that waits.
            return true;
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            // Removed at once, so pending connects skip this bind.
            Binding binding = app().bindings.remove(connection);
            if (binding == null) {
                super.unbindService(connection);
                return;
            }
            post(app -> {
                Running running = app.running.get(binding.name);
                // Another auto-create bind to the same service keeps it alive.
                for (Binding other : app.bindings.values()) {
                    if (other.name.equals(binding.name) && other.autoCreate) {
                        return;
                    }
                }
                // A started service is never destroyed here; only one that no start created or
                // kept.
                if (running != null && !running.started) {
                    app.running.remove(binding.name);
                    // onUnbind comes before onDestroy.
                    running.service.onUnbind(binding.intent);
                    running.service.onDestroy();
                }
            });
        }

        /** The component of the app's own service the intent names, or null. */
        private static ComponentName own(Intent intent) {
            // Resolved through the package manager, so implicit intents count too. A service of
            // another package gives null.
            ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
            return info == null || info.serviceInfo == null || !app().getPackageName().equals(info.serviceInfo.packageName)
                    ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }

        private static TestMultipleDexApplication app() {
            return (TestMultipleDexApplication) RuntimeEnvironment.getApplication();
        }

        /** As a device does, the service's calls come on the main thread after the caller's. */
        private static void post(Consumer<TestMultipleDexApplication> work) {
            TestMultipleDexApplication app = app();
            // The app is captured at the call, so the work runs on the app that was current then.
            new Handler(Looper.getMainLooper()).post(() -> work.accept(app));
        }
    }

    @Override
    public void onCreate() {
        // These static lastClickTime fields keep their value across tests in one JVM. 0 means no
        // tap yet.
        for (Class<?> guard : new Class<?>[]{com.fenralia.app.newsmodule.utils.NewsItemClickUtils.class,
                com.fenralia.app.newsmodule.utils.ComponentClickUtils.class, com.fenralia.app.assembly.clickutils.NoDoubleClickUtils.class,
                com.fenralia.app.assembly.util.FunKt.class}) {
            try {
                java.lang.reflect.Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            // EventBus.getDefault() is one instance per JVM, so its poster outlives the previous
            // test's app.
            Object poster = field(org.greenrobot.eventbus.EventBus.class, "mainThreadPoster").get(org.greenrobot.eventbus.EventBus.getDefault());
            Object queue = field(poster.getClass(), "queue").get(poster);
            java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            // Drains the queue. Pending events are dropped, not delivered.
            while (poll.invoke(queue) != null) {
            }
            // With handlerActive false, the next post starts delivery again instead of waiting for
            // a message that was dropped.
            field(poster.getClass(), "handlerActive").setBoolean(poster, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The resets come before super.onCreate(), since the app's start may already tap or post
        // events.
        super.onCreate();
    }

    /**
     * Returns the declared field made accessible. Throws NoSuchFieldException if the type does not
     * declare it.
     */
    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
