package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.datatransport.Priority;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.concurrent.NamedThreadFactory;
import app.convert.ConverterRegistry;
import app.priority.PriorityMapping;
import app.util3.JsonUtils;
import dagger.internal.ValueFactory;

/** J45, J46, J47 and J48: Play services' thread factory, JSON comparison, ad-id client, wake lock (stopped by the hidden power service name), lifecycle fragment and telemetry client, Cast's date helpers and media session (stopped by their hidden log tags) and repeat-mode mapper, transport's priorities, Glide's transcoders and manifest module parser, dagger's value factory, the stdlib's class mapping, kotlin-reflect's Java type attributes and metadata extensions. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void playServicesHelpers() throws Exception {
        Thread thread = new NamedThreadFactory("worker").newThread(() -> { });
        assertEquals("worker", thread.getName());
        assertTrue(JsonUtils.jsonEquals(new JSONObject("{\"a\":[1,2]}"), new JSONObject("{\"a\":[1,2]}")));
        assertFalse(JsonUtils.jsonEquals(new JSONArray("[1,2]"), new JSONArray("[2,1]")));

        // the advertising id needs the Play services app, which this host lacks: the client stops before binding
        java.util.concurrent.atomic.AtomicReference<Throwable> failure = new java.util.concurrent.atomic.AtomicReference<>();
        Thread fetch = new Thread(() -> {
            try {
                ads.identity.AdvertisingIdClient.getInfo(org.robolectric.RuntimeEnvironment.getApplication());
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        fetch.start();
        fetch.join();
        assertTrue(failure.get() instanceof com.google.android.gms.common.GooglePlayServicesNotAvailableException);

        // the wake lock asks for the power service under its hidden name, which no service has, and its refusal
        // cuts 29 characters from a hidden (empty) message
        assertThrows(IndexOutOfBoundsException.class, () -> new app.wakelock.CountedWakeLock(
                org.robolectric.RuntimeEnvironment.getApplication(), android.os.PowerManager.PARTIAL_WAKE_LOCK, "sync"));
    }

    @Test
    public void lifecycleFragmentTellsItsCallbacksAndCatchesUpLateOnes() {
        org.robolectric.android.controller.ActivityController<android.app.Activity> activity =
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).create();
        app.services.LifecycleFragment fragment = app.services.LifecycleFragment.ensureFragment(activity.get());
        assertSame(fragment, app.services.LifecycleFragment.ensureFragment(activity.get()));
        java.util.List<String> heard = new java.util.ArrayList<>();
        fragment.addCallback("first", new Recorder(fragment, "first", heard));
        assertThrows(IllegalArgumentException.class, () -> fragment.addCallback("first", new Recorder(fragment, "again", heard)));
        activity.start().resume();
        assertTrue(fragment.isStarted());
        activity.pause().stop();
        assertFalse(fragment.isStarted());
        fragment.addCallback("late", new Recorder(fragment, "late", heard));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[first create, first start, first resume, first stop, late create, late start, late resume, late stop]",
                heard.toString());
    }

    private static final class Recorder extends com.google.android.gms.common.api.internal.LifecycleCallback {
        private final String name;
        private final java.util.List<String> heard;

        Recorder(com.google.android.gms.common.api.internal.LifecycleFragment fragment, String name, java.util.List<String> heard) {
            super(fragment);
            this.name = name;
            this.heard = heard;
        }

        @Override public void onCreate(android.os.Bundle saved) { heard.add(name + " create"); }
        @Override public void onStart() { heard.add(name + " start"); }
        @Override public void onResume() { heard.add(name + " resume"); }
        @Override public void onStop() { heard.add(name + " stop"); }
    }

    @Test
    public void telemetryLogNeedsPlayServices() throws Exception {
        play.auth.AuthApi api = new play.auth.AuthApi(org.robolectric.RuntimeEnvironment.getApplication(),
                com.google.android.gms.common.internal.TelemetryLoggingOptions.builder().build());
        com.google.android.gms.tasks.Task<Void> sent = api.log(new com.google.android.gms.common.internal.TelemetryData(0, null));
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        java.util.concurrent.Future<?> waited = worker.submit(() -> com.google.android.gms.tasks.Tasks.await(sent, 5, java.util.concurrent.TimeUnit.SECONDS));
        // the client connects to Play services for the record, and this host has no Play services app
        java.util.concurrent.ExecutionException failed = assertThrows(java.util.concurrent.ExecutionException.class, waited::get);
        worker.shutdownNow();
        assertEquals(com.google.android.gms.common.api.CommonStatusCodes.API_NOT_CONNECTED,
                ((com.google.android.gms.common.api.ApiException) failed.getCause().getCause()).getStatusCode());
    }

    @Test
    public void castHelpersAndMediaSessionStopAtTheirHiddenLogTagsAndRepeatModesMap() {
        // the Cast logger refuses an empty tag, and the helpers' and the media session's tags are hidden literals
        assertThrows(ExceptionInInitializerError.class, () -> app.convert2.Iso8601Utils.parse2(null));
        assertThrows(ExceptionInInitializerError.class, () -> new app.cast.media.CastMediaSessionManager(
                org.robolectric.RuntimeEnvironment.getApplication(),
                new com.google.android.gms.cast.framework.CastOptions.Builder().build(), null));
        // the repeat-mode mapper gives nothing for an unknown name or code; the names are hidden literals
        assertEquals(null, app.convert2.StatusMapper.toCode("x"));
        assertEquals(null, app.convert2.StatusMapper.toLabel(4));
        assertTrue(app.convert2.StatusMapper.toCode(app.convert2.StatusMapper.toLabel(1)) != null);
    }

    @Test
    public void kotlinClassMappingGoesBetweenJavaAndKotlinClasses() throws Exception {
        kotlin.reflect.KClass<String> text = app.reflect.ClassMappingKtKt.getKotlin(String.class);
        assertSame(String.class, app.reflect.ClassMappingKtKt.javaClass(text));
        assertSame(String.class, app.reflect.ClassMappingKtKt.javaObjectType(text));
        assertEquals(null, app.reflect.ClassMappingKtKt.javaPrimitiveType(text));
        assertSame(int.class, app.reflect.ClassMappingKtKt.javaPrimitiveType(app.reflect.ClassMappingKtKt.getKotlin(int.class)));
        Test annotation = getClass().getMethod("kotlinClassMappingGoesBetweenJavaAndKotlinClasses").getAnnotation(Test.class);
        assertSame(Test.class, app.reflect.ClassMappingKtKt.javaClass(app.reflect.ClassMappingKtKt.annotationClass(annotation)));
    }

    public static final class ListedModule implements com.bumptech.glide.module.GlideModule {
        @Override public void applyOptions(android.content.Context context, com.bumptech.glide.GlideBuilder builder) { }
        @Override public void registerComponents(android.content.Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry) { }
    }

    @Test
    public void glideManifestParserInstantiatesListedModulesAndRefusesOtherClasses() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.os.Bundle metaData = new android.os.Bundle();
        // the module marker value is a hidden literal, so an entry is listed under ""
        metaData.putString(ListedModule.class.getName(), "");
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        java.util.List<?> modules = new app.meta.ModuleScanner(app).loadMetaDataModules();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof ListedModule);
        metaData.putString(Object.class.getName(), "");
        assertThrows(RuntimeException.class, () -> new app.meta.ModuleScanner(app).loadMetaDataModules());
    }

    @Test
    public void javaTypeAttributesCompareByUsageFlexibilityRawAndAnnotation() {
        kotlin.reflect.jvm.internal.impl.types.TypeUsage common = kotlin.reflect.jvm.internal.impl.types.TypeUsage.COMMON;
        types.javaattrs.JavaTypeAttributes plain = types.javaattrs.JavaTypeAttributesFactoryKt.create(common, false, false, null);
        assertSame(common, plain.getHowThisTypeIsUsed());
        types.javaattrs.JavaTypeAttributes raw = plain.withRaw(true);
        assertTrue(raw.getRaw());
        assertFalse(raw.equals(plain));
        assertEquals(plain, raw.withRaw(false));
        assertEquals(plain.hashCode(), raw.withRaw(false).hashCode());
        assertFalse(plain.equals(plain.withFlexibility(kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND)));
        assertFalse(plain.equals(types.javaattrs.JavaTypeAttributesFactoryKt.create(common, true, false, null)));
        assertFalse(plain.equals(types.javaattrs.JavaTypeAttributesFactoryKt.create(kotlin.reflect.jvm.internal.impl.types.TypeUsage.SUPERTYPE, false, false, null)));
        assertEquals(plain, plain.withDefaultType(null));
    }

    @Test
    public void kotlinMetadataNodesGiveTheirJvmExtensions() {
        kotlin.reflect.jvm.internal.impl.km.KmClass kmClass = new kotlin.reflect.jvm.internal.impl.km.KmClass();
        assertSame(kotlin.reflect.jvm.internal.impl.km.jvm.internal.JvmExtensionNodesKt.getJvm(kmClass), app.metadata.MetadataTypesKt.toClass(kmClass));
        kotlin.reflect.jvm.internal.impl.km.KmFunction function = new kotlin.reflect.jvm.internal.impl.km.KmFunction(0, "run");
        assertSame(kotlin.reflect.jvm.internal.impl.km.jvm.internal.JvmExtensionNodesKt.getJvm(function), app.metadata.MetadataTypesKt.toFunction(function));
    }

    @Test
    public void transportGlideAndDaggerPieces() {
        for (Priority priority : Priority.values()) {
            assertEquals(priority, PriorityMapping.priorityOf(PriorityMapping.codeOf(priority)));
        }
        ConverterRegistry registry = new ConverterRegistry();
        ResourceTranscoder identity = registry.findConverter(String.class, CharSequence.class);
        assertSame(identity, registry.findConverter(Integer.class, Number.class));
        assertThrows(IllegalArgumentException.class, () -> registry.findConverter(String.class, Integer.class));
        assertEquals("v", ValueFactory.of("v").get());
    }
}
