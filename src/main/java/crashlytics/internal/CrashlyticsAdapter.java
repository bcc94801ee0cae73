/*
 * Bundles many unrelated roles into one class. The int kind fixed at construction picks the role,
 * and value holds the object that role works on. Almost every method casts value to the type its
 * role expects, so calling a method meant for another kind usually ends in a ClassCastException.
 * The main data path is the settings fetch: writeToStream requests settings over HTTP, parses them
 * by settings_version, and writes the JSON with an added expires_at to the file held by a kind-19
 * instance, which readCachedSettings can read back. onEvent sends analytics events as JSON to the
 * session controller registered through setCallback, and the TypeBuilder setters only check their
 * arguments and return this.
 */
package crashlytics.internal;

import settings.SettingsRequest;

import collections.CollectionUtils;

import app.calendar.CoreFacade;
import app.calendar.SettingsContext;
import app.calendar.SettingsV0Parser;

import loaders.AssetLoader;
import loaders.AssetManagerLoader;
import loaders.Cache;
import loaders.CacheLoader;
import loaders.DataFetcherFactory;
import loaders.Loader;
import loaders.LoaderContext;
import loaders.ModelLoader;
import loaders.ResourceLoader;

import core.IoUtils;
import core.SessionCallback;
import core.SessionController;
import core.SessionEvent;
import core.SessionState;

import app.factory.TypedDispatcher;

import tasks.TaskContext;
import tasks.TaskExecutor;
import tasks.TaskHandle;
import tasks.TaskListener;
import tasks.TaskResult;

import media.DataSource;

import remote.SettingsFetcher;

import viewcompat.ViewCompat;
import viewcompat.WindowInsets;
import viewcompat.InsetsConsumer;
import viewcompat.ViewDelegate;

import flow.FlowCollector;
import flow.FlowCollectorStep;
import flow.FlowTransform;

import symbols.ClassSymbol;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import androidx.fragment.app.O_2;
import androidx.fragment.app.T_2;
import androidx.fragment.app.p_2;
import androidx.lifecycle.L_2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import descriptors.ClassDescriptor;
import descriptors.Classifier;
import descriptors.TypeAnnotations;
import descriptors.TypeBuilder;
import descriptors.TypeModel;
import descriptors.Visibility;

import substitution.TypeVisitor;

import coroutines.CoroutineScopes;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.bridge2.HttpRequest2;

import app.flutter.bridge.PluginDispatcher;

import breadcrumbs.Listener;

import encoding.Decoder;
import encoding.Options;

import pools.ArrayPool;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderCompat;
import accessibility.ViewCallback;

import http.HttpResponse2;

import model.CrashSettingsData;
import model.SettingsModel;

import cache.SettingsCache;

import results.ActivityResult;
import results.ActivityResultCallback;

import continuations.Continuation;

import dispatchers.CoroutineDispatchers;

import logging.LoggingPrintStream;

import streams.LogOutputStream;

import requests.RequestSession;

import intrinsics.Checks;

import persistence.FileStore;

import validation.EnumChecks;

import reflection.JavaClass;

import names.FqName;
import names.Name;

import origins.ClassOrigin;

import scopes.MemberScope;

import lookup.LookupLocation;

import packages.PackageFinder;

import conversions.CollectionConverters;

import javapackages.PackageFragment;
import javapackages.PackageScope;

import types.TypeProjection;

import annotations.Annotations;

import models.TypeModelImpl;

import upstream.SourceInputStream;

import manifest.XmlParser;

import parsing.ParserErrors;

// One class serving many roles; "kind" selects which one an instance plays and "value" holds its state.
public class CrashlyticsAdapter implements ModelBuilder,Listener,DataSource,DataFetcherFactory,ModelLoader,Decoder,ResourceLoader,TaskHandle,InsetsConsumer,ViewDelegate,ViewCallback,TaskExecutor,ClassSymbol,L_2,ActivityResultCallback,TypeBuilder{

	/**
	 * Fixed at construction and read by createLoader, toString and the int-only constructor. The
	 * values set in this class are 2, 3, 11, 12, 13, 16, 19 and 21, or whatever a caller passes.
	 */
	public final int kind;

	/**
	 * Public and mutable, and its runtime type depends on the role. setCallback overwrites it, so
	 * one instance should serve one role.
	 */
	public Object value;

	/**
	 * Only kind is stored here, so value stays null until setCallback or a direct assignment fills
	 * it.
	 */
	public CrashlyticsAdapter(int kind, boolean unused) {
		this.kind = kind;
	}

	/**
	 * Maps a capabilities object to a list of labels. A null object or one lacking capability 12
	 * gives ["none"]. Otherwise each present transport adds one label, in the fixed order wifi,
	 * ethernet, vpn, mobile, bluetooth. For example, transports 1 and 4 give ["wifi", "vpn"].
	 */
	public static ArrayList getNetworkTypes(NetworkCapabilities capabilities) {
        ArrayList types = new ArrayList();
        if(capabilities == null || !capabilities.hasCapability(12)) {
            types.add("none");
        }
        else {
            // Transports 1 and 5 both map to the single label "wifi", so a device with both still
            // gets one entry.
            if(capabilities.hasTransport(1) || capabilities.hasTransport(5)) {
                types.add("wifi");
            }
            if(capabilities.hasTransport(3)) {
                types.add("ethernet");
            }
            if(capabilities.hasTransport(4)) {
                types.add("vpn");
            }
            if(capabilities.hasTransport(0)) {
                types.add("mobile");
            }
            if(capabilities.hasTransport(2)) {
                types.add("bluetooth");
            }
            // In this branch capability 12 is already known to be present, so a device with none
            // of the listed transports ends up with ["other"].
            if(types.isEmpty() && capabilities.hasCapability(12)) {
                types.add("other");
            }
            if(types.isEmpty()) {
                types.add("none");
            }
        }
        return types;
    }

	/**
	 * Builds an object of the form {"name": s, "parameters": {...}} with one entry per bundle key.
	 * For example, "login" with {method: "email"} gives
	 * {"name":"login","parameters":{"method":"email"}}. A JSONException thrown here makes onEvent
	 * drop the event.
	 */
	public static String toEventJson(String s, Bundle bundle) throws JSONException {
		JSONObject event = new JSONObject();
		JSONObject parameters = new JSONObject();
		for(String key: bundle.keySet()) {
			parameters.put(key, bundle.get(key));
		}
		event.put("name", s);
		event.put("parameters", parameters);
		return event.toString();        
	}

	/**
	 * All TypeBuilder setters here record nothing and return this, so chained calls go on and
	 * build() returns whatever value already holds.
	 */
	@Override
	public TypeBuilder setSignatureChange() {
		return this;
	}

	@Override
	public void onEvent(String s, Bundle bundle) {
		// value must be the SessionCallback stored by setCallback. While it is null, events are
		// dropped silently.
		SessionCallback callback = (SessionCallback)this.value;
		if(callback != null) {
			try {
				// The "$A$:" prefix marks the payload as an analytics event in the message passed
				// to the controller.
				String message = "$A$:" + CrashlyticsAdapter.toEventJson(s, bundle);
				SessionState state = callback.state;
				// Elapsed time is measured in milliseconds from the session's startTime, not as an
				// absolute timestamp.
				long elapsed = System.currentTimeMillis() - state.startTime;
				SessionController controller = state.controller;
				// A missing controller throws NullPointerException. That exception is outside the
				// JSONException catch, so it reaches the caller.
				Objects.requireNonNull(controller);
				SessionEvent event = new SessionEvent(controller, elapsed, message);
				controller.worker.submit(event);
			}
			catch(JSONException ignored) {
			}
		}
	}

	@Override
	public TaskResult writeToStream(Object o) throws JSONException {
		// value must be a SettingsRequest that carries the settings data, fetcher, cache, a
		// kind-19 adapter, context and two AtomicReferences.
		SettingsRequest request = (SettingsRequest)this.value;
		CrashSettingsData settingsData = (CrashSettingsData)request.settingsData;
		SettingsFetcher fetcher = (SettingsFetcher)request.fetcher;
		Objects.requireNonNull(fetcher);
		JSONObject settingsJson = null;
		FileWriter fileWriter = null;
		// A network IOException, a rejected status or an unparsable body all leave settingsJson
		// null. Nothing is then cached or published, and the method still returns normally.
		try {
			HashMap queryParams = SettingsFetcher.buildQueryParams(settingsData);
			HttpRequest2 httpRequest = new HttpRequest2(fetcher.url, queryParams);
			httpRequest.addHeader("User-Agent", "Crashlytics Android SDK/19.0.1");
			httpRequest.addHeader("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN");
			SettingsFetcher.applyHeaders(httpRequest, settingsData);
			Log.isLoggable("FirebaseCrashlytics", 3);
			queryParams.toString();
			Log.isLoggable("FirebaseCrashlytics", 2);
			HttpResponse2 response = httpRequest.execute();
			Log.isLoggable("FirebaseCrashlytics", 2);
			int status = response.statusCode;
			// Only statuses 200 to 203 are accepted. For example, 204 or 304 is treated as a
			// failed fetch.
			if(status == 200 || status == 201 || status == 202 || status == 203) {
				String body = (String)response.body;
				try {
					settingsJson = new JSONObject(body);
				}
				catch(Exception ignored) {
				}
			}
		}
		catch(IOException ignored) {
		}
		if(settingsJson != null) {
			SettingsCache cache = (SettingsCache)request.cache;
			Objects.requireNonNull(cache);
			// A settings_version of exactly 3 selects CoreFacade, and any other value uses
			// SettingsV0Parser. A missing settings_version key throws JSONException out of this
			// method.
			SettingsModel settings = (settingsJson.getInt("settings_version") != 3 ? new SettingsV0Parser(15) : new CoreFacade(15)).parseSettings((SettingsContext)cache.context, settingsJson);
			// The parser's computed expiry is written into the JSON itself, so the saved file
			// carries it alongside the server fields.
			long expiresAt = settings.expiresAt;
			// The adapter's value is cast to File, so it must be an instance built from a
			// FileStore (kind 19).
			CrashlyticsAdapter settingsFile = (CrashlyticsAdapter)request.adapter;
			Objects.requireNonNull(settingsFile);
			Log.isLoggable("FirebaseCrashlytics", 2);
			try {
				settingsJson.put("expires_at", expiresAt);
				// The file is overwritten, not appended. A write failure is ignored, and the
				// in-memory update below still runs.
				fileWriter = new FileWriter((File)settingsFile.value);
				fileWriter.write(settingsJson.toString());
				fileWriter.flush();
			}
			catch(Exception ignored) {
			}
			finally {
				// Closing in finally releases the writer even when the write throws.
				IoUtils.close(fileWriter);
			}
			settingsJson.toString();
			Log.isLoggable("FirebaseCrashlytics", 3);
			String instanceId = settingsData.instanceId;
			// Mode 0 opens the preferences file as private to the app.
			SharedPreferences.Editor editor = ((Context)request.context).getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
			editor.putString("existing_instance_identifier", instanceId);
			// apply() saves the instance identifier asynchronously. Afterwards the new settings
			// are placed in settingsRef before the listener is completed, so a listener reading
			// that reference sees them; a null listener would throw.
			editor.apply();
			((AtomicReference)request.settingsRef).set(settings);
			((TaskListener)((AtomicReference)request.listenerRef).get()).complete(settings);
		}
		// The same result is returned whether or not the fetch succeeded, so callers cannot tell
		// the outcomes apart from it.
		return android.support.v4.media.session.e_2.r(null);
	}

	@Override
	public TypeBuilder setTypeVisitor(TypeVisitor typeVisitor) {
		return this;
	}

	/**
	 * Acts only on a non-null argument and when the fragment's G0 flag is set. The fragment's view
	 * must not have a parent, or IllegalStateException is thrown. When K0 is non-null, the view
	 * becomes K0's content view.
	 */
	@Override
	public void E(Object o) {
		if(o != null) {
			p_2 dialogFragment = (p_2)this.value;
			if(dialogFragment.G0) {
				View view = dialogFragment.I();
				if(view.getParent() != null) {
					throw new IllegalStateException("DialogFragment can not be attached to a container view");
				}
				if(dialogFragment.K0 != null) {
					if(T_2.J(3)) {
						Objects.toString(dialogFragment.K0);
					}
					dialogFragment.K0.setContentView(view);
				}
			}
		}
	}

	@Override
	public TypeBuilder setPreserveSourceElement() {
		return this;
	}

	/**
	 * The segment is appended as already encoded, so "a/b" adds two path segments and "%20" is
	 * kept literally. A null builder makes this a no-op.
	 */
	public void appendPath(String s) {
		Uri.Builder builder = (Uri.Builder)this.value;
		if(builder != null) {
			builder.appendEncodedPath(s);
		}
	}

	/**
	 * Returns null when no builder is held, instead of failing.
	 */
	public Uri buildUri() {
		Uri.Builder builder = (Uri.Builder)this.value;
		return builder == null ? null : builder.build();
	}

	/**
	 * Exposes no virtual nodes to the node providers created in the kind-16 constructor.
	 */
	public NodeInfo createNodeInfo(int virtualViewId) {
		return null;
	}

	/**
	 * Only an instance created with kind 13 holds a LoggingPrintStream here.
	 */
	public PrintStream getPrintStream() {
		return (LoggingPrintStream)this.value;
	}

	/**
	 * Uses a TypedDispatcher(24) as the default transform and otherwise behaves like collectWith.
	 */
	public Object collect(FlowCollector collector, Continuation continuation) {
		return this.collectWith(collector, new TypedDispatcher(24), continuation);
	}

	/**
	 * Runs a FlowCollectorStep, with this as its source, on the Default dispatcher and suspends
	 * through the continuation until it finishes.
	 */
	public Object collectWith(FlowCollector collector, FlowTransform transform, Continuation continuation) {
		return CoroutineScopes.withContext(
				CoroutineDispatchers.Default,
				new FlowCollectorStep(this, collector, transform, null),
				continuation
			);
	}

	/**
	 * Kind 2 wraps the held AssetManager and kind 3 the held Cache, which the int constructor
	 * creates. Every other kind returns an AssetLoader that uses this instance as its fetcher
	 * factory.
	 */
	@Override
	public Loader createLoader(LoaderContext loaderContext) {
		switch(this.kind) {
			case 2: {
				return new AssetManagerLoader(0, ((AssetManager)this.value), this);
			}
			case 3: {
				return new CacheLoader(((Cache)this.value), 1);
			}
			default: {
				return new AssetLoader(this);
			}
		}
	}

	@Override
	public boolean encode(Object data, File file, Options options) {
		// The input stream is never closed here, so the caller still owns it.
		InputStream inputStream = (InputStream)data;
		ArrayPool pool = (ArrayPool)this.value;
		// A 65536-byte buffer is borrowed from the pool held in value and always returned to it in
		// the finally block.
		byte[] buffer = (byte[])pool.get(65536, byte[].class);
		boolean success = false;
		OutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
			int read;
			// read returns -1 only at end of stream, and a short read writes just the bytes read.
			while((read = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, read);
			}
			// Closing inside the try makes a failed close count as failure. The second close in
			// finally then has no effect on an already closed stream.
			outputStream.close();
			success = true;
		}
		catch(IOException e) {
			Log.isLoggable("StreamEncoder", 3);
		}
		finally {
			if(outputStream != null) {
				try {
					outputStream.close();
				}
				catch(IOException ignored) {
				}
			}
			pool.put(buffer);
		}
		// Returns true only when every byte was copied and the file was closed without error.
		return success;
	}

	public NodeInfo findFocus(int focus) {
		return null;
	}

	public boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return false;
	}

	/**
	 * Reads the file held by a kind-19 instance. A missing file gives null, and any read or parse
	 * error also gives null instead of throwing.
	 */
	public JSONObject readCachedSettings() {
		Log.isLoggable("FirebaseCrashlytics", 3);
		FileInputStream fileInputStream = null;
		JSONObject settingsJson;
		try {
			File file = (File)this.value;
			if(file.exists()) {
				fileInputStream = new FileInputStream(file);
				String s = IoUtils.streamToString(fileInputStream);
				settingsJson = new JSONObject(s);
			}
			else {
				Log.isLoggable("FirebaseCrashlytics", 2);
				settingsJson = null;
			}
		}
		catch(Exception ignored) {
			return null;
		}
		finally {
			IoUtils.close(fileInputStream);
		}
		return settingsJson;
	}

	/**
	 * A nested class is found by first resolving its declaring class recursively and then looking
	 * its simple name up in that class's inner scope. For example, Outer.Inner resolves Outer and
	 * then finds "Inner". A top-level class is looked up in the first package fragment found for
	 * its parent name. Any miss gives null.
	 */
	public ClassDescriptor resolveClass(JavaClass javaClass) {
		Checks.checkNotNullParameter(javaClass, "javaClass");
		FqName fqName = javaClass.getFqName();
		if(fqName != null) {
			ClassOrigin[] origins = ClassOrigin.values();
		}
		Class declaringClass = javaClass.klass.getDeclaringClass();
		JavaClass outerClass = declaringClass == null ? null : new JavaClass(declaringClass);
		// A nested class whose outer lookup fails returns null and never falls back to the package
		// search.
		if(outerClass != null) {
			ClassDescriptor outerDescriptor = this.resolveClass(outerClass);
			MemberScope innerScope = outerDescriptor == null ? null : outerDescriptor.getInnerScope();
			Classifier classifier = innerScope == null ? null : innerScope.findClassifier(javaClass.getName(), LookupLocation.FROM_JAVA_LOADER);
			if(classifier instanceof ClassDescriptor) {
				return (ClassDescriptor)classifier;
			}
		}
		else if(fqName != null) {
			FqName parentName = fqName.parent();
			// Only the first fragment the finder returns is searched, and an empty result gives
			// null.
			PackageFragment packageFragment = (PackageFragment)CollectionUtils.firstOrNull(CollectionConverters.toList(((PackageFinder)this.value).findPackages(parentName)));
			if(packageFragment != null) {
				PackageScope scope = packageFragment.resolver.classScope;
				Objects.requireNonNull(scope);
				return scope.findClass(javaClass.getName(), javaClass);
			}
		}
		return null;
	}

	@Override
	public TypeBuilder setDropOriginalInContainingParts() {
		return this;
	}

	@Override
	public boolean performDismiss(View view) {
		// When behavior.s(view) allows it, the view is pushed off screen by its full width and
		// made transparent, and the listener is notified.
		SwipeDismissBehavior behavior = (SwipeDismissBehavior)this.value;
		if(behavior.s(view)) {
				WeakHashMap animators = ViewCompat.propertyAnimators;
				boolean isRtl = view.getLayoutDirection() == 1;
				int direction = behavior.e;
				// Direction 0 in right-to-left or 1 in left-to-right moves the view left. For
				// example, a 300-pixel view with direction 1 in left-to-right is offset by -300.
				boolean toLeft = direction == 0 && isRtl || direction == 1 && !isRtl;
				view.offsetLeftAndRight(toLeft ? -view.getWidth() : view.getWidth());
				view.setAlpha(0.0f);
				PluginDispatcher listener = behavior.b;
				if(listener != null) {
						listener.onDismiss(view);
				}
				return true;
		}
		return false;      
	}

	/**
	 * Returns the held model unchanged, since none of the setters modify it.
	 */
	@Override
	public TypeModel build() {
		return (TypeModelImpl)this.value;
	}

	/**
	 * Replaces value whatever it held before, which prepares this instance for onEvent.
	 */
	@Override
	public void setCallback(SessionCallback callback) {
		this.value = callback;
		Log.isLoggable("FirebaseCrashlytics", 3);
	}

	/**
	 * Runs the held Callable. Any Throwable, including checked exceptions, propagates unchanged
	 * rather than wrapped.
	 */
	@Override
	public Object then(TaskContext taskContext) {
		try {
			return ((Callable)this.value).call();
		}
		catch(Throwable thrown) {
			throw CrashlyticsAdapter.sneakyThrow(thrown);
		}
	}

	@Override
	public TypeBuilder setParameters(List parameters) {
		return this;
	}

	/**
	 * Valid only for kind 12, whose constructor guarantees a non-null ContentInfo.
	 */
	@Override
	public int getSource() {
		return ((ContentInfo)this.value).getSource();
	}

	@Override
	public void onActivityResult(Object o) {
		ActivityResult result = (ActivityResult)o;
		// value must be the fragment manager whose E deque records pending launches, most recent
		// last.
		T_2 fragmentManager = (T_2)this.value;
		// The newest entry is removed even if its fragment can't be found. An empty deque or a
		// missing fragment drops the result.
		O_2 launchedInfo = (O_2)fragmentManager.E.pollLast();
		if(launchedInfo != null) {
			String who = launchedInfo.B;
			androidx.fragment.app.u_2 fragment = fragmentManager.c.q(who);
			if(fragment != null) {
				// The fragment receives the request code saved at launch together with the result
				// code and data.
				fragment.r(launchedInfo.C, result.resultCode, result.data);
			}
		}
	}

	@Override
	public Object fetchXml(Uri uri, SourceInputStream inputStream) throws IOException {
		try {
			// value must be the XmlPullParserFactory created by the int constructor's default
			// branch.
			XmlPullParser parser = ((XmlPullParserFactory)this.value).newPullParser();
			// A null encoding lets the parser detect the encoding from the input.
			parser.setInput(inputStream, null);
			return new XmlParser(uri.toString()).parse(parser);
		}
		catch(XmlPullParserException parserException) {
			// Parser errors become a malformed-content exception with no message, while
			// IOException passes through unchanged.
			throw ParserErrors.createMalformed(null, parserException);
		}        
	}

	@Override
	public com.bumptech.glide.load.data.e_2 createFetcher(Uri uri) {
		return new com.bumptech.glide.load.data.a_2(((ContentResolver)this.value), uri, 1);
	}

	@Override
	public TypeBuilder setType(TypeProjection type) {
		Checks.checkNotNullParameter(type, "type");
		return this;
	}

	@Override
	public TypeBuilder setHiddenToOvercomeSignatureClash() {
		return this;
	}

	@Override
	public TypeBuilder setHiddenForResolutionEverywhereBesideSupercalls() {
		return this;
	}

	/**
	 * value must be a ReentrantLock supplied through the (value, kind) constructor, and each lock
	 * needs a matching unlock.
	 */
	@Override
	public void lock() {
		((ReentrantLock)this.value).lock();
	}

	@Override
	public com.bumptech.glide.load.data.e_2 createAssetFetcher(AssetManager manager, String path) {
		return new com.bumptech.glide.load.data.j_2(manager, path, 0);
	}

	@Override
	public TypeBuilder setOwner(ClassDescriptor owner) {
		Checks.checkNotNullParameter(owner, "owner");
		return this;
	}

	/**
	 * Only checks the argument. This kind is unrelated to the final field of the same name.
	 */
	@Override
	public TypeBuilder setKind(int kind) {
		EnumChecks.checkValue(kind, "kind");
		return this;
	}

	@Override
	public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
		CollapsingToolbarLayout layout = (CollapsingToolbarLayout)this.value;
		WeakHashMap animators = ViewCompat.propertyAnimators;
		// Insets are kept only when the layout fits system windows, and otherwise null is stored.
		WindowInsets newInsets = layout.getFitsSystemWindows() ? insets : null;
		// requestLayout runs only when the stored insets actually change, so repeated identical
		// insets cause no extra layout passes.
		if(!Objects.equals(layout.e0, newInsets)) {
			layout.e0 = newInsets;
			layout.requestLayout();
		}
		// Returns consumeInsets() instead of the original insets, so what is passed on is the
		// consumed result.
		return insets.impl.consumeInsets();
	}

	@Override
	public TypeBuilder setTypeAnnotations(TypeAnnotations annotations) {
		return this;
	}

	@Override
	public int getFlags() {
		return ((ContentInfo)this.value).getFlags();
	}

	@Override
	public ClipData getClip() {
		return ((ContentInfo)this.value).getClip();        
	}

	/**
	 * Only kind 12 overrides the description, and only by wrapping the platform ContentInfo's own
	 * string.
	 */
	@Override
	public String toString() {
		switch(this.kind) {
			case 12: {
				return "ContentInfoCompat{" + (ContentInfo)this.value + "}";
			}
			default: {
				return super.toString();
			}
		}
	}

	@Override
	public TypeBuilder setName(Name name) {
		Checks.checkNotNullParameter(name, "name");
		return this;
	}

	@Override
	public void unlock() {
		((ReentrantLock)this.value).unlock();
	}

	@Override
	public TypeBuilder setCopyOverrides() {
		return this;
	}

	@Override
	public TypeBuilder setVisibility(Visibility visibility) {
		Checks.checkNotNullParameter(visibility, "visibility");
		return this;
	}

	@Override
	public ContentInfo getContentInfo() {
		return (ContentInfo)this.value;
	}

	@Override
	public TypeBuilder setAdditionalAnnotations(Annotations additionalAnnotations) {
		Checks.checkNotNullParameter(additionalAnnotations, "additionalAnnotations");
		return this;
	}

	@Override
	public TypeBuilder setPreserveOriginal() {
		return this;
	}

	/**
	 * Performs no checks, so the caller must pair a value type with the methods its kind uses.
	 */
	public CrashlyticsAdapter(Object value, int kind) {
		this.kind = kind;
		this.value = value;
	}

	public CrashlyticsAdapter(RequestSession requestSession) {
		this.kind = 21;
		// A null session is rejected before it is stored.
		Checks.checkNotNullParameter(requestSession, "requestSession");
		this.value = requestSession;
	}

	public CrashlyticsAdapter(FileStore fileStore) {
		this.kind = 19;
		// The settings file lives in the store's files directory, and writeToStream and
		// readCachedSettings both use it.
		this.value = new File((File)fileStore.filesDir, "com.crashlytics.settings.json");
	}

	/**
	 * Creates the value its kind needs. Kinds 3, 11, 13 and 16 get their own objects, and every
	 * other kind gets a new XmlPullParserFactory.
	 */
	public CrashlyticsAdapter(int kind) {
		this.kind = kind;
		switch(kind) {
			case 3: {
				this.value = new Cache(7);
				return;
			}
			case 11: {
				this.value = new CopyOnWriteArrayList();
				return;
			}
			case 13: {
				this.value = new LoggingPrintStream(new LogOutputStream(1), false);
				return;
			}
			case 16: {
				// For example, kind 16 on SDK 25 gets a NodeProviderCompat, while SDK 26 and later
				// get a NodeProviderApi26. Both are given this instance to call back into.
				if(Build.VERSION.SDK_INT >= 26) {
					this.value = new NodeProviderApi26(this);
				}
				else {
					this.value = new NodeProviderCompat(this);
				}
				return;
			}
			default: {
				try {
					this.value = XmlPullParserFactory.newInstance();
					return;
				}
				catch(XmlPullParserException e) {
					// Factory creation failure is wrapped unchecked, so the constructor declares
					// no checked exception.
					throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
				}
			}
		}
	}

	public CrashlyticsAdapter(ContentInfo info) {
		this.kind = 12;
		// A null info throws here, which keeps every ContentInfo getter on kind 12 from failing on
		// null.
		Objects.requireNonNull(info);
		this.value = info;
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is rethrown as is. The
		// RuntimeException return type lets callers write "throw sneakyThrow(t)" so the compiler
		// accepts it.
		throw (T)thrown;
	}
}
