/*
 * Resolves transport backends by name. It reads the TransportBackendDiscovery service's manifest
 * metadata into a map from backend name to factory class name, then loads that class by
 * reflection. It creates the backend from a context built by BackendConfig. Created backends are
 * kept in cache, so each name is built at most once per registry. MetadataLoader reads the
 * metadata lazily on the first lookup, keeps the result, and is reached through the synchronized
 * get.
 */
package app.transport.backend;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.datatransport.runtime.backends.BackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class BackendRegistry implements com.google.android.datatransport.runtime.backends.BackendRegistry {

    private final BackendConfig config;

    private final MetadataLoader metadataLoader;

    /**
     * Guarded by the synchronized get; a name whose factory cannot be found is never stored, so it
     * is looked up again on each call.
     */
    private final Map<String, TransportBackend> cache = new HashMap();

    BackendRegistry(Context applicationContext, BackendConfig backendConfig) {
        this(new MetadataLoader(applicationContext), backendConfig);
    }

    BackendRegistry(MetadataLoader metadataLoader, BackendConfig backendConfig) {
        super();
        this.metadataLoader = metadataLoader;
        this.config = backendConfig;
    }

    @Override
    public synchronized TransportBackend get(String backendName) {
        boolean containsKey = this.cache.containsKey(backendName);
        // Checking containsKey rather than testing for null means any stored value is returned as
        // is, even null, without creating the backend again.
        if (containsKey) {
            return this.cache.get(backendName);
        } else {
            BackendFactory backendFactory = this.metadataLoader.createBackend(backendName);
            if (backendFactory == null) {
                return null;
            } else {
                BackendConfig backendConfig = this.config;
                com.google.android.datatransport.runtime.backends.CreationContext context = backendConfig.createContext(backendName);
                TransportBackend backend = backendFactory.create(context);
                this.cache.put(backendName, backend);
                return backend;
            }
        }
    }

    static class MetadataLoader {
        private final Context context;

        /**
         * Null until first use; after that it holds the parsed map, which may be the empty map,
         * and the metadata is never read again.
         */
        private Map<String, String> backendNames = null;

        MetadataLoader(Context applicationContext) {
            super();
            this.context = applicationContext;
        }

        private Map<String, String> readBackendNames(Context context) {
            Bundle metadata = MetadataLoader.readMetadata(context);
            if (metadata == null) {
                Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                return Collections.EMPTY_MAP;
            } else {
                Map<String, String> map = new HashMap<>();
                // Keys whose values are not strings, or that lack the prefix, are skipped. When
                // two keys list the same name, the key iterated last wins, and keySet order is not
                // defined.
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    boolean isString = value instanceof String;
                    if (isString) {
                        String prefix = Hd47efa63._se_v1("").intern();
                        if (key.startsWith(prefix)) {
                            // Each listed backend name maps to the key without its 8-character prefix
                            for (String part : ((String) value).split(Hd47efa63._se_v1("").intern(), -1)) {
                                String trim = part.trim();
                                if (!trim.isEmpty()) {
                                    map.put(trim, key.substring(8));
                                }
                            }
                        }
                    }
                }
                return map;
            }
        }

        /**
         * Returns null, after logging a warning, when there is no PackageManager, no service info,
         * or the discovery service is not declared.
         */
        private static Bundle readMetadata(Context context) {
            String tag = Hd47efa63._se_v1("").intern();
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Log.w(tag, Hd47efa63._se_v1("").intern());
                return null;
            } else {
                Bundle metaData;
                try {
                    ServiceInfo serviceInfo = pm.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (serviceInfo == null) {
                        Log.w(tag, Hd47efa63._se_v1("").intern());
                        return null;
                    }
                    metaData = serviceInfo.metaData;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w(tag, Hd47efa63._se_v1("").intern());
                    metaData = null;
                }
                return metaData;
            }
        }

        BackendFactory createBackend(String backendName) {
            String instantiationFormat = Hd47efa63._se_v1("").intern();
            String constructorFormat = Hd47efa63._se_v1("").intern();
            String tag = Hd47efa63._se_v1("").intern();
            Map<String, String> names = this.getBackendNames();
            // An unknown name, including any name when the metadata was missing, gives null
            // without any reflection.
            String className = names.get(backendName);
            if (className == null) {
                return null;
            }
            try {
                // asSubclass throws ClassCastException for a class that is not a BackendFactory;
                // that type is not caught below, so it reaches the caller.
                Class<BackendFactory> cls = (Class<BackendFactory>) Class.forName(className).asSubclass(BackendFactory.class);
                // Only a no-argument constructor is looked up; one that is not accessible ends in
                // IllegalAccessException.
                Constructor<BackendFactory> declaredConstructor = cls.getDeclaredConstructor();
                return (BackendFactory) declaredConstructor.newInstance((Object[]) null);
            } catch (ClassNotFoundException e) {
                Log.w(tag, String.format(Hd47efa63._se_v1("").intern(), className), e);
            } catch (IllegalAccessException e) {
                Log.w(tag, String.format(instantiationFormat, className), e);
            } catch (InstantiationException e) {
                Log.w(tag, String.format(instantiationFormat, className), e);
            } catch (NoSuchMethodException e) {
                Log.w(tag, String.format(constructorFormat, className), e);
            } catch (InvocationTargetException e) {
                Log.w(tag, String.format(constructorFormat, className), e);
            }

            return null;
        }

        private Map<String, String> getBackendNames() {

            // This lazy read has no locking of its own; it relies on its callers being serialized,
            // as get is.
            if (this.backendNames == null) {
                this.backendNames = readBackendNames(this.context);
            }
            return this.backendNames;
        }
    }
}
