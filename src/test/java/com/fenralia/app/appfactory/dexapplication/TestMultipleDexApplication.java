package com.fenralia.app.appfactory.dexapplication;

/**
 * The app's Application as a device runs it, in the start command (StartRunner) and in every test: Robolectric creates
 * this class in place of the manifest's MultipleDexApplication, whose name it bears with "Test" before it. Two things a
 * device does and Robolectric does not are set here, before the app starts:
 * <ul>
 * <li>Retrofit hands Call.enqueue's callbacks to the main looper only on its Android platform, which it picks once,
 * when its Platform class loads, and only on the Dalvik VM: that class is loaded here with the VM named so.</li>
 * <li>bindService creates the app's service and hands back the binder of its onBind, as Android does (Robolectric's
 * robolectric.bindRealServices) instead of a null binder.</li>
 * <li>A new process starts with the tap guards' clocks at 0, while one JVM runs all tests: each test's app resets them,
 * so its first tap is not dropped as a repeat of the last test's.</li>
 * <li>A new process's EventBus has no main-thread delivery under way. In one JVM, a delivery the last test left queued
 * is dropped with its looper's messages, and the bus would wait for it forever: each test's app empties it.</li>
 * </ul>
 */
public class TestMultipleDexApplication extends MultipleDexApplication {

    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestMultipleDexApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Override
    public void onCreate() {
        for (Class<?> guard : new Class<?>[]{com.fenralia.app.newsmodule.utils.NewsItemClickUtils.class,
                com.fenralia.app.newsmodule.utils.ComponentClickUtils.class, com.fenralia.app.assembly.clickutils.NoDoubleClickUtils.class}) {
            try {
                java.lang.reflect.Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            Object poster = field(org.greenrobot.eventbus.EventBus.class, "mainThreadPoster").get(org.greenrobot.eventbus.EventBus.getDefault());
            Object queue = field(poster.getClass(), "queue").get(poster);
            java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) {
            }
            field(poster.getClass(), "handlerActive").setBoolean(poster, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
