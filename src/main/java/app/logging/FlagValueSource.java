/*
 * Implements several small provider and callback interfaces in one class; the constructor's
 * variant chooses what create and getValue return, while the other methods behave the same for
 * every variant. It also turns JSON text into a MissBehavior, compares local and remote module
 * versions, reports codec data from MediaCodecList, reads one value from the first line of a
 * stream, logs notification results and acts as a file store that keeps nothing.
 */
package app.logging;

import behavior.MissBehavior;

import cache.CacheKey;

import callbacks.ResultListener;

import codecs.CodecList;

import collectionutil.CollectionUtils;

import diskstore.FileStore;

import enums.EntryList;

import factory.InstanceFactory;
import factory.ProducedObject;

import flags.FlagSupplier;

import iterators.EntryIterator;

import json.JsonNode;
import json.JsonParseException;

import loading.StreamParser;

import modules.ModulePolicy;
import modules.ModuleSelection;
import modules.ModuleVersions;

import parsing.ValueParser;

import runtime.Intrinsics;

import streams.SourceInputStream;

import writers.CacheWriter;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;

import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.L2_2;
import com.google.android.gms.internal.measurement.M2_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.O2_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.urbanairship.UALog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Shared implementation of several small interfaces; {@link #variant} selects what the factory and
 * flag methods return.
 */
public final class FlagValueSource implements StreamParser, ModulePolicy, CodecList, ResultListener, FileStore, InstanceFactory, FlagSupplier {
    /**
     * Filled under a lock on this class by the DebugLogger constructor, which creates it with
     * variant 0 while it is still null.
     */
    public static FlagValueSource instance;
    public final int variant;

    public FlagValueSource(int variant) {
        this.variant = variant;
    }

    /**
     * Lowercases the JSON string with the root locale, so "ABC" becomes "abc", and returns the
     * first MissBehavior in entry order whose value equals it; text that matches no entry throws
     * JsonParseException naming the lowered text.
     */
    public static MissBehavior parseMissBehavior(JsonNode json) throws JsonParseException {
        String s = json.asString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        EntryList entries = MissBehavior.entries;
        EntryIterator iterator = CollectionUtils.iterator(entries, entries);
        Object o;
        do {
            // Running off the end leaves o null, which the check below turns into the parse error.
            if (!iterator.hasNext()) {
                o = null;
                break;
            }
            o = iterator.next();
        } while (!((MissBehavior) o).value.equals(s));
        MissBehavior behavior = (MissBehavior) o;
        if (behavior == null) {
            throw new JsonParseException("invalid miss behavior ".concat(s), 0);
        }
        return behavior;
    }

    @Override
    public Object create() {
        // Variant 14 yields a new ProducedObject; every other variant, including 0, yields a new
        // empty ConcurrentSkipListMap.
        switch (variant) {
            case 14:
                return new ProducedObject();
            default:
                return new ConcurrentSkipListMap<>();
        }
    }

    @Override
    public File getCachedFile(CacheKey key) {
        return null;
    }

    @Override
    public ModuleSelection selectModule(Context context, String moduleId, ModuleVersions versions) {
        ModuleSelection selection = new ModuleSelection();
        selection.localVersion = versions.getLocalVersion(context, moduleId);
        int i = 1;
        int remote = versions.getRemoteVersion(context, moduleId, true);
        selection.remoteVersion = remote;
        int local = selection.localVersion;
        // Only the both-zero case returns early; a zero local version with a positive remote one
        // falls through and yields 1.
        if (local == 0) {
            local = 0;
            if (remote == 0) {
                i = 0;
                selection.selection = i;
                return selection;
            }
        }
        if (local >= remote) {
            i = -1;
        }
        selection.selection = i;
        return selection;
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public void putFile(CacheKey key, CacheWriter writer) {}

    @Override
    public boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public Object parse(Uri uri, SourceInputStream input) throws IOException {
        // Only the first line is read, decoded with the platform default charset; an empty stream
        // makes readLine return null, which is passed on to parseValue as is.
        return ValueParser.parseValue(new BufferedReader(new InputStreamReader(input)).readLine());
    }

    @Override
    public boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // Both strings must match exactly, so only secure playback of video/avc is reported as
        // supported.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public boolean secureDecodersExplicit() {
        return false;
    }

    @Override
    public void onResult(Object o) {
        // The result must be a Boolean, or the cast throws ClassCastException.
        UALog.v("Finished processing notification intent with result %s.", (Boolean) o);
    }

    @Override
    public Object getValue() {
        // Each case first calls get() on one class's C field, then returns a() from a field of a
        // second class cast to the case's type; a value of another type throws ClassCastException.
        switch (variant) {
            case 16:
                {
                    a4_2.C.get();
                    return (Boolean) c4_2.a.a();
                }
            case 17:
                {
                    M2_2.C.get();
                    return (Boolean) O2_2.a.a();
                }
            case 18:
                {
                    L2_2.C.get();
                    return (Long) N2_2.G.a();
                }
            case 19:
                {
                    L2_2.C.get();
                    return (Long) N2_2.b.a();
                }
            case 20:
                {
                    L2_2.C.get();
                    return (Long) N2_2.w.a();
                }
            case 21:
                {
                    L2_2.C.get();
                    // The Long is narrowed to int, keeping its low 32 bits, so 4294967297 would
                    // come back as 1; variants 21, 23, 24 and 25 do the same.
                    return (int) ((Long) N2_2.T.a()).longValue();
                }
            case 22:
                {
                    I3_2.C.get();
                    return (Boolean) K3_2.a.a();
                }
            case 23:
                {
                    I3_2.C.get();
                    return (int) ((Long) K3_2.c.a()).longValue();
                }
            case 24:
                {
                    L2_2.C.get();
                    return (int) ((Long) N2_2.c.a()).longValue();
                }
            case 25:
                {
                    L2_2.C.get();
                    return (int) ((Long) N2_2.q.a()).longValue();
                }
            case 26:
                {
                    L2_2.C.get();
                    return (String) N2_2.f.a();
                }
            case 27:
                {
                    L2_2.C.get();
                    return (String) N2_2.i.a();
                }
            case 28:
                {
                    H3_2.C.get();
                    return (Boolean) J3_2.b.a();
                }
            default:
                {
                    H3_2.C.get();
                    return (Boolean) J3_2.c.a();
                }
        }
    }

}
