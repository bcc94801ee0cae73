/*
 * Keeps an ordered entries list and answers type lookups against it. The list starts empty, is
 * built from a JSON "text" array as TextEntry items, or is copied from a RegistryConfig. Lookups
 * are synchronized on the instance and scan entries in insertion order, so earlier entries win.
 */
package app.push.actions;

import config.RegistryConfig;

import collections.CollectionUtils;

import handler.Handler;

import android.content.Context;

import com.urbanairship.UALog;

import conversion.ConversionEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import json.JsonList;
import json.JsonMap;
import json.JsonValue;

import model.EntryKind;
import model.TextEntry;

import registry.HandlerEntry;

public final class HandlerRegistry {

    /**
     * Reads in 1 KiB chunks until read returns -1 and decodes with the platform default charset;
     * read errors propagate as IOException, while errors on closing are only logged.
     */
    public static String readRawResource(Context context) throws IOException {
        // Raw resource read fully into a string.
        InputStream inputStream = context.getResources().openRawResource(2131755011);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            byte[] buf = new byte[1024];
            int len = 0;
            while (( len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }

            return outputStream.toString();

        } finally {

            try {
                inputStream.close();
                outputStream.close();
            } catch (Exception ex) {
                UALog.d(ex, "Failed to close streams");
            }
        }
    }

    public final ArrayList entries;

    public HandlerRegistry(int i) {
        switch (i) {
            case 1:
                entries = new ArrayList();
                break;
            case 2:
                entries = new ArrayList();
                break;
            case 3:
                entries = new ArrayList();
                break;
            default:
                entries = new ArrayList();
                break;
        }
    }

    public HandlerRegistry(JsonMap t) {
        JsonList b = com.bumptech.glide.d_2.I("text", t);
        ArrayList list = null;
        // When the "text" lookup returns null, entries stays null rather than empty; the computed
        // size serves only as initial capacity.
        if (b != null) {
            ArrayList array = b.values;
            int size = CollectionUtils.collectionSizeOrDefault(b);
            list = new ArrayList(size);
            for (JsonValue value : (ArrayList<JsonValue>)array) {
                EntryKind contraintViewType = EntryKind.TEXT;
                list.add(new TextEntry(value, contraintViewType));
            }
        }

        this.entries = list;
    }

    public HandlerRegistry(RegistryConfig config) {
        this.entries = new ArrayList(config.entries);
    }

    /**
     * Returns the handler of the first entry whose type equals or is a supertype of type, else
     * null. Example: with entries for Object then String, findHandler(String.class) returns the
     * Object handler because it comes first.
     */
    public synchronized Handler findHandler(Class type) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            HandlerEntry next = (HandlerEntry) this.entries.get(i);
            if (next.type.isAssignableFrom(type)) {
                return next.handler;
            }
        }

        return null;
    }

    public synchronized ArrayList findHandlers(Class elementType, Class value) {
        ArrayList list = new ArrayList();

        // When value already accepts elementType, the result is just that one class and entries
        // are not scanned.
        if (value.isAssignableFrom(elementType)) {
            list.add(value);
            return list;
        }

        ArrayList<ConversionEntry> entiesynchronized = this.entries;
        for (ConversionEntry next : entiesynchronized) {
            // Collects each distinct target class whose source accepts elementType and which is a
            // subtype of value, in order of first appearance.
            if (next.fromClass.isAssignableFrom(elementType) && value.isAssignableFrom(next.toClass) && !list.contains(next.toClass)) {
                list.add(next.toClass);
            }
        }

        return list;
    }
}
