/*
 * Stores and loads typed values in SharedPreferences files, where each CacheHelper.Key gives a
 * file name, an entry name, a value and a multi-process flag. Reads go through get and read. They
 * reuse one cached SharedPreferences per file, try a second lookup for multi-process keys, and
 * copy any found value back into the key. Writes go through save or saveNow, which group keys by
 * file into one Editor each and commit them. When save is called on the main thread, the work is
 * queued on MainThreadDispatcher and runs on CommonWorkingThread; on other threads it commits
 * inline.
 */
package com.tencent.tpns.baseapi.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;
import com.tencent.tpns.baseapi.base.util.CacheHelper;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TGlobalHelper;
import com.tencent.tpns.baseapi.base.util.TTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class PreferenceCache {
    /**
     * Holds one SharedPreferences per file name so repeat getPrefs calls skip the Context lookup;
     * a ConcurrentHashMap lets threads share it, and nothing here removes entries.
     */
    private static final Map<String, SharedPreferences> preferencesByFile = new java.util.concurrent.ConcurrentHashMap();
    
    /**
     * Returns the stored value when read finds one, else paramKey.value as it stands; since read
     * calls set on success, a later get may see that value either way.
     */
    public static <T> T get(Context paramContext, CacheHelper.Key<T> paramKey)
    {
        T object = read(paramContext, paramKey);
        if (object != null) {
            return object;
        }
        return paramKey.value;
    }
    
    /**
     * Returns null when prefs are null, the entry is absent, the default is null or of another
     * type than Boolean, String, Integer, Long or Float, or the getter throws. For example, getInt
     * throws ClassCastException on an entry stored as a String, and that is swallowed. The
     * default's type picks the getter, so an Integer default reads with getInt.
     */
    private static <T> T readPref(SharedPreferences paramSharedPreferences, String paramString, T paramT)
    {
        if ((paramSharedPreferences != null) && (paramSharedPreferences.contains(paramString)))
        {
            try
            {
                if ((paramT instanceof Boolean)) {
                    return (T) Boolean.valueOf(paramSharedPreferences.getBoolean(paramString, ((Boolean)paramT).booleanValue()));
                }
                if ((paramT instanceof String)) {
                    return (T) paramSharedPreferences.getString(paramString, (String)paramT);
                }
                if ((paramT instanceof Integer)) {
                    return (T) Integer.valueOf(paramSharedPreferences.getInt(paramString, ((Integer)paramT).intValue()));
                }
                if ((paramT instanceof Long)) {
                    return (T) Long.valueOf(paramSharedPreferences.getLong(paramString, ((Long)paramT).longValue()));
                }
                if ((paramT instanceof Float)) {
                    return (T) Float.valueOf(paramSharedPreferences.getFloat(paramString, ((Float)paramT).floatValue()));
                }
            }
            catch (Throwable localThrowable) {}
        }
        return null;
    }
    
    /**
     * Builds one task that writes every key and commits per file; paramBoolean true posts it to
     * MainThreadDispatcher, false runs it on the calling thread. Errors while building or
     * dispatching are swallowed.
     */
    private static void writePrefs(final Context paramContext, boolean paramBoolean, final CacheHelper.Key<?>... paramVarArgs)
    {
        try
        {
            TTask localTTask = new TTask()
            {
                public void TRun()
                {

                    String tag = Hd47efa63._se_v1("").intern();
                    try
                    {
                        // Keys of one file share one Editor and one commit; keys in files A, A, B
                        // give two editors and two commits.
                        Map localHashMap = new java.util.HashMap();
                        CacheHelper.Key<?>[] keys = paramVarArgs;
                        int i = keys.length;
                        for (int j = 0; j < i; j++)
                        {
                            CacheHelper.Key localKey = keys[j];
                            SharedPreferences.Editor localEditor = (SharedPreferences.Editor)localHashMap.get(localKey.file);
                            if (localEditor == null)
                            {
                                SharedPreferences prefs = PreferenceCache.getPrefs(paramContext, localKey.file);
                                // If getPrefs yields null (empty name or no Context), the editor
                                // stays null, nothing is mapped, and putValue ignores the key.
                                if (prefs != null)
                                {
                                    localEditor = prefs.edit();
                                    localHashMap.put(localKey.file, localEditor);
                                }
                            }
                            PreferenceCache.putValue(localEditor, localKey.name, localKey.value);
                        }
                        Iterator fileIterator = localHashMap.keySet().iterator();
                        while (fileIterator.hasNext())
                        {
                            String str = (String)fileIterator.next();
                            SharedPreferences.Editor localEditor = (SharedPreferences.Editor)localHashMap.get(str);
                            // commit blocks and returns false on a failed write; a failure is only
                            // logged with its file name, and the loop still commits the other
                            // files.
                            if ((localEditor != null) && (!localEditor.commit()))
                            {
                                TBaseLogger.w(tag, Hd47efa63._se_v1("").intern() + str);
                            }
                        }
                        return;
                    }
                    catch (Throwable localThrowable)
                    {
                        // Any exception stops the remaining puts and commits and is logged, not
                        // rethrown.
                        TBaseLogger.w(tag, Hd47efa63._se_v1("").intern() + localThrowable.getMessage());
                    }
                }
            };
            if (paramBoolean) {
                MainThreadDispatcher.post(localTTask, false);
            } else {
                localTTask.run();
            }
        }
        catch (Throwable localThrowable) {}
    }
    
    /**
     * Null or empty input does nothing. On the main thread the commit is deferred so disk writes
     * happen off that thread; elsewhere it commits before returning, as saveNow does.
     */
    public static void save(Context paramContext, CacheHelper.Key<?>... paramVarArgs)
    {
        if ((paramVarArgs != null) && (paramVarArgs.length > 0)) {
            if (isMainThread())
            {
                TBaseLogger.d(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                writePrefs(paramContext, true, paramVarArgs);
            }
            else
            {
                saveNow(paramContext, paramVarArgs);
            }
        }
    }
    
    /**
     * Compares the id of the main looper's thread with the current thread's id. If that throws, it
     * logs and answers true, so save takes the deferred path.
     */
    private static boolean isMainThread()
    {
        try
        {
            long l1 = Looper.getMainLooper().getThread().getId();
            long l2 = Thread.currentThread().getId();
            return l1 == l2;
        }
        catch (Throwable localThrowable)
        {
            String str = Hd47efa63._se_v1("").intern() + localThrowable.getMessage();
            TBaseLogger.w(Hd47efa63._se_v1("").intern(), str);
        }
        return true;
    }
    
    /**
     * Reads the cached per-file prefs first, and only multiProcess keys get a second read through
     * getMultiProcessPrefs when the first finds nothing. A found value is written into the key
     * with set. Null means nothing usable was found, and the key is then left untouched.
     */
    public static <T> T read(Context paramContext, CacheHelper.Key<T> paramKey)
    {
        SharedPreferences localSharedPreferences = getPrefs(paramContext, paramKey.file);
        T t = readPref(localSharedPreferences, paramKey.name, paramKey.value);
        if ((t == null) && (paramKey.multiProcess)) {
            t = readPref(getMultiProcessPrefs(paramContext, paramKey.file), paramKey.name, paramKey.value);
        }
        if (t != null) {
            paramKey.set(t);
        }
        if (t != null) {
            return t;
        }
        return null;
    }
    
    private static void warmUp(Context paramContext, String paramString) {}
    
    /**
     * Commits on the caller's thread and returns only after each file's commit; null or empty
     * input is a no-op.
     */
    public static void saveNow(Context paramContext, CacheHelper.Key<?>... paramVarArgs)
    {
        if ((paramVarArgs != null) && (paramVarArgs.length > 0)) {
            writePrefs(paramContext, false, paramVarArgs);
        }
    }
    
    /**
     * A null value removes the entry instead of writing it. Values of any type other than Boolean,
     * String, Integer, Long or Float are skipped without error, and a null editor skips
     * everything.
     */
    private static <T> void putValue(SharedPreferences.Editor paramEditor, String paramString, T paramT)
    {
        if (paramEditor != null)
        {
            if (paramT == null)
            {
                paramEditor.remove(paramString);
                return;
            }
            if ((paramT instanceof Boolean))
            {
                paramEditor.putBoolean(paramString, ((Boolean)paramT).booleanValue());
            }
            else if ((paramT instanceof String))
            {
                paramEditor.putString(paramString, (String)paramT);
            }
            else if ((paramT instanceof Integer))
            {
                paramEditor.putInt(paramString, ((Integer)paramT).intValue());
            }
            else if ((paramT instanceof Long))
            {
                paramEditor.putLong(paramString, ((Long)paramT).longValue());
            }
            else if ((paramT instanceof Float))
            {
                paramEditor.putFloat(paramString, ((Float)paramT).floatValue());
                return;
            }
        }
    }
    
    /**
     * Resolves a Context through TGlobalHelper and returns null if none is found; unlike getPrefs
     * it neither caches the result nor checks the file name.
     */
    private static SharedPreferences getMultiProcessPrefs(Context paramContext, String paramString)
    {
        paramContext = TGlobalHelper.getContext(paramContext);
        if (paramContext != null)
        {
            // mode 4 is Context.MODE_MULTI_PROCESS
            paramContext.getSharedPreferences(paramString, 4);
            return paramContext.getSharedPreferences(paramString, 0);
        }
        return null;
    }
    
    /**
     * Returns null for a null or empty file name, or when no Context resolves. Two threads can
     * both miss the cache and both put, in which case the later put replaces the earlier.
     */
    private static SharedPreferences getPrefs(Context paramContext, String paramString)
    {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        Map<String, SharedPreferences> cache = preferencesByFile;
        SharedPreferences localSharedPreferences = cache.get(paramString);
        if (localSharedPreferences != null) {
            return localSharedPreferences;
        }
        paramContext = TGlobalHelper.getContext(paramContext);
        if (paramContext != null)
        {
            localSharedPreferences = paramContext.getSharedPreferences(paramString, 0);
            cache.put(paramString, localSharedPreferences);
            warmUp(paramContext, paramString);
            return localSharedPreferences;
        }
        return null;
    }
    
    /**
     * Queues runnables and runs them in batches on a worker thread. post appends to pending and
     * sends message 1 to a Handler on the main looper. That Handler hands a flush to
     * CommonWorkingThread, and drain then runs everything queued so far. Several posts made before
     * the message is handled collapse into one batch.
     */
    private static class MainThreadDispatcher
    {
        private static Handler handler;
        private static final Object handlerLock = new Object();
        private static final LinkedList<Runnable> pending = new LinkedList();
        private static boolean firstPost = true;
        private static final Object runLock = new Object();
        
        static void flush()
        {
            drain();
        }
        
        public static void post(Runnable paramRunnable, boolean paramBoolean)
        {
            try
            {
                // If no Handler exists the runnable is dropped silently.
                Handler localHandler = getHandler();
                if (localHandler == null) {
                    return;
                }
                synchronized (handlerLock)
                {
                    // Appending and sending under handlerLock pairs with drain, which copies,
                    // clears and removes messages under the same lock, so every queued runnable
                    // either joins a batch or has a message sent after the last removal.
                    pending.add(paramRunnable);
                    // With paramBoolean and firstPost both true the message waits 100 ms so more
                    // posts can join; writePrefs passes false, so its posts send at once.
                    if ((paramBoolean) && (firstPost)) {
                        localHandler.sendEmptyMessageDelayed(1, 100L);
                    } else {
                        localHandler.sendEmptyMessage(1);
                    }
                }
                return;
            }
            catch (Throwable localThrowable)
            {
                TBaseLogger.w("", Hd47efa63._se_v1("").intern() + localThrowable.getMessage());
            }
        }
        
        /**
         * Creates the main-looper Handler lazily, checking again under handlerLock so concurrent
         * first callers build only one.
         */
        private static Handler getHandler()
        {
            if (handler == null) {
                synchronized (handlerLock)
                {
                    if (handler == null) {
                        handler = new MainHandler(Looper.getMainLooper());
                    }
                }
            }
            return handler;
        }
        
        private static void drain()
        {
            try
            {
                System.currentTimeMillis();
                // runLock stops two flushes from running batches at once on different worker
                // threads, so runnables run in the order they were posted.
                synchronized (runLock)
                {
                    LinkedList localLinkedList;
                    synchronized (handlerLock)
                    {
                        LinkedList<Runnable> pendingRunnables = pending;
                        // The queue is copied and cleared under handlerLock but run outside it, so
                        // posts made during a batch are not blocked and go into the next batch.
                        localLinkedList = (LinkedList)pendingRunnables.clone();
                        pendingRunnables.clear();
                        Handler localHandler = getHandler();
                        if (localHandler != null) {
                            // Messages still waiting would only trigger an empty drain, since
                            // their runnables are in this batch; later posts send a fresh message.
                            localHandler.removeMessages(1);
                        }
                    }
                    if (localLinkedList.size() > 0)
                    {
                        Iterator localIterator = localLinkedList.iterator();
                        while (localIterator.hasNext())
                        {
                            ((Runnable)localIterator.next()).run();
                        }
                    }
                }
                return;
            }
            catch (Throwable localThrowable)
            {
                String str = Hd47efa63._se_v1("").intern();
                TBaseLogger.w(str, Hd47efa63._se_v1("").intern() + localThrowable.getMessage());
            }
        }
        
        private static class MainHandler
                extends Handler
        {
            MainHandler(Looper paramLooper)
            {
                super(paramLooper);
            }
            
            public void handleMessage(Message paramMessage)
            {
                // Only message 1 is acted on; the main thread just schedules the flush, and the
                // runnables run on CommonWorkingThread.
                if (paramMessage.what == 1)
                {
                    CommonWorkingThread.getInstance().execute(new TTask()
                    {
                        public void TRun()
                        {
                            PreferenceCache.MainThreadDispatcher.flush();
                        }
                    });
                }
            }
        }
    }
}
