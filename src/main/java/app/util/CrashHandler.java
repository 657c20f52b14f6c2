/*
 * Installs itself as the handler for uncaught exceptions in the process, writes a crash report and
 * then ends the process. init must run first, because it keeps a weak reference to the context and
 * the previous default handler. On a crash, handleException shows a toast from a new looper thread
 * and fills deviceInfo with the package version and the Build fields. It then writes that info and
 * the stack-trace chain to a timestamped file, trying external storage first and the app files
 * folder second, and posts the throwable on EventBus before the process is killed.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import apkmanager.stringen.v1.Hd47efa63;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import event.EventBus;

//全局异常捕获
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Single shared instance; the private constructor leaves getInstance as the only way to reach
	 * it.
	 */
	private static final CrashHandler instance = new CrashHandler();
	/**
	 * Filled by collectDeviceInfo and read by saveCrashLog. It is never cleared, so a repeated
	 * collection overwrites keys with the same name.
	 */
	private final Map deviceInfo = new HashMap();
	private final DateFormat dateFormat = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.getDefault());
	/**
	 * Weak, so the handler does not keep the context alive; get() can return null once the context
	 * has been collected.
	 */
	private WeakReference contextRef;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	//如果没有return false让系统处理
	private boolean handleException(Throwable throwable) {
		// Every non-null throwable gets a true result, so uncaughtException ends the process
		// instead of delegating.
		if (throwable == null) {
			return false;
		}
		// The toast runs on a fresh thread that prepares its own looper and blocks in loop. It can
		// show while the crashing thread waits out its three-second sleep.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText((Context) contextRef.get(), Hd47efa63._se_v1("").intern(), 1).show();
				Looper.loop();
			}
		}.start();
		
		collectDeviceInfo((Context) contextRef.get());
		saveCrashLog(throwable);
		EventBus.getInstance().post(Hd47efa63._se_v1("").intern(), throwable);
		return true;
	}

	private void saveCrashLog(Throwable throwable) {
		String subDir = Hd47efa63._se_v1("").intern();
		String TAG = Hd47efa63._se_v1("").intern();
		StringBuilder writer = new StringBuilder();

		// Each entry is written as the key, a separator string, the value and an end string, in
		// HashMap iteration order.
		for (Map.Entry entry : (Set<Map.Entry>) deviceInfo.entrySet()) {
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			writer.append(key);
			writer.append(Hd47efa63._se_v1("").intern());
			writer.append(value);
			writer.append(Hd47efa63._se_v1("").intern());
		}

		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		// printStackTrace already prints the "Caused by" sections, so each cause's trace appears a
		// second time after the top-level trace.
		for (Throwable _throwable = throwable.getCause(); _throwable != null; _throwable = _throwable.getCause()) {
			_throwable.printStackTrace(printWriter);
		}
		printWriter.close();
		writer.append(stringWriter.toString());

		long timestamp = System.currentTimeMillis();
		String time = dateFormat.format(new Date());
		// Adding the millisecond timestamp to the formatted date keeps two crashes with the same
		// formatted time apart, unless they share the same millisecond.
		String fileName = Hd47efa63._se_v1("").intern() + time + Hd47efa63._se_v1("").intern() + timestamp
				+ Hd47efa63._se_v1("").intern();
		String content = writer.toString();
		boolean saveSuccess = false;
		try {
			if (Environment.getExternalStorageState().equals(Hd47efa63._se_v1("").intern())) {
				String directory = FileStorage.getInstance().createSubDirectory(subDir);
				saveSuccess = writeToFile(directory, fileName, content);
			}
		} catch (Exception e) {
			Log.e(TAG, Hd47efa63._se_v1("").intern(), e);
		}
		// Falls back to a subfolder of the internal files folder in three cases: the external
		// state did not match, getting the directory threw, or the write failed. The context is
		// null-checked because the weak reference may have been cleared.
		if (!saveSuccess) {
			try {
				Context ref;
			    if (contextRef != null)
				ref = (Context) contextRef.get();
			    else ref = null;
				Context context = ref;
				if (context != null) {
					File directory = new File(context.getFilesDir(), subDir);
					saveSuccess = writeToFile(directory.getAbsolutePath(), fileName, content);
				}
			} catch (Exception e) {
				Log.e(TAG, Hd47efa63._se_v1("").intern(), e);
			}
		}
		if (!saveSuccess) {
			Log.e(TAG, Hd47efa63._se_v1("").intern() + fileName);
		}
	}

	/**
	 * Creates any missing directories, then writes the content in the platform default charset.
	 * Any exception, including the stream failing to open after a failed mkdirs, is logged and
	 * returned as false.
	 */
	private boolean writeToFile(String directory, String fileName, String content) {
		try {
			File file = new File(directory);
			if (!file.exists()) {
				file.mkdirs();
			}
			FileOutputStream outputStream = new FileOutputStream(new File(file, fileName));
			outputStream.write(content.getBytes());
			outputStream.close();
			return true;
		} catch (Exception e) {
			Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
			return false;
		}
	}

	public void collectDeviceInfo(Context context) {
		String TAG = Hd47efa63._se_v1("").intern();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (info != null) {
				String versionName = info.versionName;
				String versionCode = "" + info.versionCode;
				versionName = (versionName != null ? versionName : Hd47efa63._se_v1("").intern());
				deviceInfo.put(Hd47efa63._se_v1("").intern(), versionName);
				deviceInfo.put(Hd47efa63._se_v1("").intern(), versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, Hd47efa63._se_v1("").intern(), e);
		}

		// Every declared field of Build is read by reflection with a null receiver, so only static
		// fields succeed. An instance field or a null value throws; that field is logged and
		// skipped while the loop goes on.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + Hd47efa63._se_v1("").intern() + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, Hd47efa63._se_v1("").intern(), e);
			}
		}
	}

	public void init(Context context) {
		contextRef = new WeakReference(context);
		// The previous default handler must be saved before it is replaced, so that
		// uncaughtException can still delegate to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// Delegates only when handleException returns false, which means a null throwable, and a
		// previous handler exists. Otherwise the thread sleeps three seconds so the toast can
		// show, then kills its own process, with System.exit as a second stop.
		if (!handleException(throwable) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
			}
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}
}
