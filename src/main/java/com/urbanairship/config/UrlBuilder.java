/*
 * Bundles many unrelated small behaviours into one class: the $r8$classId value fixed at
 * construction picks the behaviour, and the single uriBuilder field holds the state that behaviour
 * works on. That state can be a Uri.Builder, a JSONObject of player parameters, a view, a latch, a
 * Looper, a predicate or a cached component map. Each interface method casts uriBuilder to the
 * type its case expects, so the constructor argument and id must match the callback later invoked,
 * or a ClassCastException follows. URL building runs from the String constructor through the
 * append methods to build(). Component lookups fill a per-group cache on first use and reuse it
 * afterwards.
 */
package com.urbanairship.config;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.graphics.Insets;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galratix.app.store.base.BaseActivity$$ExternalSyntheticLambda0;
import com.galratix.app.store.util.CouponsCallback;
import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.urbanairship.AirshipComponent;
import com.urbanairship.AirshipExecutors;
import com.urbanairship.Logger;
import com.urbanairship.Predicate;
import com.urbanairship.ResultCallback;
import com.urbanairship.UAirship;
import com.urbanairship.actions.ActionCompletionCallback;
import com.urbanairship.actions.ActionResult;
import com.urbanairship.actions.WalletLoadingActivity;
import com.urbanairship.android.layout.view.ImageButtonView;
import com.urbanairship.android.layout.view.LabelButtonView;
import com.urbanairship.app.ActivityMonitor;
import com.urbanairship.automation.deferred.DeferredScheduleClient;
import com.urbanairship.automation.storage.LegacyDataMigrator;
import com.urbanairship.automation.storage.ScheduleEntity;
import com.urbanairship.db.RetryingSQLiteOpenHelper;
import com.urbanairship.http.ResponseParser;
import com.urbanairship.iam.InAppMessage;
import com.urbanairship.iam.banner.BannerView;
import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonMap;
import com.urbanairship.json.JsonValue;
import com.urbanairship.messagecenter.Inbox;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.messagecenter.MessageFragment;
import com.urbanairship.reactive.Function;
import com.urbanairship.reactive.Observable;
import com.urbanairship.reactive.Subject$1;
import com.urbanairship.reactive.Subscription;
import com.urbanairship.reactive.Supplier;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import kotlin.ExceptionsKt;
import kotlin.properties.NotNullVar;

import kotlinx.coroutines.flow.SafeFlow;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlBuilder implements OnApplyWindowInsetsListener, MenuBuilder.Callback, Observer,
        Function, ResponseParser, LegacyDataMigrator.Migrator,
        SupportSQLiteOpenHelper.Factory, BannerView.Listener, ResultCallback,
        ActionCompletionCallback, Inbox.FetchMessagesCallback {
    // Selects which of the merged behaviours this instance performs.
    public final int $r8$classId;
    /**
     * Its runtime type depends on $r8$classId; getComponentsByGroup replaces a null value with its
     * cache.
     */
    public Object uriBuilder;

    /**
     * The object passed in must have the type that the methods used for id i will cast uriBuilder
     * to.
     */
    public UrlBuilder(Object object, int i) {
        this.$r8$classId = i;
        this.uriBuilder = object;
    }

    public UrlBuilder(Field field) {
        this.$r8$classId = 5;
        this.uriBuilder = field;
        // Makes a non-public field usable through reflection later.
        field.setAccessible(true);
    }

    public UrlBuilder(String str) {
        this.$r8$classId = 0;
        // A null string leaves uriBuilder null, so the append methods do nothing and build()
        // returns null.
        if (str != null) {
            this.uriBuilder = Uri.parse(str).buildUpon();
        }
    }

    public UrlBuilder(int i) {
        this.$r8$classId = i;
        // Ids 7 and 21 store their own helper object, and 29 leaves uriBuilder null; every other
        // id falls through to build the player parameter object below.
        switch (i) {
            case 7: {
                this.uriBuilder = new BaseActivity$$ExternalSyntheticLambda0(16);
                return;
            }
            case 21: {
                this.uriBuilder = AirshipExecutors.newSerialExecutor();
                return;
            }
            case 29: {
                return;
            }
        }
        JSONObject jSONObject = new JSONObject();
        this.uriBuilder = jSONObject;
        // addInt takes the value first and the key second, so this stores "autoplay" = 0.
        this.addInt(0, "autoplay");
        this.addInt(0, "mute");
        this.addInt(0, "controls");
        this.addInt(1, "enablejsapi");
        this.addInt(0, "fs");
        // Sets the "origin" key through addString rather than addInt.
        this.addString("https://www.youtube.com");
        this.addInt(0, "rel");
        this.addInt(0, "showinfo");
        this.addInt(3, "iv_load_policy");
        this.addInt(1, "modestbranding");
        this.addInt(0, "cc_load_policy");
    }

    public void addInt(int n, String string) {
        // Turns the checked JSONException into an unchecked one, so the constructor needs no
        // throws clause.
        try {
            ((JSONObject)this.uriBuilder).put(string, n);
        }
        catch (JSONException jSONException) {
            throw new RuntimeException("Illegal JSON value " + string + ": " + n);
        }
    }

    public void addString(String string) {
        // Always writes the "origin" key, so a second call replaces the first value.
        try {
            ((JSONObject)this.uriBuilder).put("origin", string);
        }
        catch (JSONException jSONException) {
            throw new RuntimeException("Illegal JSON value origin: " + string);
        }
    }

    public void appendEncodedPath(String string) {
        Uri.Builder builder = (Uri.Builder)this.uriBuilder;
        // appendEncodedPath adds the segment as given, already encoded; appendPath below encodes
        // it first.
        if (builder != null) {
            builder.appendEncodedPath(string);
        }
    }

    public void appendPath(String string) {
        Uri.Builder builder = (Uri.Builder)this.uriBuilder;
        if (builder != null) {
            builder.appendPath(string);
        }
    }

    @Override
    public Object apply(Object object) {
        Observable observable;
        // Each case treats its argument and uriBuilder differently; the default case serves every
        // id without its own branch.
        switch (this.$r8$classId) {
            case 12: {
                com.urbanairship.reactive.Observer observer = (com.urbanairship.reactive.Observer)object;
                // The subscriber gets one JsonValue.NULL only if the app is in the foreground,
                // then completion either way.
                if (((ActivityMonitor)this.uriBuilder).isAppForegrounded()) {
                    observer.onNext(JsonValue.NULL);
                }
                observer.onCompleted();
                return new Subscription();
            }
            case 24: {
                com.urbanairship.reactive.Observer observer = (com.urbanairship.reactive.Observer)object;
                // Asks the supplier for a new Observable at each subscription and forwards the
                // observer to it.
                return ((Supplier)this.uriBuilder).apply$1().subscribe(observer);
            }
            case 25: {
                com.urbanairship.reactive.Observer observer = (com.urbanairship.reactive.Observer)object;
                // Emits the elements in iteration order and then completes; an empty collection
                // completes at once.
                for (Object next : (Collection)this.uriBuilder) {
                    observer.onNext(next);
                }
                observer.onCompleted();
                return new Subscription();
            }
            case 26: {
                // Passes the item on as a one-item Observable when the predicate accepts it,
                // otherwise as an empty one.
                return ((Predicate)this.uriBuilder).apply(object) ? Observable.just(object) : Observable.empty();
            }
            default:
        }
        // Drops a value equal to the last one emitted. For inputs A, A, B the results are just(A),
        // empty(), just(B). The holder starts out null, so the first value always passes.
        NotNullVar holder = (NotNullVar)this.uriBuilder;
        Object object2 = holder.value;
        if (object2 != null && object.equals(object2)) {
            observable = Observable.empty();
        } else {
            holder.value = object;
            observable = Observable.just(object);
        }
        return observable;
    }

    public Uri build() {
        Uri uri;
        Uri.Builder builder = (Uri.Builder)this.uriBuilder;
        if (builder == null) {
            uri = null;
        } else {
            uri = builder.build();
        }
        return uri;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // Wraps whatever helper the delegate factory creates in a RetryingSQLiteOpenHelper.
        return new RetryingSQLiteOpenHelper(((SupportSQLiteOpenHelper.Factory)this.uriBuilder).create(configuration), true);
    }

    public Collection findAirshipComponents(String string) {
        // Maps a module name to its numeric component group; "automation", for example, reads
        // group 4.
        switch (string) {
            case "analytics": {
                return this.getComponentsByGroup(1);
            }
            case "in_app_v2": {
                return this.getComponentsByGroup(3);
            }
            case "named_user": {
                return this.getComponentsByGroup(5);
            }
            case "chat": {
                return this.getComponentsByGroup(8);
            }
            case "push": {
                return this.getComponentsByGroup(0);
            }
            case "preference_center": {
                return this.getComponentsByGroup(10);
            }
            case "automation": {
                return this.getComponentsByGroup(4);
            }
            case "message_center": {
                return this.getComponentsByGroup(2);
            }
            case "channel": {
                return this.getComponentsByGroup(7);
            }
            case "contact": {
                return this.getComponentsByGroup(9);
            }
            case "location": {
                return this.getComponentsByGroup(6);
            }
            default: {
                // An unknown name is logged and yields an empty list, so setComponentEnabled
                // changes nothing for it.
                Logger.verbose("Unable to find module: %s", string);
                return Collections.emptyList();
            }
        }
    }

    public Set getComponentsByGroup(int n) {
        // The cache is built only once, from the component list at the first call. Components
        // added to UAirship later do not appear here. uriBuilder must start null, as the int
        // constructor leaves it for id 29, or already be this map.
        if (this.uriBuilder == null) {
            ArrayList arrayList = UAirship.shared().components;
            SparseArray sparseArray = new SparseArray();
            for (AirshipComponent component : (ArrayList<AirshipComponent>)arrayList) {
                Set set = (Set)sparseArray.get(component.getComponentGroup());
                if (set == null) {
                    set = new HashSet();
                    sparseArray.put(component.getComponentGroup(), set);
                }
                set.add(component);
            }
            this.uriBuilder = sparseArray;
        }
        // A group with no components gives an empty set rather than null.
        return (Set)((SparseArray)this.uriBuilder).get(n, Collections.emptySet());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.$r8$classId) {
            // BannerView case. Each child gets its own copy of the insets, so one child consuming
            // its copy does not change what the next child sees. The insets are returned
            // unconsumed.
            default: {
                int n = 0;
                while (n < ((BannerView)this.uriBuilder).getChildCount()) {
                    ViewCompat.dispatchApplyWindowInsets(((BannerView)this.uriBuilder).getChildAt(n), new WindowInsetsCompat(windowInsetsCompat));
                    ++n;
                }
                return windowInsetsCompat;
            }
            case 2:
        }
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout)this.uriBuilder;
        // Allocates the rectangle on first use and reuses it on later passes.
        if (scrimInsetsFrameLayout.insets == null) {
            scrimInsetsFrameLayout.insets = new Rect();
        }
        scrimInsetsFrameLayout.insets.set(windowInsetsCompat.getSystemWindowInsetLeft(), windowInsetsCompat.getSystemWindowInsetTop(), windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
        NavigationMenuPresenter presenter = ((NavigationView)scrimInsetsFrameLayout).presenter;
        int n = windowInsetsCompat.getSystemWindowInsetTop();
        // Menu top padding is recomputed only when the top inset changes. It equals the inset only
        // if the header is empty and the view sits behind the status bar, and is 0 otherwise. With
        // a top inset of 24, an empty header and isBehindStatusBar set, the menu's top padding
        // becomes 24.
        if (presenter.paddingTopDefault != n) {
            presenter.paddingTopDefault = n;
            int n2 = presenter.headerLayout.getChildCount() == 0 && presenter.isBehindStatusBar ? presenter.paddingTopDefault : 0;
            View menuView = presenter.menuView;
            menuView.setPadding(0, n2, 0, menuView.getPaddingBottom());
        }
        View menuView = presenter.menuView;
        // The menu's bottom padding always follows the current bottom inset.
        menuView.setPadding(0, menuView.getPaddingTop(), 0, windowInsetsCompat.getSystemWindowInsetBottom());
        ViewCompat.dispatchApplyWindowInsets(presenter.headerLayout, windowInsetsCompat);
        WindowInsetsCompat.Impl impl = windowInsetsCompat.mImpl;
        // Turns drawing off when there are no system insets or no foreground drawable to paint
        // over them.
        scrimInsetsFrameLayout.setWillNotDraw(impl.getSystemWindowInsets().equals(Insets.NONE) || scrimInsetsFrameLayout.insetForeground == null);
        ViewCompat.Api16Impl.postInvalidateOnAnimation(scrimInsetsFrameLayout);
        // Consumes the system insets, so they are not passed on further.
        return impl.consumeSystemWindowInsets();
    }

    @Override
    public void onChanged(Object object) {
        WalletLoadingActivity.Result result = (WalletLoadingActivity.Result)object;
        // Opens the URI only if loading succeeded and produced one; a failure or a missing URI
        // closes the activity instead.
        Intent intent = result.exception != null || result.uri == null ? null : new Intent("android.intent.action.VIEW", result.uri);
        if (intent != null) {
            ((WalletLoadingActivity)this.uriBuilder).startActivity(intent);
        } else {
            ((WalletLoadingActivity)this.uriBuilder).finish();
        }
    }

    @Override
    public void onFinish(ActionResult actionResult) {
        switch (this.$r8$classId) {
            // Releases any thread waiting on the latch for the action to finish.
            default: {
                ((CountDownLatch)this.uriBuilder).countDown();
                return;
            }
            case 20:
        }
        ((CouponsCallback)this.uriBuilder).getClass();
    }

    @Override
    public void onFinished(boolean bl) {
        // The message id comes from the "messageReporting" argument; missing arguments give a null
        // id. bl reports whether the inbox refresh succeeded.
        Message message = MessageCenter.shared().inbox.getMessage(((MessageFragment)this.uriBuilder).getArguments() == null ? null : ((MessageFragment)this.uriBuilder).getArguments().getString("messageReporting"));
        ((MessageFragment)this.uriBuilder).message = message;
        // Error page 1 marks a failed refresh, and 3 marks a message that is missing or expired.
        if (!bl) {
            ((MessageFragment)this.uriBuilder).showErrorPage(1);
        } else if (message != null && !message.isExpired()) {
            StringBuilder stringBuilder = new StringBuilder("Loading message: ");
            Logger.info(stringBuilder.append(((MessageFragment)this.uriBuilder).message.messageId).toString());
            ((MessageFragment)this.uriBuilder).webView.loadMessage(((MessageFragment)this.uriBuilder).message);
        } else {
            ((MessageFragment)this.uriBuilder).showErrorPage(3);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ((NavigationView)this.uriBuilder).getClass();
        // Returning false leaves the item selection unhandled by this callback.
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public void onMigrate(ScheduleEntity scheduleEntity, ArrayList list) {
        // Every migrated schedule is saved as type "actions", whatever type it had.
        scheduleEntity.scheduleType = "actions";
        Logger.verbose("Saving migrated action schedule: %s triggers: %s", scheduleEntity, list);
        Room room = (Room)this.uriBuilder;
        // Dereferences the stored object, so a null one fails before the insert.
        room.getClass();
        room.insert(scheduleEntity, list);
    }

    @Override
    public void onResult(Object object) {
        String script = (String)object;
        // A null script is ignored. The WebView is held only weakly, so once it has been collected
        // the script is dropped.
        if (script != null) {
            WebView webView = (WebView)((WeakReference)((SafeFlow)this.uriBuilder).block).get();
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        }
    }

    @Override
    public Object parseResponse(int n, Map map, String string) throws JsonException {
        Object object = null;
        // Statuses outside the range inSuccessRange accepts return null without reading the body.
        if (ExceptionsKt.inSuccessRange(n)) {
            ((MenuHostHelper)this.uriBuilder).getClass();
            JsonMap jsonMap = JsonValue.parseString(string).optMap();
            // Missing "audience_match" counts as false. A body that is not a JSON object reads as
            // an empty map, giving Result(false, null).
            boolean bl = jsonMap.opt("audience_match").getBoolean(false);
            InAppMessage message = null;
            // A message is parsed only if the audience matched and "type" is "in_app_message".
            // {"audience_match":true,"type":"in_app_message","message":{...}} gives Result(true,
            // message), while a matching body of any other type gives Result(true, null).
            if (bl && jsonMap.opt("type").getString("").equals("in_app_message")) {
                message = InAppMessage.fromJson(jsonMap.opt("message"), "remote-data");
            }
            object = new DeferredScheduleClient.Result(bl, message);
        }
        return object;
    }

    public Subscription schedule(Runnable runnable) {
        // Returns the subscription right away; the runnable runs later on the stored Looper's
        // thread, and its posted wrapper also gets this subscription.
        Subscription subscription = new Subscription();
        new Handler((Looper)this.uriBuilder).post(new Subject$1(subscription, runnable, 11, false));
        return subscription;
    }

    public void setComponentEnabled(String string, boolean bl) {
        for (AirshipComponent component : (Collection<AirshipComponent>)this.findAirshipComponents(string)) {
            // Writes only to components whose state differs, so components already in the wanted
            // state are left untouched.
            if (component.isComponentEnabled() == bl) continue;
            component.dataStore.put(component.enableKey, bl);
        }
    }

    public void setEnabled(boolean bl) {
        // Id 9 controls an image button; every other id controls a label button.
        switch (this.$r8$classId) {
            default: {
                ((LabelButtonView)this.uriBuilder).setEnabled(bl);
                return;
            }
            case 9:
        }
        ((ImageButtonView)this.uriBuilder).setEnabled(bl);
    }
}
