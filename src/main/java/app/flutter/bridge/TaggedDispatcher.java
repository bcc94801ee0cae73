/*
 * Serves many unrelated callback interfaces from one class: each instance handles only the calls
 * that fit the object in `target`, and every method casts that object to the type it expects. The
 * `kind` number, fixed by the constructor, picks the branch in the methods that switch on it, such
 * as the three control-widget methods, the sign-in close handler and session attaching. The
 * largest part feeds a Matroska extractor held as target. startElement opens elements and resets
 * per-element state, readIntegerElement and readBinaryElement fill the current track, cue lists
 * and block fields, and a three-state machine in readBinaryElement splits laced blocks into
 * samples. The remaining methods relay results and menus to stored listeners, answer Flutter
 * text-input method calls, copy window insets into a layout, look up localized strings and collect
 * view-model initializers in insertion order.
 */
package app.flutter.bridge;

import holder.ValueHolder;

import insets.ApplyInsetsListener;
import insets.RootInsets;
import insets.ViewState;
import insets.WindowInsetsState;

import extractor.CryptoData;
import extractor.ExtractorInput;
import extractor.UnseekableMap;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity;
import com.galratix.app.store.auth.activity.DmmGameAuthenticationActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodChannel;
import channel.MethodResult;
import channel.StandardCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import widget.ActionControl;
import widget.OnMenuItemClickListener;
import widget.ToolbarItemClickListener;

import binding.BindingObserver;
import binding.BindingValue;

import media.AudioAttributesSpec;
import media.ColorInfo;
import media.ParserException;

import util.Assertions;
import util.ParsableByteArray;
import util.Util;

import controls.ControlButton;
import controls.ControlStateListener;
import controls.ControlView;

import collect.LongList;
import flutter.auth.LoginCallback;
import app.region.BaseRegionActivity;
import app.region.DialogAction;
import menu.MenuBuilder;
import menu.MenuCallback;
import dialog.StateListener;
import v4.ProgressListener;
import v4.ResultListener;
import v4.ServiceClient;
import connection.ConnectionResult;
import api.ApiConnection;
import session.SessionDefaults;
import session.SessionEvent;
import reflect.ClassRef;
import functions.InitializerFunction;
import viewmodel.InitializerFactory;
import viewmodel.ViewModelInitializer;
import mkv.MatroskaExtractor;
import mkv.MatroskaTrack;
import mkv.VarintReader;
import launch.AuthRequest;
import input.InputTarget;
import layout.InsetsLayout;
import transition.Transitions;
import element.ElementNode;
import wrap.TaggedWrapper;
import audio.AudioAttributesApi32;
import engine.Messenger;
import localization.LocalizationPlugin;

/**
 * No method checks target before casting it, so an instance works only for the callbacks that
 * match what its constructor stored; calling any other method fails with a ClassCastException or,
 * when target is null, a NullPointerException. Methods that do not switch on kind ignore it.
 */
public final class TaggedDispatcher implements MethodCallHandler, LoginCallback, MenuCallback, OnMenuItemClickListener, StateListener, ApplyInsetsListener, ProgressListener, ResultListener, ControlStateListener, BindingObserver {
    // Selects which of the merged callbacks this instance serves; `target` holds the matching object.
    public final int kind;
    /**
     * Set by every constructor except the (int, boolean) one, which leaves it null. It stays
     * public and non-final, so it can be assigned after construction.
     */
    public Object target;

    /**
     * The boolean is never read and target stays null, so an instance built here needs target
     * assigned before any method that casts it is called.
     */
    public TaggedDispatcher(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Shows the login error dialog with the shared login title and button label and the error body
     * text; onCancel differs only in its body string. A DialogAction built with the activity and 1
     * is passed as the dialog's action.
     */
    @Override
    public void onFailure() {
        final BaseRegionActivity baseRegionActivity = (BaseRegionActivity) target;
        final String string = baseRegionActivity.getString(R.string.dialog_title_login_csam);
        final String string2 = baseRegionActivity.getString(R.string.dialog_body_login_error_csam);
        final String string3 = baseRegionActivity.getString(R.string.dialog_button_label_login_csam);
        baseRegionActivity.showErrorDialog(new DialogAction(baseRegionActivity, 1), null, string, string2, string3, null);
    }

    /**
     * A status code of 0 counts as success and asks the client for its remote service with its
     * scopes; any other code goes to the client's connection-failed listener, and is dropped when
     * no listener is set.
     */
    @Override
    public void handleResult(ConnectionResult connectionResult) {
        final boolean hasSucceeded = connectionResult.statusCode == 0;
        final ServiceClient serviceClient = (ServiceClient) target;
        if (hasSucceeded) {
            serviceClient.getRemoteService(null, serviceClient.getScopes());
            return;
        }
        final ResultListener listener = serviceClient.connectionFailedListener;
        if (listener != null) listener.forwardResult(connectionResult);
    }

    @Override
    public void attachToSession(SessionEvent event) {
        // All three branches make the same static call with the event, so kind does not change the
        // outcome here.
        switch (kind) {
            case 27 -> android.support.v4.media.session.e_2.K(event);
            case 28 -> android.support.v4.media.session.e_2.K(event);
            default -> android.support.v4.media.session.e_2.K(event);
        }
    }

    /**
     * Needs target to be the LinkedHashMap made by the kind-10 constructor. A second initializer
     * for the same class reference throws instead of replacing the first, so each class appears
     * once in buildInitializers.
     */
    public void addInitializer(ClassRef clazz, InitializerFunction initializer) {
        final Map map = (LinkedHashMap) target;
        if (map.containsKey(clazz)) {
            throw new IllegalArgumentException("A `initializer` with the same `clazz` has already been added: " + clazz.qualifiedName() + ".");
        }
        map.put(clazz, new ViewModelInitializer(clazz, initializer));
    }

    /**
     * Reads a binary element whose content is contentSize bytes from input. Two ids run the block
     * state machine kept in extractor.blockState: 0 reads the track number, 1 reads the block
     * header and lacing sizes, and 2 writes samples, so a block read across several calls resumes
     * where it stopped. All other ids are handled by the switch below and an unknown id throws.
     */
    public void readBinaryElement(int id, int contentSize, ExtractorInput input) throws ParserException {
        final MatroskaExtractor extractor = (MatroskaExtractor) target;
        final SparseArray tracks = extractor.tracks;
        if (id == 161 || id == 163) {
            final ParsableByteArray scratch = extractor.scratch;
            if (extractor.blockState == 0) {
                final VarintReader varintReader = extractor.varintReader;
                // The track number is a variable-length integer, and the length saved next is
                // subtracted from contentSize wherever the rest of the block is measured.
                extractor.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                extractor.blockTrackNumberLength = varintReader.lastLength;
                // Cleared for each new block so a duration read for an earlier block does not
                // carry over.
                extractor.blockDurationUs = -9223372036854775807L;
                extractor.blockState = 1;
                // The byte counts passed to readScratch are running totals from the start of the
                // block header, so the scratch is emptied before the header is read.
                scratch.reset(0);
            }
            final MatroskaTrack track = (MatroskaTrack) tracks.get(extractor.blockTrackNumber);
            // A block for a track that was never registered is skipped whole and the state goes
            // back to 0, so the next block starts clean.
            if (track == null) {
                input.skipFully(contentSize - extractor.blockTrackNumberLength);
                extractor.blockState = 0;
                return;
            }
            // Fails fast when the track has no output yet.
            track.output.getClass();
            // The header is three bytes: two of timecode and one of flags. Bits 1 and 2 of the
            // flags give the lacing mode; for example a flag byte 0x06 gives (6 & 6) >> 1 = 3.
            if (extractor.blockState == 1) {
                extractor.readScratch(input, 3);
                final int lacing = (scratch.data[2] & 6) >> 1;
                // Without lacing the block holds one sample filling everything after the track
                // number and the three header bytes; for example contentSize 500 with a 1-byte
                // track number gives 496.
                if (lacing == 0) {
                    extractor.blockSampleCount = 1;
                    int[] sizes = extractor.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    extractor.blockSampleSizes = sizes;
                    sizes[0] = contentSize - extractor.blockTrackNumberLength - 3;
                } else {
                    extractor.readScratch(input, 4);
                    // The fourth header byte stores the sample count minus one, so 0 means one
                    // sample and 255 means 256.
                    final int sampleCount = (scratch.data[3] & 0xff) + 1;
                    extractor.blockSampleCount = sampleCount;
                    int[] sizes = extractor.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    extractor.blockSampleSizes = sizes;
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                            int sampleIndex = 0;
                            // headerSize starts at 4, the three header bytes plus the count byte,
                            // and moves past every size byte read. Trace for three samples with
                            // size bytes 255, 45, 20: the first size is 255 + 45 = 300, the second
                            // 20, and headerSize ends at 7.
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                extractor.blockSampleSizes[sampleIndex] = 0;
                                while (true) {
                                    final int readPosition = headerSize + 1;
                                    extractor.readScratch(input, readPosition);
                                    final int sizeByte = scratch.data[headerSize] & 0xff;
                                    // Adds the byte to the running size and also leaves the result
                                    // in size, so a 255 continues the same sample and any smaller
                                    // byte ends it.
                                    final int size = extractor.blockSampleSizes[sampleIndex] += sizeByte;
                                    if (sizeByte != 255) {
                                        totalSize += size;
                                        sampleIndex++;
                                        headerSize = readPosition;
                                        break;
                                    }
                                    headerSize = readPosition;
                                }
                            }
                            // The last sample's size is not stored, so it takes whatever remains;
                            // continuing the trace with contentSize 1000 and a 1-byte track number
                            // gives 1000 - 1 - 7 - 320 = 672.
                            extractor.blockSampleSizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
                        } else {
                            if (lacing != 3) {
                                throw ParserException.createForMalformedContainer(null, "Unexpected lacing value: " + lacing);
                            }
                            // EBML lacing: sizes after the first are signed differences to the previous one.
                            int sampleIndex = 0;
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                extractor.blockSampleSizes[sampleIndex] = 0;
                                // Reads only the first byte of the varint first; its leading set
                                // bit tells how many more bytes to read.
                                int readPosition = headerSize + 1;
                                extractor.readScratch(input, readPosition);
                                // A zero first byte has no set bit to mark the varint's length.
                                if (scratch.data[headerSize] == 0) {
                                    throw ParserException.createForMalformedContainer(null, "No valid varint length mask found");
                                }
                                int lengthIndex = 0;
                                int endPosition;
                                long value;
                                while (true) {
                                    if (lengthIndex >= 8) {
                                        value = 0L;
                                        endPosition = readPosition;
                                        break;
                                    }
                                    // Scans from the top bit down. The position of the first set
                                    // bit is the number of extra bytes, and that bit is cleared
                                    // from the value: bytes 0x42 0x00 give lengthIndex 1 and value
                                    // 0x02 << 8 | 0x00 = 512.
                                    final int mask = 1 << 7 - lengthIndex;
                                    if ((scratch.data[headerSize] & mask) == 0) {
                                        lengthIndex++;
                                        continue;
                                    }
                                    endPosition = readPosition + lengthIndex;
                                    extractor.readScratch(input, endPosition);
                                    value = scratch.data[headerSize] & 0xff & ~mask;
                                    for (; readPosition < endPosition; readPosition++) {
                                        value = value << 8 | scratch.data[readPosition] & 0xff;
                                    }
                                    // Sizes after the first are signed differences stored with a
                                    // bias of 2^(7n+6) - 1 for n extra bytes, which is 63 for a
                                    // one-byte varint. So 0xBF gives 63 - 63 = 0, meaning the same
                                    // size as the previous sample.
                                    if (sampleIndex > 0) {
                                        value -= (1L << lengthIndex * 7 + 6) - 1L;
                                    }
                                    break;
                                }
                                // Rejects differences that do not fit an int before the cast
                                // below, which would otherwise wrap silently.
                                if (value < -2147483648L || value > 2147483647L) {
                                    throw ParserException.createForMalformedContainer(null, "EBML lacing sample size out of range.");
                                }
                                int size = (int) value;
                                final int[] sampleSizes = extractor.blockSampleSizes;
                                // Turns the difference back into a size by adding it to the
                                // previous sample's size; with the numbers above the second sample
                                // is 512 + 0 = 512.
                                if (sampleIndex != 0) {
                                    size += sampleSizes[sampleIndex - 1];
                                }
                                sampleSizes[sampleIndex] = size;
                                totalSize += size;
                                sampleIndex++;
                                headerSize = endPosition;
                            }
                            // As with Xiph lacing, the last sample takes the rest of the content
                            // after the size bytes and the earlier samples.
                            extractor.blockSampleSizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
                        }
                    } else {
                        // Fixed-size lacing.
                        final int laceSize = contentSize - extractor.blockTrackNumberLength - 4;
                        // Every sample gets the same share of the content after the four header
                        // bytes; for example 96 bytes left over 4 samples gives 24 each. Integer
                        // division drops any remainder.
                        final int count = extractor.blockSampleCount;
                        Arrays.fill(sizes, 0, count, laceSize / count);
                    }
                }
                final byte[] data = scratch.data;
                // The first header byte is sign-extended, so the two bytes form a signed 16-bit
                // offset from the cluster time: bytes 0xFF 0xFE give -256 | 254 = -2.
                final int timecode = data[1] & 0xff | data[0] << 8;
                final long clusterTimecodeUs = extractor.clusterTimecodeUs;
                extractor.blockTimeUs = extractor.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
                // The flag is 1 when the track type is 2, or when the id is 163 and the top bit of
                // the flags byte is set; otherwise it is 0.
                extractor.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
                // Marks the header as done, so a call that resumes mid-block skips straight to
                // writing samples from the first one.
                extractor.blockState = 2;
                extractor.blockSampleIndex = 0;
            }
            // For id 163 each sample is written and committed with its own time. For example with
            // a block time of 1,000,000 µs and a default sample duration of 20,000,000 ns, sample
            // 2 gets 1,000,000 + 2 * 20,000,000 / 1000 = 1,040,000 µs.
            if (id == 163) {
                while (true) {
                    final int sampleIndex = extractor.blockSampleIndex;
                    if (sampleIndex >= extractor.blockSampleCount) {
                        break;
                    }
                    final int written = extractor.writeSampleData(input, track, extractor.blockSampleSizes[sampleIndex], false);
                    extractor.commitSampleToOutput(track, extractor.blockTimeUs + extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000, extractor.blockFlags, written, 0);
                    extractor.blockSampleIndex++;
                }
                // Going back to state 0 only after every sample is written makes the next call
                // start a new block.
                extractor.blockState = 0;
                return;
            }
            // The other block id only writes the sample data and replaces each stored size with
            // the count that writeSampleData returns; the state stays at 2 and nothing is
            // committed here.
            while (true) {
                final int sampleIndex = extractor.blockSampleIndex;
                if (sampleIndex >= extractor.blockSampleCount) {
                    return;
                }
                final int[] sizes = extractor.blockSampleSizes;
                sizes[sampleIndex] = extractor.writeSampleData(input, track, sizes[sampleIndex], true);
                extractor.blockSampleIndex++;
            }
        }
        switch (id) {
            case 165 -> {
                // Extra block data is handled only while a block is being written (state 2),
                // because it belongs to the track of that block.
                if (extractor.blockState == 2) {
                    final MatroskaTrack track = (MatroskaTrack) tracks.get(extractor.blockTrackNumber);
                    // The data is kept in blockAdditionalData only for additional id 4 on a V_VP9
                    // track; in state 2 every other case is skipped.
                    if (extractor.blockAdditionalId == 4 && "V_VP9".equals(track.codecId)) {
                        final ParsableByteArray additionalData = extractor.blockAdditionalData;
                        additionalData.reset(contentSize);
                        input.readFully(additionalData.data, 0, contentSize, false);
                        return;
                    }
                    input.skipFully(contentSize);
                }
            }
            case 16877 -> {
                extractor.assertInTrackEntry(id);
                final MatroskaTrack track = extractor.currentTrack;
                final int blockAddIdType = track.blockAddIdType;
                // Only these two block-add id types keep their configuration bytes; any other
                // value skips the content.
                if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                    input.skipFully(contentSize);
                    return;
                }
                // A new array of exactly contentSize bytes is stored on the track and then filled
                // in place.
                input.readFully(track.dolbyVisionConfigBytes = new byte[contentSize], 0, contentSize, false);
            }
            case 16981 -> {
                extractor.assertInTrackEntry(id);
                input.readFully(extractor.currentTrack.sampleStrippedBytes = new byte[contentSize], 0, contentSize, false);
            }
            case 18402 -> {
                // The key id is read before the track-entry check, so the input has already
                // advanced if that check throws.
                final byte[] keyId = new byte[contentSize];
                input.readFully(keyId, 0, contentSize, false);
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.cryptoData = new CryptoData(1, keyId, 0, 0);
            }
            case 21419 -> {
                final ParsableByteArray seekEntryIdBytes = extractor.seekEntryIdBytes;
                Arrays.fill(seekEntryIdBytes.data, (byte) 0);
                // Places the contentSize bytes at the right end of the zeroed 4-byte buffer so
                // they read as one big-endian unsigned int; for example bytes 0x12 0x34 become 00
                // 00 12 34, which is 0x1234. This needs contentSize to be at most 4.
                input.readFully(seekEntryIdBytes.data, 4 - contentSize, contentSize, false);
                seekEntryIdBytes.setPosition(0);
                extractor.seekEntryId = (int) seekEntryIdBytes.readUnsignedInt();
            }
            case 25506 -> {
                extractor.assertInTrackEntry(id);
                input.readFully(extractor.currentTrack.codecPrivate = new byte[contentSize], 0, contentSize, false);
            }
            case 30322 -> {
                extractor.assertInTrackEntry(id);
                input.readFully(extractor.currentTrack.projectionData = new byte[contentSize], 0, contentSize, false);
            }
            // Unlike readIntegerElement, which ignores ids it does not know, an unhandled binary
            // id aborts parsing.
            default -> throw ParserException.createForMalformedContainer(null, "Unexpected id: " + id);
        }
    }

    @Override
    public void setViewVisible(boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden control also gives up its layout
        // space. Kind 27 drives a ControlButton, 28 an ActionControl and any other kind a
        // ControlView.
        switch (kind) {
            case 27 -> {
                final int visibility = visible ? 0 : 8;
                ((ControlButton) target).setVisibility(visibility);
            }
            case 28 -> {
                final int visibility = visible ? 0 : 8;
                ((ActionControl) target).setVisibility(visibility);
            }
            default -> {
                final int visibility = visible ? 0 : 8;
                ((ControlView) target).setVisibility(visibility);
            }
        }
    }

    /**
     * The LinkedHashMap keeps insertion order, so the factory receives the initializers in the
     * order addInitializer stored them.
     */
    public InitializerFactory buildInitializers() {
        final Collection values = ((LinkedHashMap) target).values();
        final ViewModelInitializer[] array = (ViewModelInitializer[]) values.toArray(new ViewModelInitializer[0]);
        return new InitializerFactory(Arrays.copyOf(array, array.length));
    }

    /**
     * With a null localeTag the string resolves in the app's current configuration. Otherwise a
     * context is made from a copy of that configuration with the parsed locale, so the app's own
     * configuration is left unchanged.
     */
    public String getLocalizedString(String key, String localeTag) {
        final LocalizationPlugin localizationPlugin = (LocalizationPlugin) target;
        Context context = localizationPlugin.context;
        if (localeTag != null) {
            final Locale locale = LocalizationPlugin.localeFromString(localeTag);
            final Configuration configuration = new Configuration(localizationPlugin.context.getResources().getConfiguration());
            configuration.setLocale(locale);
            context = localizationPlugin.context.createConfigurationContext(configuration);
        }
        // The package name always comes from the base context; only the resources used for the
        // lookup change with the locale.
        final String packageName = localizationPlugin.context.getPackageName();
        final int identifier = context.getResources().getIdentifier(key, "string", packageName);
        // getIdentifier returns 0 when no string resource has that name, and the method then
        // returns null instead of throwing.
        if (identifier != 0) return context.getResources().getString(identifier);
        return null;
    }

    /**
     * Passes the result straight to the ApiConnection held as target.
     */
    @Override
    public void forwardResult(ConnectionResult connectionResult) {
        ((ApiConnection) target).forwardResult(connectionResult);
    }

    @Override
    public void forwardMenu(MenuBuilder menuBuilder) {
        // Passes the menu on to the MenuCallback stored on the ActionMenuView; if none is set the
        // call does nothing.
        final MenuCallback callback = ((ActionMenuView) target).W;
        if (callback != null) callback.forwardMenu(menuBuilder);
    }

    /**
     * Stores one integer element in the extractor. Ids that belong to a track entry call
     * assertInTrackEntry before touching currentTrack, and unknown ids fall through to the empty
     * default.
     */
    public void readIntegerElement(int id, long value) throws ParserException {
        final MatroskaExtractor extractor = (MatroskaExtractor) target;
        switch (id) {
            // The cases for ids 20529, 20530, 16980, 17029, 17143, 18401 and 18408 store nothing;
            // each throws unless the value is the one it accepts (1 or 2 for 17029).
            case 20529 -> {
                if (value != 0L) {
                    throw ParserException.createForMalformedContainer(null, "ContentEncodingOrder " + value + " not supported");
                }
            }
            case 20530 -> {
                if (value != 1L) {
                    throw ParserException.createForMalformedContainer(null, "ContentEncodingScope " + value + " not supported");
                }
            }
            case 131 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.type = (int) value;
            }
            case 136 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.flagDefault = value == 1L;
            }
            // Durations, cue times and cluster times all pass through scaleTimecodeToUs, so they
            // depend on the timecodeScale set by id 2807729.
            case 155 -> extractor.blockDurationUs = extractor.scaleTimecodeToUs(value);
            case 159 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.channelCount = (int) value;
            }
            case 176 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.width = (int) value;
            }
            case 179 -> {
                extractor.assertInCues(id);
                // Cue times are appended in file order, paired by position with the entries in
                // cueClusterPositions.
                extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value));
            }
            case 186 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.height = (int) value;
            }
            case 215 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.number = (int) value;
            }
            case 231 -> extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value);
            case 238 -> extractor.blockAdditionalId = (int) value;
            case 241 -> {
                // Only the first cluster position of each cue point is kept.
                if (!extractor.seenClusterPositionForCurrentCuePoint) {
                    extractor.assertInCues(id);
                    extractor.cueClusterPositions.add(value);
                    extractor.seenClusterPositionForCurrentCuePoint = true;
                }
            }
            // The element's presence alone sets the flag; its value is not used.
            case 251 -> extractor.blockHasReferenceBlock = true;
            case 16871 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.blockAddIdType = (int) value;
            }
            case 16980 -> {
                if (value != 3L) {
                    throw ParserException.createForMalformedContainer(null, "ContentCompAlgo " + value + " not supported");
                }
            }
            case 17029 -> {
                if (value < 1L || value > 2L) {
                    throw ParserException.createForMalformedContainer(null, "DocTypeReadVersion " + value + " not supported");
                }
            }
            case 17143 -> {
                if (value != 1L) {
                    throw ParserException.createForMalformedContainer(null, "EBMLReadVersion " + value + " not supported");
                }
            }
            case 18401 -> {
                if (value != 5L) {
                    throw ParserException.createForMalformedContainer(null, "ContentEncAlgo " + value + " not supported");
                }
            }
            case 18408 -> {
                if (value != 1L) {
                    throw ParserException.createForMalformedContainer(null, "AESSettingsCipherMode " + value + " not supported");
                }
            }
            // The stored position is relative to the segment content; for example a segment
            // content starting at byte 40 and a value of 100 gives 140.
            case 21420 -> extractor.seekEntryPosition = value + extractor.segmentContentPosition;
            case 21432 -> {
                final int stereoMode = (int) value;
                extractor.assertInTrackEntry(id);
                // Maps stored values 0, 1, 3 and 15 to 0, 2, 1 and 3; any other value leaves the
                // track's stereoMode as it was, which startElement sets to -1.
                if (stereoMode == 0) {
                    extractor.currentTrack.stereoMode = 0;
                } else if (stereoMode == 1) {
                    extractor.currentTrack.stereoMode = 2;
                } else if (stereoMode == 3) {
                    extractor.currentTrack.stereoMode = 1;
                } else if (stereoMode == 15) {
                    extractor.currentTrack.stereoMode = 3;
                }
            }
            case 21680 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.displayWidth = (int) value;
            }
            case 21682 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.displayUnit = (int) value;
            }
            case 21690 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.displayHeight = (int) value;
            }
            case 21930 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.flagForced = value == 1L;
            }
            case 21938 -> {
                extractor.assertInTrackEntry(id);
                final MatroskaTrack track = extractor.currentTrack;
                // A bits-per-channel value also marks the track as carrying colour information.
                track.hasColorInfo = true;
                track.bitsPerChannel = (int) value;
            }
            case 21998 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.maxBlockAdditionId = (int) value;
            }
            case 22186 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.codecDelayNs = value;
            }
            case 22203 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.seekPreRollNs = value;
            }
            case 25188 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.audioBitDepth = (int) value;
            }
            case 30114 -> extractor.blockGroupDiscardPaddingNs = value;
            case 30321 -> {
                extractor.assertInTrackEntry(id);
                final int projectionType = (int) value;
                // Only values 0 to 3 are copied; others leave the -1 that startElement set.
                if (projectionType == 0) {
                    extractor.currentTrack.projectionType = 0;
                } else if (projectionType == 1) {
                    extractor.currentTrack.projectionType = 1;
                } else if (projectionType == 2) {
                    extractor.currentTrack.projectionType = 2;
                } else if (projectionType == 3) {
                    extractor.currentTrack.projectionType = 3;
                }
            }
            case 2352003 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.defaultSampleDurationNs = (int) value;
            }
            case 2807729 -> extractor.timecodeScale = value;
            case 21945 -> {
                extractor.assertInTrackEntry(id);
                // Values 1 and 2 are swapped when stored; any other value leaves colorRange at its
                // earlier value.
                final int range = (int) value;
                if (range == 1) {
                    extractor.currentTrack.colorRange = 2;
                } else if (range == 2) {
                    extractor.currentTrack.colorRange = 1;
                }
            }
            case 21946 -> {
                extractor.assertInTrackEntry(id);
                final int colorTransfer = ColorInfo.transferFromIso((int) value);
                // A result of -1 means the value was not recognized, and the track keeps its
                // earlier setting.
                if (colorTransfer != -1) {
                    extractor.currentTrack.colorTransfer = colorTransfer;
                }
            }
            case 21947 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.hasColorInfo = true;
                final int colorSpace = ColorInfo.colorSpaceFromIso((int) value);
                if (colorSpace != -1) {
                    extractor.currentTrack.colorSpace = colorSpace;
                }
            }
            case 21948 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.maxContentLuminance = (int) value;
            }
            case 21949 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.maxFrameAverageLuminance = (int) value;
            }
            default -> {
            }
        }
    }

    @Override
    public boolean dispatchMenuItem(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Needs the ActionMenuView's item-click listener to be a TaggedDispatcher whose target is
        // a Toolbar, since it is cast to both. Returns true only when the item was handled, and
        // false when there is no listener.
        final OnMenuItemClickListener listener = ((ActionMenuView) target).e0;
        if (listener != null) {
            final Toolbar toolbar = (Toolbar) ((TaggedDispatcher) listener).target;
            boolean handled;
            // When this check on the toolbar returns true the item counts as handled without
            // asking the toolbar's item-click listener; otherwise that listener decides, and a
            // missing listener means not handled.
            if (toolbar.k0.a()) {
                handled = true;
            } else {
                final ToolbarItemClickListener itemClickListener = toolbar.m0;
                handled = itemClickListener != null ? itemClickListener.onMenuItemClick(menuItem) : false;
            }
            if (handled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when an element opens, with its start position and content size. It throws through
     * checkStateNotNull when no extractor output has been set, before any id is looked at.
     */
    public void startElement(int id, long startPosition, long contentSize) throws ParserException {
        final MatroskaExtractor extractor = (MatroskaExtractor) target;
        Assertions.checkStateNotNull(extractor.extractorOutput);
        switch (id) {
            case 160 -> {
                // Clears per-block-group state so values from the previous group do not leak into
                // this one.
                extractor.blockHasReferenceBlock = false;
                extractor.blockGroupDiscardPaddingNs = 0L;
            }
            case 174 -> {
                // A fresh track with defaults: -1 marks values not yet read, alongside fixed
                // defaults of one channel, 8000 Hz, language "eng", default flag on and luminance
                // limits 1000 and 200. The integer and binary element handlers then overwrite
                // these on currentTrack.
                final MatroskaTrack track = new MatroskaTrack();
                track.width = -1;
                track.height = -1;
                track.bitsPerChannel = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0F;
                track.projectionPosePitch = 0.0F;
                track.projectionPoseRoll = 0.0F;
                track.projectionData = null;
                track.stereoMode = -1;
                track.hasColorInfo = false;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0F;
                track.primaryRChromaticityY = -1.0F;
                track.primaryGChromaticityX = -1.0F;
                track.primaryGChromaticityY = -1.0F;
                track.primaryBChromaticityX = -1.0F;
                track.primaryBChromaticityY = -1.0F;
                track.whitePointChromaticityX = -1.0F;
                track.whitePointChromaticityY = -1.0F;
                track.maxMasteringLuminance = -1.0F;
                track.minMasteringLuminance = -1.0F;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.flagDefault = true;
                track.language = "eng";
                extractor.currentTrack = track;
            }
            case 187 -> extractor.seenClusterPositionForCurrentCuePoint = false;
            // Both seek-entry fields are reset to -1 so an entry missing one of them can be told
            // apart.
            case 19899 -> {
                extractor.seekEntryId = -1;
                extractor.seekEntryPosition = -1L;
            }
            case 20533 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.hasContentEncryption = true;
            }
            case 21968 -> {
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.hasColorInfo = true;
            }
            case 408125543 -> {
                final long segmentContentPosition = extractor.segmentContentPosition;
                // A second segment start at a different position throws; the first one (while the
                // field is -1) and a repeat at the same position are accepted.
                if (segmentContentPosition != -1L && segmentContentPosition != startPosition) {
                    throw ParserException.createForMalformedContainer(null, "Multiple Segment elements not supported");
                }
                extractor.segmentContentPosition = startPosition;
                extractor.segmentContentSize = contentSize;
            }
            case 475249515 -> {
                // Starting a new cues element discards any cue lists read before.
                extractor.cueTimesUs = new LongList(15, false);
                extractor.cueClusterPositions = new LongList(15, false);
            }
            case 524531317 -> {
                // sentSeekMap makes sure a seek map is sent only once. When cue seeking is on and
                // the cues position is known, the method returns with seekForCues set and sends
                // nothing, so no unseekable map is sent in that case.
                if (!extractor.sentSeekMap) {
                    // Defer the seek map until the cues have been read, when they can be.
                    if (extractor.seekForCuesEnabled && extractor.cuesContentPosition != -1L) {
                        extractor.seekForCues = true;
                        return;
                    }
                    // Without cues the output gets a map that cannot seek, carrying only the
                    // duration.
                    extractor.extractorOutput.seekMap(new UnseekableMap(extractor.durationUs));
                    extractor.sentSeekMap = true;
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void onCancel() {
        // Same dialog as onFailure but with the cancel body text.
        final BaseRegionActivity baseRegionActivity = (BaseRegionActivity) target;
        final String string = baseRegionActivity.getString(R.string.dialog_title_login_csam);
        final String string2 = baseRegionActivity.getString(R.string.dialog_body_login_cancel_csam);
        final String string3 = baseRegionActivity.getString(R.string.dialog_button_label_login_csam);
        baseRegionActivity.showErrorDialog(new DialogAction(baseRegionActivity, 1), null, string, string2, string3, null);
    }

    @Override
    public void onClose() {
        // Kind 12 expects an AuthRequest and asks its activity for non-game market auth with the
        // request's three strings. Every other kind expects a ValueHolder holding a game
        // authentication activity and asks it for a session id.
        switch (kind) {
            case 12 -> {
                final AuthRequest request = (AuthRequest) target;
                final DmmAuthenticationActivity activity = request.activity;
                final String firstArg = request.firstArg;
                final String secondArg = request.secondArg;
                final String thirdArg = request.thirdArg;
                final int requestCode = DmmAuthenticationActivity.REQUEST_CODE;
                activity.requestNonGameDevicesMarketAuth(firstArg, secondArg, thirdArg);
            }
            default -> {
                final DmmGameAuthenticationActivity activity = (DmmGameAuthenticationActivity) ((ValueHolder) target).value;
                final int requestCode = DmmGameAuthenticationActivity.REQUEST_CODE;
                activity.requestSessionId();
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // Handles Flutter text-input channel calls against the handler object in the holder. When
        // the holder is empty the call gets no reply of any kind. JSON errors are answered with
        // result.error, code "error", and the method then ends; unknown methods get
        // notImplemented.
        final ValueHolder holder = (ValueHolder) target;
        if ((com.bumptech.glide.g_2) holder.value == null) return;
        final String method = call.method;
        final Object arguments = call.arguments;
        switch (method) {
            case "TextInput.setPlatformViewClient":
                try {
                    final JSONObject jsonObject = (JSONObject) arguments;
                    final int platformViewId = jsonObject.getInt("platformViewId");
                    final boolean usesVirtualDisplay = jsonObject.optBoolean("usesVirtualDisplay", false);
                    final io.flutter.plugin.editing.i_2 textInput = (io.flutter.plugin.editing.i_2) ((com.bumptech.glide.g_2) holder.value).C;
                    // A virtual-display client takes focus and restarts input with target type 3,
                    // while any other client is recorded as type 4 without restarting input.
                    if (usesVirtualDisplay) {
                        final View view = textInput.a;
                        view.requestFocus();
                        textInput.e = new InputTarget(3, platformViewId);
                        textInput.b.restartInput(view);
                        textInput.i = false;
                    } else {
                        textInput.e = new InputTarget(4, platformViewId);
                        textInput.j = null;
                    }
                    result.success(null);
                    return;
                } catch (JSONException ex) {
                    result.error("error", ex.getMessage(), null);
                    break;
                }
            case "TextInput.setEditingState":
                try {
                    final JSONObject jsonObject = (JSONObject) arguments;
                    ((com.bumptech.glide.g_2) holder.value).u(EditingState.fromJson(jsonObject));
                    result.success(null);
                    return;
                } catch (JSONException ex) {
                    result.error("error", ex.getMessage(), null);
                    break;
                }
            case "TextInput.setClient":
                try {
                    // Arguments are a two-element array: the client id first and its configuration
                    // object second.
                    final JSONArray jsonArray = (JSONArray) arguments;
                    final int clientId = jsonArray.getInt(0);
                    final JSONObject jsonObject = jsonArray.getJSONObject(1);
                    ((com.bumptech.glide.g_2) holder.value).s(clientId, InputConfiguration.fromJson(jsonObject));
                    result.success(null);
                    return;
                } catch (JSONException | NoSuchFieldException ex) {
                    result.error("error", ex.getMessage(), null);
                    break;
                }
            case "TextInput.hide": {
                final io.flutter.plugin.editing.i_2 textInput = (io.flutter.plugin.editing.i_2) ((com.bumptech.glide.g_2) holder.value).C;
                // For a type-4 target only the first step runs; any other target also hides the
                // soft keyboard from the view's window.
                if (textInput.e.type == 4) {
                    textInput.d();
                } else {
                    textInput.d();
                    final IBinder applicationWindowToken = textInput.a.getApplicationWindowToken();
                    textInput.b.hideSoftInputFromWindow(applicationWindowToken, 0);
                }
                result.success(null);
                return;
            }
            case "TextInput.show": {
                final io.flutter.plugin.editing.i_2 textInput = (io.flutter.plugin.editing.i_2) ((com.bumptech.glide.g_2) holder.value).C;
                final View view = textInput.a;
                final InputConfiguration configuration = textInput.f;
                final InputMethodManager inputMethodManager = textInput.b;
                // A configuration whose input type is 11 hides the keyboard instead of showing it.
                if (configuration != null && configuration.inputType.type == 11) {
                    textInput.d();
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                } else {
                    view.requestFocus();
                    inputMethodManager.showSoftInput(view, 0);
                }
                result.success(null);
                return;
            }
            case "TextInput.sendAppPrivateCommand":
                try {
                    final JSONObject jsonObject = (JSONObject) arguments;
                    final String action = jsonObject.getString("action");
                    final String data = jsonObject.getString("data");
                    Bundle bundle;
                    // Null or empty data sends the command with no bundle, so the receiver gets no
                    // "data" extra.
                    if (data != null && !data.isEmpty()) {
                        bundle = new Bundle();
                        bundle.putString("data", data);
                    } else {
                        bundle = null;
                    }
                    final io.flutter.plugin.editing.i_2 textInput = (io.flutter.plugin.editing.i_2) ((com.bumptech.glide.g_2) holder.value).C;
                    textInput.b.sendAppPrivateCommand(textInput.a, action, bundle);
                    result.success(null);
                    return;
                } catch (JSONException ex) {
                    result.error("error", ex.getMessage(), null);
                    break;
                }
            case "TextInput.setEditableSizeAndTransform":
                try {
                    final JSONObject jsonObject = (JSONObject) arguments;
                    final double width = jsonObject.getDouble("width");
                    final double height = jsonObject.getDouble("height");
                    final JSONArray jsonArray = jsonObject.getJSONArray("transform");
                    // The transform must have at least 16 numbers; fewer makes getDouble throw and
                    // the call is answered with an error.
                    final double[] transform = new double[16];
                    for (int i = 0; i < 16; i++) {
                        transform[i] = jsonArray.getDouble(i);
                    }
                    ((com.bumptech.glide.g_2) holder.value).t(width, height, transform);
                    result.success(null);
                    return;
                } catch (JSONException ex) {
                    result.error("error", ex.getMessage(), null);
                    break;
                }
            case "TextInput.finishAutofillContext": {
                final com.bumptech.glide.g_2 handler = (com.bumptech.glide.g_2) holder.value;
                final boolean shouldSave = (Boolean) arguments;
                // AutofillManager exists only from API 26, so on older devices the call just
                // succeeds with no effect.
                if (Build.VERSION.SDK_INT >= 26) {
                    final AutofillManager autofillManager = ((io.flutter.plugin.editing.i_2) handler.C).c;
                    if (autofillManager != null) {
                        // The argument decides whether the autofill session is committed (true) or
                        // cancelled (false).
                        if (shouldSave) {
                            autofillManager.commit();
                        } else {
                            autofillManager.cancel();
                        }
                    }
                }
                result.success(null);
                return;
            }
            case "TextInput.clearClient": {
                final io.flutter.plugin.editing.i_2 textInput = (io.flutter.plugin.editing.i_2) ((com.bumptech.glide.g_2) holder.value).C;
                // A type-3 target is left untouched; any other target is reset to type 1 with id
                // 0, its configuration and stored values cleared.
                if (textInput.e.type != 3) {
                    textInput.h.d(textInput);
                    textInput.d();
                    textInput.f = null;
                    textInput.e(null);
                    textInput.e = new InputTarget(1, 0);
                    textInput.m = null;
                    final WeakHashMap viewRegistry = ViewState.registry;
                    final View view = textInput.a;
                    final WindowInsetsState insets = RootInsets.of(view);
                    // Restart input only while the keyboard is not showing.
                    if (insets != null && !insets.impl.isVisible(8)) {
                        textInput.b.restartInput(view);
                    }
                }
                result.success(null);
                return;
            }
            case "TextInput.requestAutofill": {
                final com.bumptech.glide.g_2 handler = (com.bumptech.glide.g_2) holder.value;
                final int sdkInt = Build.VERSION.SDK_INT;
                final io.flutter.plugin.editing.i_2 textInput = (io.flutter.plugin.editing.i_2) handler.C;
                if (sdkInt >= 26) {
                    // Autofill is requested only from API 26 and only when both stored objects are
                    // non-null; otherwise the call still succeeds.
                    if (textInput.c != null && textInput.g != null) {
                        final String uniqueId = (String) textInput.f.autofill.uniqueIdentifier;
                        final int[] location = new int[2];
                        final View view = textInput.a;
                        view.getLocationOnScreen(location);
                        final Rect rect = new Rect(textInput.m);
                        rect.offset(location[0], location[1]);
                        // The unique identifier's hash serves as the virtual view id, and the
                        // stored rectangle is shifted by the view's screen location so the manager
                        // gets screen coordinates.
                        textInput.c.notifyViewEntered(view, uniqueId.hashCode(), rect);
                    }
                }
                result.success(null);
                return;
            }
            default:
                result.notImplemented();
                return;
        }
    }

    @Override
    public void onSuccess() {
        ((BaseRegionActivity) target).checkRemediedUser();
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets) {
        // Copies only the left, top and right insets into the layout before it re-applies them;
        // the bottom inset is not read. The insets are returned unchanged.
        final int leftInset = windowInsets.leftInset();
        final InsetsLayout insetsLayout = (InsetsLayout) target;
        insetsLayout.insetLeft = leftInset;
        insetsLayout.insetTop = windowInsets.topInset();
        insetsLayout.insetRight = windowInsets.rightInset();
        insetsLayout.applyInsets();
        return windowInsets;
    }

    @Override
    public void swapCallbacks(BindingValue oldValue, BindingValue newValue) {
        // Passes the old and new binding values for the control selected by kind: 27 a
        // ControlButton, 28 an ActionControl, any other a ControlView.
        switch (kind) {
            case 27 -> Transitions.update((ControlButton) target, null, oldValue, newValue);
            case 28 -> Transitions.update((ActionControl) target, null, oldValue, newValue);
            default -> Transitions.update((ControlView) target, null, oldValue, newValue);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Kind picks the control type in the same way as setViewVisible.
        switch (kind) {
            case 27 -> ((ControlButton) target).setEnabled(enabled);
            case 28 -> ((ActionControl) target).setEnabled(enabled);
            default -> ((ControlView) target).setEnabled(enabled);
        }
    }

    /**
     * General form: stores the given target with the given kind.
     */
    public TaggedDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedDispatcher(int kind) {
        this.kind = kind;
        // Kind 10 creates the empty LinkedHashMap that addInitializer and buildInitializers use;
        // every other kind shares SessionDefaults.INSTANCE.
        switch (kind) {
            case 10 -> target = new LinkedHashMap<>();
            default -> target = SessionDefaults.INSTANCE;
        }
    }

    public TaggedDispatcher(ElementNode node) {
        kind = 17;
        // Fixes kind at 17. Target wraps the "anchor" node found from the given node, or is null
        // when none is found.
        final ElementNode anchor = com.bumptech.glide.d_2.J("anchor", node);
        target = anchor != null ? new TaggedWrapper(28, anchor) : null;
    }

    public TaggedDispatcher(AudioAttributesSpec spec) {
        kind = 18;
        // Fixes kind at 18 and stores a built AudioAttributes with the spec's content type, flags
        // 0 and usage 1. Extra builder steps run from SDK 29 and from SDK 32, both checked against
        // Util.SDK_INT.
        final AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(spec.contentType).setFlags(0).setUsage(1);
        final int sdkInt = Util.SDK_INT;
        if (sdkInt >= 29) {
            io.flutter.plugin.platform.p_2.m(builder);
        }
        if (sdkInt >= 32) {
            AudioAttributesApi32.apply(builder);
        }
        target = builder.build();
    }

    public TaggedDispatcher(Messenger messenger, int kind) {
        this.kind = kind;
        // Registers this instance's handler on a new channel using the standard codec: kind 1
        // listens on "flutter/spellcheck" with handler kind 5, and any other kind on
        // "flutter/sensitivecontent" with handler kind 4. Target is left null.
        switch (kind) {
            case 1 -> {
                final TaggedCallHandler handler = new TaggedCallHandler(this, 5);
                new MethodChannel(messenger, "flutter/spellcheck", StandardCodec.INSTANCE, null).setMethodCallHandler(handler);
            }
            default -> {
                final TaggedCallHandler handler = new TaggedCallHandler(this, 4);
                new MethodChannel(messenger, "flutter/sensitivecontent", StandardCodec.INSTANCE, null).setMethodCallHandler(handler);
            }
        }
    }
}
