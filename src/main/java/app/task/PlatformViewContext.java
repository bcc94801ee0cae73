/*
 * Wraps one target object and an integer kind, and each method casts that target to the type its
 * role needs. The roles cover media-loading callbacks over a controller, an encoded per-key status
 * map, calendar scheduling helpers, list-diff item checks, message-center actions and selection
 * labels, a recursive JSON element reader, measurement listener registration, session logging, and
 * layout edge queries. The constructors fix the kind and the target together. A method therefore
 * works only on an instance built for its role. Calling it on another kind fails with a
 * ClassCastException.
 */
package app.task;

import flow.MissingBranch;

import routing.Route;

import sessions.SessionEvent;

import media.ConfigKey;
import media.Controller;
import media.Holder;
import media.LoadEvent;
import media.Loadable;
import media.Loader;
import media.MediaPeriod;
import media.PeriodState;
import media.SeekTask;
import media.TrackState;
import media.Wrapper;

import measurement.AnalyticsTracker;
import measurement.AppController;
import measurement.MeasurementHost;
import measurement.StatusKey;
import measurement.StatusLevel;
import measurement.StatusMapping;

import recycler.DiffHelper;
import recycler.ItemComparator;
import recycler.ItemDecorator;
import recycler.LayoutHelper;
import recycler.RecyclerLayoutParams;

import automation.SourceType;

import seeking.Listener;

import records.Record;
import records.SourceSwitch;

import schedule.TimeRange;
import schedule.TimeSlot;

import dates.CalendarUtils;
import dates.DataStore;

import durations.TimeUtils;

import timing.Constants;
import timing.Unit;

import loading.Chunk;
import loading.LoadErrorAction;
import loading.MediaSourceCallback;

import results.LoadResult;

import playback.PlaybackException;
import playback.PlayerListener;

import frames.FrameListener;

import tracking.Tracker;

import messages.Callback;
import messages.DeleteAction;
import messages.MessageCenterViews;
import messages.OtherAction;
import messages.ReadAction;

import listing.ItemListener;

import events.MessageEvent;

import channels.EventChannelSink;

import app.handler.MultiHandler;

import app.dispatch.LambdaSwitch;
import inbox.MessageAdapter;
import inbox.MessageListController;
import app.dispatch.MultiTypeHandler;

import airship.contacts.AirshipContactClient;

import transport.Encoding;
import transport.Priority;
import transport.SessionRequest;
import transport.SessionSender;

import delivery.Transport;

import inject.Provider;

import retry.RetryPolicy;

import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.gms.internal.measurement.Z_2;
import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.urbanairship.messagecenter.ui.MessageCenterListFragment;
import com.urbanairship.messagecenter.ui.widget.MessageRecyclerView;

import com.bumptech.glide.d_2;

import app.ads.ApiRequest;

import metrics.FrameMetricsListener;

import cache.LruCache;

import collections.CollectionUtils;
import collections.Empty;

import threads.NamedThreadFactory;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;
import json.JsonObject;
import json.JsonPrimitive;

import parsing.JsonReader;
import parsing.ParserContext;

import views.Target;
import views.ViewEvent;

import positions.SeekData;

import wrappers.AppWrapper;

import ids.Ids;

import kotlin.jvm.internal.Intrinsics;

import strings.StringUtils;

import kinds.Kind;

import fragments.PackageFragment;

import reflection.Reflection;

import holders.Holder2;

import app.bridge2.ChannelHandler;
import app.bridge2.HttpRequest2;
import callbacks.SelectionHandler;

import contextual.ContextBinding;

import logging.EventLogger;

import auth.RequestParts;

import builders.RequestBuilder;

import sources.RequestSource;

import listeners.EventListener;

import lists.TimingList;

import uris.SourceUri;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import sinks.Sink;

public class PlatformViewContext implements Callback, Sink, PlayerListener, FrameListener, MediaSourceCallback, Listener, Tracker, ItemDecorator {
   /**
    * The single object every method works on. The constructors decide its runtime type, for
    * example an EnumMap for kind 25, a Calendar for kind 3 and a JsonReader for kind 8.
    */
   public final Object target;
   // Selects which role this instance plays; set by the constructors.
   public final int kind;
   /**
    * Parses the format that toString writes for kind 25. A leading '1' is followed by one
    * character per StatusKey, in declaration order. Each character is matched against
    * StatusLevel.code to rebuild the map.
    */
   public static PlatformViewContext fromBitString(String string) {
      EnumMap map = new EnumMap(StatusKey.class);
      StatusKey[] keys = StatusKey.values();
      // A string that is too short or lacks the leading '1' gives a kind-25 instance with an empty
      // status map instead of an exception.
      if (string.length() < keys.length || string.charAt(0) != '1') {
         return new PlatformViewContext(25);
      }
      int i = 1;
      for (StatusKey key : keys) {
         char c = string.charAt(i++);
         StatusLevel[] levels = StatusLevel.values();
         // A character that matches no level's code falls back to UNSET, so an unknown character
         // still fills its key's slot.
         StatusLevel level = StatusLevel.UNSET;
         for (StatusLevel candidate : levels) {
            if (candidate.code == c) {
               level = candidate;
               break;
            }
         }

         map.put(key, level);
      }

      return new PlatformViewContext(map);
   }

   /**
    * Sends one map to the EventChannelSink target, which collectFrom sets up as kind 2. The map
    * holds the event name, the two size values passed to StringUtils.putSize with their key names,
    * and the duration.
    */
   public void sendInitialized(int i, int i2, long j, int k) {
      HashMap map = new HashMap();
      map.put("event", "initialized");
      StringUtils.putSize(i, map, "width", i2, "height");
      map.put("duration", j);
      // A rotation of zero leaves the rotationCorrection key out of the map entirely, rather than
      // sending 0.
      if (k != 0) {
         map.put("rotationCorrection", k);
      }

      ((EventChannelSink)this.target).success(map);
   }

   /**
    * Kind 19 decides whether the Controller target retries a failed chunk load. Every other kind
    * returns DONT_RETRY.
    */
   @Override
   public LoadResult onLoadError(Chunk chunk, long j, long j2, IOException iOException, int i) {
      switch(this.kind) {
         case 19:
            MediaPeriod mediaPeriod = (MediaPeriod)chunk;
            Controller controller = (Controller)this.target;
            // Before loading has started, the error is only stored as loadError and is not
            // retried.
            if (!controller.loadingStarted) {
               controller.loadError = iOException;
            } else if (iOException.getCause() instanceof BindException) {
               if (controller.bindRetryCount++ < 3) {
                  return LoadErrorAction.RETRY;
               }
            } else {
               controller.playbackError = new PlaybackException(mediaPeriod.dataSpec.uri.toString(), iOException);
            }

            return LoadErrorAction.DONT_RETRY;
         default:
            Loadable loadable = (Loadable)chunk;
            if (!((Holder)this.target).closed) {
               ChannelHandler channelHandler = ((Holder)this.target).channelHandler;
            }

            return LoadErrorAction.DONT_RETRY;
      }
   }

   @Override
   public void onLoadCanceled(Chunk chunk, long j, long j2, boolean z) {
      switch(this.kind) {
         case 19:
            MediaPeriod mediaPeriod = (MediaPeriod)chunk;
            return;
         default:
            Loadable loadable = (Loadable)chunk;
      }
   }

   /**
    * For kind 19, the completed chunk is matched against the controller's track wrappers, or the
    * controller is allowed to finish.
    */
   @Override
   public void onLoadCompleted(Chunk chunk, long j, long j2) {
      switch(this.kind) {
         case 19:
            MediaPeriod mediaPeriod = (MediaPeriod)chunk;
            Controller controller = (Controller)this.target;
            // While loads are still pending, the first wrapper whose period is this very chunk
            // (matched by identity) is marked finished, and the request priority is set to 1. The
            // prepared check below is skipped in that case.
            if (controller.getPendingLoadCount() != 0L) {
               for(int i = 0; i < controller.trackWrappers.size(); ++i) {
                  Wrapper wrapper = (Wrapper)controller.trackWrappers.get(i);
                  if (wrapper.periodState.mediaPeriod == mediaPeriod) {
                     wrapper.markFinished();
                     break;
                  }
               }

               controller.requestState.priority = 1;
               return;
            }

            // With no pending loads, a controller that is already prepared is left alone. Only an
            // unprepared one goes through maybeFinish.
            if (controller.prepared) {
               return;
            }

            Controller.maybeFinish(controller);
            return;
         default:
            Loadable loadable = (Loadable)chunk;
      }
   }

   /**
    * A LoadEvent that arrives before the controller is prepared triggers maybeFinish instead of
    * being recorded. Any other error, or any error after preparation, becomes the controller's
    * playbackError.
    */
   public void onPlaybackError(PlaybackException playbackException) {
      if (playbackException instanceof LoadEvent && !((Controller)this.target).prepared) {
         Controller.maybeFinish((Controller)this.target);
      } else {
         ((Controller)this.target).playbackError = playbackException;
      }
   }

   public void onFrame(ViewEvent event) {
   }

   public void onCancel(ViewEvent event) {
   }

   /**
    * Reconciles the controller with a new group of segment entries in three passes. The first
    * stops loading for periods no longer listed. The second copies start time and sequence number
    * into matching unlocked track states. The third resolves any pending seek or reset.
    */
   public void onSegmentsUpdated(long j, TimingList adaptationGroup) {
      ArrayList list = new ArrayList(adaptationGroup.size());

      for(int i2 = 0; i2 < adaptationGroup.size(); ++i2) {
         list.add(((ConfigKey)adaptationGroup.get(i2)).uri.getPath());
      }

      int i;
      for(i = 0; i < ((Controller)this.target).periods.size(); ++i) {
         // Periods are matched here by URI path only. The wrapper lookup below compares full Uri
         // objects with equals.
         if (!list.contains(((PeriodState)((Controller)this.target).periods.get(i)).mediaPeriod.dataSpec.uri.getPath())) {
            // The loader taken from periodHolder has loading cleared before stopLoading is called
            // on it.
            Loader extractorHolder = ((Loader)((Controller)this.target).periodHolder.holder);
            extractorHolder.loading = false;
            Loader loader = extractorHolder;
            loader.stopLoading();
            // When a period drops out during a seek, the seek and reset positions are cleared to
            // the same sentinel that the later checks compare against.
            if (((Controller)this.target).isSeeking()) {
               ((Controller)this.target).seeking = true;
               ((Controller)this.target).pendingSeekUs = -9223372036854775807L;
               ((Controller)this.target).lastSeekUs = -9223372036854775807L;
               ((Controller)this.target).pendingResetUs = -9223372036854775807L;
            }
         }
      }

      // The index i is reused here after the period loop. Each entry is handled on its own, and
      // entries with no matching unfinished wrapper are skipped.
      for(i = 0; i < adaptationGroup.size(); ++i) {
         ConfigKey timing = (ConfigKey)adaptationGroup.get(i);
         Controller controller = (Controller)this.target;
         Uri uri = timing.uri;
         MediaPeriod mediaPeriod = null;

         for(int w = 0; w < controller.trackWrappers.size(); ++w) {
            // Only wrappers not yet done are considered, and the first whose period URI equals the
            // entry's URI wins.
            if (!((Wrapper)controller.trackWrappers.get(w)).done && ((Wrapper)controller.trackWrappers.get(w)).periodState.mediaPeriod.dataSpec.uri.equals(uri)) {
               mediaPeriod = ((Wrapper)controller.trackWrappers.get(w)).periodState.mediaPeriod;
               break;
            }
         }

         if (mediaPeriod != null) {
            long startTimeUs = timing.startTimeUs;
            // A start time equal to the sentinel is not copied. A locked track state keeps both
            // its start position and its start index.
            if (startTimeUs != -9223372036854775807L) {
               TrackState trackSelection = mediaPeriod.trackState;
               if (!trackSelection.locked) {
                  mediaPeriod.trackState.startPositionUs = startTimeUs;
               }
            }

            int sequenceNumber = timing.sequenceNumber;
            TrackState trackSelection = mediaPeriod.trackState;
            if (!trackSelection.locked) {
               mediaPeriod.trackState.startIndex = sequenceNumber;
            }

            // Only while seeking with equal pending and last seek positions does the period record
            // the update time j and the entry's start time.
            if (((Controller)this.target).isSeeking() && ((Controller)this.target).pendingSeekUs == ((Controller)this.target).lastSeekUs) {
               long startTimeUs2 = timing.startTimeUs;
               mediaPeriod.lastUpdateMs = j;
               mediaPeriod.lastUpdateUs = startTimeUs2;
            }
         }
      }

      // Equal pending and last seek positions end the seek by clearing both. Otherwise the
      // controller seeks again to lastSeekUs, after pendingSeekUs has been cleared.
      if (((Controller)this.target).isSeeking()) {
         if (((Controller)this.target).pendingSeekUs == ((Controller)this.target).lastSeekUs) {
            ((Controller)this.target).pendingSeekUs = -9223372036854775807L;
            ((Controller)this.target).lastSeekUs = -9223372036854775807L;
         } else {
            // lastSeekUs is read before pendingSeekUs is cleared and seekTo runs, so the value
            // passed is the one stored at this point.
            long seekPositionUs = ((Controller)this.target).lastSeekUs;
            ((Controller)this.target).pendingSeekUs = -9223372036854775807L;
            ((Controller)this.target).seekTo(seekPositionUs);
         }
      } else {
         // Outside a seek, a stored reset position is applied only once the controller is
         // prepared, and it is cleared afterwards so it runs a single time.
         long pendingResetPositionUs = ((Controller)this.target).pendingResetUs;
         if (pendingResetPositionUs != -9223372036854775807L && ((Controller)this.target).prepared) {
            ((Controller)this.target).seekTo(pendingResetPositionUs);
            ((Controller)this.target).pendingResetUs = -9223372036854775807L;
         }
      }

   }

   /**
    * Posts a SeekTask to the controller's handler instead of running it inline. The work then runs
    * later on that handler's thread.
    */
   @Override
   public void scheduleUpdate() {
      Controller controller = (Controller)this.target;
      controller.handler.post(new SeekTask(controller, 1));
   }

   public SourceUri getUri() {
      return null;
   }

   @Override
   public long getReadPosition() {
      return 0L;
   }

   /**
    * Wraps the message in a new IOException, keeping the given exception as its cause when there
    * is one, and stores it as the controller's loadError.
    */
   public void setLoadError(String string, IOException exception) {
      IOException iOException;
      if (exception == null) {
         iOException = new IOException(string);
      } else {
         iOException = new IOException(string, exception);
     }

      ((Controller)this.target).loadError = iOException;
   }

   @Override
   public SeekData getSeekMap(long j) {
      return (SeekData)this.target;
   }

   @Override
   public boolean isReady() {
      return true;
   }

   /**
    * Returns its second argument unchanged, and the neighbouring overrides return fixed values
    * such as 0, 1 or the sentinel regardless of input.
    */
   @Override
   public long getTimeUs(long j, long j2) {
      return j2;
   }

   @Override
   public long getDuration(long j) {
      return 0L;
   }

   @Override
   public long getRatio(long j, long j2) {
      return 1L;
   }

   @Override
   public long getDefaultDuration(long j, long j2) {
      return 0L;
   }

   @Override
   public long getNextTime(long j, long j2) {
      return -9223372036854775807L;
   }

   @Override
   public long getDelay(long j, long j2) {
      return 0L;
   }

   @Override
   public long getScale(long j) {
      return 1L;
   }

   /**
    * Takes the calendar from addDays with a zero offset, then sets the hour and minute and zeroes
    * seconds and milliseconds. For example, hour 9 and minute 30 give 09:30:00.000 on the day
    * addDays returns.
    */
   public Calendar atTime(Date date, int hour, int minute) {
      Intrinsics.checkNotNullParameter(date, "date");
      Calendar addDays = addDays(0, date);
      addDays.set(Calendar.HOUR_OF_DAY, hour);
      addDays.set(Calendar.MINUTE, minute);
      addDays.set(Calendar.SECOND, 0);
      addDays.set(Calendar.MILLISECOND, 0);
      return addDays;
   }

   /**
    * Kind 5 prints the fragment followed by the key set of its reflected members map. Kind 25
    * writes the string that fromBitString reads back.
    */
   @Override
   public String toString() {
      switch(this.kind) {
         case 5:
            PackageFragment packageFragment = (PackageFragment)this.target;
            return packageFragment + ": " + ((Map)Reflection.getValue(packageFragment.membersValue, PackageFragment.PROPERTIES[0])).keySet();
         case 25:
            // Writes "1" and then one code character per StatusKey in declaration order, using
            // UNSET's code for absent keys. For three keys with the middle one missing, the output
            // is "1", then the first key's code, then UNSET's code, then the third key's code.
            StringBuilder builder = new StringBuilder("1");
            for(StatusKey key : StatusKey.values()) {
               StatusLevel level = (StatusLevel)((EnumMap)this.target).get(key);
               if (level == null) {
                  level = StatusLevel.UNSET;
               }

               builder.append(level.code);
            }

            return builder.toString();
         default:
            return super.toString();
      }
   }

   /**
    * Finds the slot of a daily time range that applies to a date, and uses the calendar target
    * through atTime and addDays.
    */
   public TimeSlot nextTimeRange(Date date, TimeRange timeRange) {
      Intrinsics.checkNotNullParameter(date, "date");
      Intrinsics.checkNotNullParameter(timeRange, "timeRange");
      int startHour = timeRange.startHour;
      int startMinute = timeRange.startMinute;
      int endHourSeconds = timeRange.endHour * 3600;
      // Start and end are compared as seconds since midnight. For example, 8:00 to 8:00 gives
      // 28800 on both sides, and such a zero-length range becomes a slot one second long at the
      // start time.
      if (startMinute * 60 + startHour * 3600 == timeRange.endMinute * 60 + endHourSeconds) {
         Calendar start = this.atTime(date, startHour, startMinute);
         // A date at or before today's start uses today. A later date moves to the next day.
         if (!start.getTime().before(date)) {
            int base = Constants.BASE;
            return new TimeSlot(start, TimeUtils.convert(1, Unit.SECONDS));
         }
         Date nextDay = this.addDays(1, date).getTime();
         Intrinsics.checkNotNullExpressionValue(nextDay, "getTime(...)");
         Calendar nextStart = this.atTime(nextDay, startHour, startMinute);
         int base = Constants.BASE;
         return new TimeSlot(nextStart, TimeUtils.convert(1, Unit.SECONDS));
      } else {
         // For a range of non-zero length, the slot built with offset -1 is returned if it
         // contains the date. Otherwise the offset-0 slot is returned, unless it does not contain
         // the date and starts before it, in which case the offset-1 slot is returned.
         TimeSlot previous = d_2.v(this, date, timeRange, -1);
         if (previous.contains(date)) {
            return previous;
         } else {
            TimeSlot current = d_2.v(this, date, timeRange, 0);
            if (!current.contains(date) && current.start.compareTo(date) < 0) {
               return d_2.v(this, date, timeRange, 1);
            }
            return current;
         }
      }
   }

   /**
    * Builds a slot that starts at the calendar's atDate value for the date and ends at addDays(1,
    * date).
    */
   public TimeSlot getDayRange(Date date) {
      Date time = CalendarUtils.atDate((Calendar) this.target, date).getTime();
      Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
      Date nextTime = addDays(1, date).getTime();
      Intrinsics.checkNotNullExpressionValue(nextTime, "getTime(...)");
      return new TimeSlot(time, nextTime);
   }

   /**
    * Both items null counts as the same item, and two non-null items go to the configured
    * comparator. A null on only one side throws an AssertionError.
    */
   public boolean areItemsTheSame(int oldPosition, int newPosition) {
      Object oldItem = ((List)((ApiRequest)this.target).oldItems).get(oldPosition);
      Object newItem = ((List)((ApiRequest)this.target).newItems).get(newPosition);
      if(oldItem != null && newItem != null) {
          return((ItemComparator)((DiffHelper)((ApiRequest)this.target).helper).config.comparator).areItemsTheSame(oldItem, newItem);
      } else if(oldItem == null && newItem == null) {
          return true;
      } else {
          throw new AssertionError();
      }
   }

   /**
    * Unlike areItemsTheSame, a null on only one side returns false instead of throwing.
    */
   public boolean areContentsTheSame(int oldPosition, int newPosition) {
      Object oldItem = ((List)((ApiRequest)this.target).oldItems).get(oldPosition);
      Object newItem = ((List)((ApiRequest)this.target).newItems).get(newPosition);
      return oldItem != null && newItem != null ? ((ItemComparator)((DiffHelper)((ApiRequest)this.target).helper).config.comparator).areContentsTheSame(oldItem, newItem) : oldItem == null && newItem == null;
   }

   /**
    * Moves the date forward to the next listed day of week. Day numbers follow
    * Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7.
    */
   public Date nextWeekday(Date date, ArrayList weekdays) {
     Intrinsics.checkNotNullParameter(date, "date");
     Intrinsics.checkNotNullParameter(weekdays, "weekdays");

     int currentDayOfWeek = CalendarUtils.atDate((Calendar) this.target, date).get(Calendar.DAY_OF_WEEK);

     List sortedWeekdays = CollectionUtils.copyOf(weekdays);

      Integer nextDay = null;
      // The scan takes the first entry not earlier than today. It yields the nearest day only when
      // the copied list is in ascending order.
      for (Object weekday : sortedWeekdays) {
         if (((Number) weekday).intValue() >= currentDayOfWeek) {
            nextDay = (Integer) weekday;
            break;
         }
      }
      int selectedDay;
      if (nextDay != null) {
         selectedDay = nextDay;
      } else {
         Integer num = (Integer) CollectionUtils.firstOrNull(sortedWeekdays);
         selectedDay = num != null ? num : currentDayOfWeek;
      }

      int daysToAdd;
      if (selectedDay >= currentDayOfWeek) {
         daysToAdd = selectedDay - currentDayOfWeek;
      } else {
         // The week wraps when no listed day is at or after today. With today Thursday (5) and
         // days [2, 4], the first entry 2 is chosen, and 2 + (7 - 5) gives 4 days, which lands on
         // Monday.
         daysToAdd = selectedDay + (7 - currentDayOfWeek);
      }

      // A zero offset returns the given Date object itself. This happens for an empty list or when
      // today is listed. A positive offset returns the time from addDays.
      if (daysToAdd > 0) {
         Date newDate = addDays(daysToAdd, date).getTime();

         Intrinsics.checkNotNull(newDate);
         date = newDate;
      }

      return date;
   }

   /**
    * Starts from the calendar's atStartOfDay value for the date and adds the day count to
    * Calendar.DAY_OF_YEAR (field 6). Negative counts move backwards.
    */
   public Calendar addDays(int day, Date date) {
      Intrinsics.checkNotNullParameter(date, "date");
      Calendar calendar = CalendarUtils.atStartOfDay((Calendar) this.target, date);
      calendar.add(6, day);
      return calendar;
   }

   /**
    * Finds the next date matching optional month and day-of-month lists. When both lists are null
    * or empty, the date is returned unchanged.
    */
   public Date nextMatchingDate(Date date, ArrayList monthsOfYear, ArrayList daysOfMonth) {
      Intrinsics.checkNotNullParameter(date, "date");
      if ((monthsOfYear != null && !monthsOfYear.isEmpty()) || (daysOfMonth != null && !daysOfMonth.isEmpty())) {
         Calendar dateCalendar = CalendarUtils.atDate((Calendar) this.target, date);
         // Field 5 is DAY_OF_MONTH (1-based) and field 2 is MONTH (0-based). Month entries are
         // therefore compared on the 0-based scale, so January must be listed as 0.
         int currentDay = dateCalendar.get(5);
         int currentMonth = dateCalendar.get(2);

         List sortedMonths = (List)(monthsOfYear != null ? CollectionUtils.copyOf(monthsOfYear) : Empty.LIST);
         List sortedDays = (List)(daysOfMonth != null ? CollectionUtils.copyOf(daysOfMonth) : Empty.LIST);
         Integer nextMonth = null;
         for (Object month : sortedMonths) {
            if (((Number) month).intValue() >= currentMonth) {
               nextMonth = (Integer) month;
               break;
            }
         }
         int selectedMonth;
         if (nextMonth != null) {
            selectedMonth = nextMonth.intValue();
         } else {
            Integer firstMonth = (Integer) CollectionUtils.firstOrNull(sortedMonths);
            selectedMonth = firstMonth != null ? firstMonth.intValue() : currentMonth;
         }

         Integer nextDay = null;
         for (Object day : sortedDays) {
            if (((Number) day).intValue() >= currentDay) {
               nextDay = (Integer) day;
               break;
            }
         }
         // selectedMonth is used only for this test. The candidate search below tries every listed
         // month regardless of it.
         if (selectedMonth == currentMonth) {
            if (sortedDays.isEmpty() && nextDay == null) {
               return date;
            }
            if (nextDay != null) {
               if (nextDay == currentDay) {
                  return date;
               }
               // Within the current month, the offset is the gap to the next listed day. Today the
               // 10th with days [5, 15] gives 15 - 10 = 5 days added.
               date = this.addDays(nextDay - currentDay, date).getTime();
               Intrinsics.checkNotNull(date);
               return date;
            }
         }
         // This point is reached when no listed day remains this month or the month differs. The
         // first listed day is used, or 1 when no days are listed. Today the 20th with days [5,
         // 15] gives 5.
         Integer selectedDay = (Integer) CollectionUtils.firstOrNull(sortedDays);
         if (selectedDay == null) {
            selectedDay = 1;
         }

         // With no months listed, a null result from nextDayOfMonth adds one year (field 1) to the
         // date's calendar instead.
         if (sortedMonths.isEmpty()) {
            Calendar nextDate = CalendarUtils.nextDayOfMonth(selectedDay.intValue(), null, dateCalendar, date);
            if (nextDate == null) {
               dateCalendar.add(1, 1);
            } else {
               dateCalendar = nextDate;
            }

            Date result = dateCalendar.getTime();
            Intrinsics.checkNotNullExpressionValue(result, "getTime(...)");
            return result;
         } else {
            // Each listed month may produce a candidate, and the earliest candidate date is kept.
            ArrayList dateCandidates = new ArrayList();

            for (Object month : sortedMonths) {
               Integer monthValue = ((Number) month).intValue();
               Calendar candidate = CalendarUtils.nextDayOfMonth(selectedDay.intValue(), monthValue, dateCalendar, date);
               if (candidate != null) {
                  dateCandidates.add(candidate);
               }
            }

            Iterator candidatesIterator = dateCandidates.iterator();
            Date nearestDate;
            if (candidatesIterator.hasNext()) {
               nearestDate = ((Calendar) candidatesIterator.next()).getTime();

               while (candidatesIterator.hasNext()) {
                  Date compareDate = ((Calendar) candidatesIterator.next()).getTime();
                  if (nearestDate.compareTo(compareDate) > 0) {
                     nearestDate = compareDate;
                  }
               }
            } else {
               nearestDate = null;
            }

            // When no month yields a candidate, the result is the date's calendar moved forward by
            // one year.
            if (nearestDate == null) {
               dateCalendar.add(1, 1);
               Date result = dateCalendar.getTime();
               Intrinsics.checkNotNullExpressionValue(result, "getTime(...)");
               return result;
            } else {
               return nearestDate;
            }
         }
      } else {
         return date;
      }
   }

   /**
    * Dispatches a message action to the list controller's view model. Delete and read actions
    * first announce a count-based plural text when a binding exists. The view model call still
    * runs when the binding is null.
    */
   public void onActionEvent(MessageEvent messageEvent) {
      if (messageEvent instanceof DeleteAction) {
         D1_2 binding = ((MessageListController)this.target).binding;
         if (binding != null) {
            int count = ((DeleteAction)messageEvent).messages.size();
            String text = ((MessageCenterListFragment)binding.D).getResources().getQuantityString(2131689473, count, count);
            Intrinsics.checkNotNullExpressionValue(text, "getQuantityString(...)");
            ((MessageAdapter)binding.C).announce(text);
         }

         ((MessageListController)this.target).getViewModel().deleteMessages(((DeleteAction)messageEvent).messages);
      } else if (messageEvent instanceof ReadAction) {
         D1_2 binding = ((MessageListController)this.target).binding;
         if (binding != null) {
            int count = ((ReadAction)messageEvent).messages.size();
            String text = ((MessageCenterListFragment)binding.D).getResources().getQuantityString(2131689474, count, count);
            Intrinsics.checkNotNullExpressionValue(text, "getQuantityString(...)");
            ((MessageAdapter)binding.C).announce(text);
         }

         ((MessageListController)this.target).getViewModel().markMessagesRead(((ReadAction)messageEvent).messages);
      } else {
         // Any event that is not a delete, read or other action throws MissingBranch. Other
         // actions are wrapped in a LambdaSwitch with code 3 and passed to update.
         if (!(messageEvent instanceof OtherAction)) {
            throw new MissingBranch();
         }

         ((MessageListController)this.target).getViewModel().update(new LambdaSwitch(messageEvent, 3));
      }

   }

   /**
    * Does nothing when the view has no listener. Otherwise the listener is cast to
    * SelectionHandler, and its views are relabelled.
    */
   public void onSelectionChanged(List selectedItems, boolean allSelected) {
      ItemListener listener = ((MessageRecyclerView)this.target).getListener();
      if (listener != null) {
         SelectionHandler handler = (SelectionHandler) listener;
         int size = selectedItems.size();
         MessageCenterViews views = (MessageCenterViews) handler.views;
         Context context = views.context;
         // The toggle shows one of two fixed strings, depending on whether everything is selected.
         // The two action labels are plural strings formatted with the selected count.
         String toggleText = allSelected ? context.getString(2131820916) : context.getString(2131820915);
         views.toggleView.setText(toggleText);
         String firstText = views.formatQuantity(2131820843, size);
         views.firstActionView.setText(firstText);
         String secondText = views.formatQuantity(2131820815, size);
         views.secondActionView.setText(secondText);
      }
   }

   /**
    * Looks up the tracker for the service target and passes it through AppController.checkReady
    * before returning it.
    */
   public AnalyticsTracker getAnalytics() {
       AnalyticsTracker tracker = AppController.getInstance((Service)this.target, null, null).analytics;
       AppController.checkReady(tracker);
       return tracker;
   }

   /**
    * Drops the activity from the holder's weak-reference list, comparing by identity, then
    * unregisters the frame metrics listener from the activity's window.
    */
   public void removeFrameListener(Activity activity) {
      Holder2 frameMetricsAvailableListener = (Holder2)target;
      ArrayList arrayList = (ArrayList) frameMetricsAvailableListener.activities;
      Iterator iterator = arrayList.iterator();
      while (iterator.hasNext()) {
         Reference reference = (WeakReference) iterator.next();
         if (reference.get() == activity) {
            arrayList.remove(reference);
            // The loop stops right after the list removal, so the iterator is never advanced after
            // that change. Advancing it would throw ConcurrentModificationException.
            break;
         }
      }

      // Unregistration runs even when no reference to the activity was found in the list.
      activity.getWindow().removeOnFrameMetricsAvailableListener((FrameMetricsListener) frameMetricsAvailableListener.listener);
   }

   public boolean isSupported(String str) {
      return false;
   }

   /**
    * Combines a value stored under valueKey and a timestamp stored under timestampKey into one
    * Record under key, then deletes the two old entries.
    */
   public Record loadCachedValue(String key, String timestampKey, String valueKey) {
      DataStore dataStore = (DataStore)this.target;
      String value = dataStore.getString(valueKey, null);
      long timestamp = dataStore.getLong(timestampKey, -1L);

      // A missing value, or a timestamp at its -1 default, returns null and leaves the store
      // unchanged.
      if (value == null || timestamp == -1) {
        return null;
      }
      Record record = new Record(timestamp, null, value);
      // The Record is written before the old keys are removed, so the data is already stored under
      // the new key when they go.
      dataStore.put(key, record);
      dataStore.remove(timestampKey);
      dataStore.remove(valueKey);
      return record;
  }

   /**
    * Reads one JSON element recursively, choosing the shape from the current token. Token 0 reads
    * a literal, 1 a string, 6 an object, 8 an array and 10 a null. Any other token fails.
    */
   public JsonElement readElement() {
      JsonReader reader = (JsonReader)this.target;
      if (!reader.canBeginValue()) {
         reader.fail(reader.currentPosition, "Can't begin reading value from here");
         throw null;
      }
      byte token = reader.token;
      // The nested checks below repeat the token tests already made above. Each one simply
      // restates the branch it is in.
      if (token != 0) {
         if (token != 1) {
            if (token != 6) {
               if (token != 8) {
                  if (token != 10) {
                     reader.fail(reader.currentPosition, "Can't begin reading element, unexpected token");
                     throw null;
                  }
                  // The null token is consumed after the shared JsonNull instance is taken, so the
                  // reader moves past it.
                  JsonNull jsonNull = JsonNull.INSTANCE;
                  reader.next();
                  return jsonNull;
               }
               if (token != 8) {
                  reader.fail(reader.tokenPosition, "Expected start of the array");
                  throw null;
               }
               reader.next();
               // A comma right after '[' is rejected at its position.
               boolean noLeadingComma = reader.token != 4;
               int position = reader.currentPosition;
               if (!noLeadingComma) {
                  reader.fail(position, "Unexpected leading comma");
                  throw null;
               }
               ArrayList elements = new ArrayList();
               boolean trailingComma = false;
               while (reader.canBeginValue()) {
                  elements.add(readElement());
                  byte separator = reader.token;
                  // After each element, a comma is consumed and marks a possible trailing comma.
                  // The end-of-array token leaves the loop through the next canBeginValue test
                  // without being consumed.
                  if (separator != 4) {
                     if (separator != 9) {
                        reader.fail(reader.tokenPosition, "Expected end of the array or comma");
                        throw null;
                     }
                     trailingComma = false;
                     continue;
                  }
                  reader.next();
                  trailingComma = true;
               }
               int endPosition = reader.currentPosition;
               // "[1,]" fails here. The comma sets trailingComma, and the loop then ends on ']'.
               // When the loop body never runs, as for "[]", the token is consumed and an empty
               // JsonArray is returned.
               if (trailingComma) {
                  reader.fail(endPosition, "Unexpected trailing comma");
                  throw null;
               }
               // This next() consumes the token that ended the loop, normally the closing bracket.
               reader.next();
               return new JsonArray(elements);
            }
            if (token != 6) {
               reader.fail(reader.tokenPosition, "Expected start of the object");
               throw null;
            }
            reader.next();
            boolean noLeadingComma = reader.token != 4;
            int position = reader.currentPosition;
            if (!noLeadingComma) {
               reader.fail(position, "Unexpected leading comma");
               throw null;
            }
            // A LinkedHashMap keeps members in input order. A repeated key replaces the earlier
            // value but keeps the position of its first occurrence.
            Map members = new LinkedHashMap();
            boolean trailingComma = false;
            while (reader.canBeginValue()) {
               // Each member needs a string key followed by a colon token before its value is read
               // recursively.
               String key = reader.consumeString();
               if (reader.token != 5) {
                  reader.fail(reader.tokenPosition, "Expected ':'");
                  throw null;
               }
               reader.next();
               members.put(key, readElement());
               byte separator = reader.token;
               if (separator != 4) {
                  if (separator != 7) {
                     reader.fail(reader.tokenPosition, "Expected end of the object or comma");
                     throw null;
                  }
                  trailingComma = false;
                  continue;
               }
               reader.next();
               trailingComma = true;
            }
            // The object must end on the closing token without a trailing comma. "{"a":1,}"
            // therefore fails here.
            boolean closed = !trailingComma && reader.token == 7;
            int endPosition = reader.currentPosition;
            if (!closed) {
               reader.fail(endPosition, "Expected end of the object");
               throw null;
            }
            reader.next();
            return new JsonObject(members);
         }
         String string = reader.consumeString();
         return new JsonPrimitive(string, true);
      }
      // Literal tokens become non-string primitives, while token 1 gives a primitive flagged as a
      // string.
      String literal = reader.consumeLiteral();
      return new JsonPrimitive(literal, false);
   }

   /**
    * Registers a listener once, matching by equals on the first element of each stored pair, and
    * creates a Z_2 wrapper for it.
    */
   public void addMeasurementListener(EventListener listener) {
      a0_2 measurement = (a0_2)this.target;
      Z_2 wrapper;
      // The duplicate check and the insertion happen under one lock, so two threads adding the
      // same listener cannot both add it. A duplicate returns before any registration.
      synchronized(measurement.e) {
         for (int i = 0; i < measurement.e.size(); ++i) {
            if (listener.equals(((Pair) measurement.e.get(i)).first)) {
               return;
            }
         }

         wrapper = new Z_2(listener);
         measurement.e.add(new Pair(listener, wrapper));
      }

      // Direct registration runs outside the lock. Any of the caught exceptions is swallowed, and
      // control falls through to the final call.
      if (measurement.h != null) {
         try {
            // Declares RemoteException so that it may be caught below.
            if (false) {
               throw (RemoteException) null;
            }
            measurement.h.registerOnMeasurementEventListener(wrapper);
            return;
         } catch (BadParcelableException ignored) {
         } catch (IllegalArgumentException ignored) {
         } catch (IllegalStateException ignored) {
         } catch (NullPointerException ignored) {
         } catch (NetworkOnMainThreadException ignored) {
         } catch (SecurityException ignored) {
         } catch (RemoteException ignored) {
         } catch (UnsupportedOperationException ignored) {
         }
      }

      // Reached when h is null or direct registration threw one of the caught exceptions.
      measurement.e(new h0_2(measurement, wrapper, 1));
   }

    /**
     * Gets a fresh sender from the provider on each call, opens a transport with a JSON encoding
     * and a MultiTypeHandler transformer, and schedules the event at default priority with
     * RetryPolicy(6).
     */
    public void logSession(SessionEvent sessionEvent) {
      SessionSender sender = (SessionSender) ((Provider) this.target).get();
      Encoding encoding = new Encoding("json");
      MultiTypeHandler transformer = new MultiTypeHandler(this, 24);
      ((Transport) sender).create("FIREBASE_APPQUALITY_SESSION", encoding, transformer).schedule(new SessionRequest(sessionEvent, Priority.DEFAULT, null), new RetryPolicy(6));
   }

   public int getVersion() {
      return 1;
   }

   @Override
   public Object build() {
       RequestParts serverAuth = (RequestParts) target;
       return new RequestBuilder((RequestSource)serverAuth.source, (HttpRequest2)serverAuth.request);
   }

   /**
    * The lock is this instance, so any other code touching the same LinkedHashSet must synchronize
    * on it too.
    */
   public synchronized void removeRoute(Route route) {
      Intrinsics.checkParameterIsNotNull(route, "route");
      ((LinkedHashSet)this.target).remove(route);
   }

   public UUID getUuid() {
     return Ids.NIL;
   }

    /**
     * Builds an object through the target's no-argument constructor.
     */
    @Override
    public Object create() {
          Constructor constructor = (Constructor)this.target;
          try {
              // A null argument array counts as zero arguments to the reflective call.
              return constructor.newInstance(null);
          } catch (InstantiationException e) {
             throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
          }
          catch (InvocationTargetException e2) {
             // The constructor's own exception is unwrapped from the InvocationTargetException and
             // becomes the cause.
             throw new RuntimeException("Failed to invoke " + constructor + " with no args", e2.getTargetException());
          }
          catch (IllegalAccessException e3) {
             // Access failures are reported as an AssertionError rather than a RuntimeException.
             throw new AssertionError(e3);
          }
   }
    
    /**
     * Builds "AutomationSourceInfo." plus the type name. Types mapped to case 1 also get a dot and
     * the parameter.
     */
    public static String describeSource(SourceType type, String param) {
        switch ( SourceSwitch.$SwitchMap$automation$SourceType[type.ordinal()]) {
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append("AutomationSourceInfo.");
                sb.append(type);
                sb.append('.');
                // A null parameter still adds the dot, so the text ends with '.' for such a type.
                sb.append(param != null ? param : "");
                return sb.toString();
            default:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("AutomationSourceInfo.");
                sb2.append(type);
                return sb2.toString();
        }
    }
    
   @Override
   public int getItemCount() {
      return ((LayoutHelper)this.target).getPaddingLeft();
   }

   /**
    * Width minus right padding. A width of 1080 with 16 padding gives 1064.
    */
   @Override
   public int getRemaining() {
      LayoutHelper helper = (LayoutHelper)this.target;
      return helper.width - helper.getPaddingRight();
   }

   @Override
   public View getChildView(int index) {
      return ((LayoutHelper)this.target).getChildAt(index);
   }

   /**
    * The margin is subtracted, so the edge includes the child's left margin. A decorated left of
    * 40 with an 8 margin gives 32.
    */
   @Override
   public int getLeftOffset(View child) {
      RecyclerLayoutParams params = (RecyclerLayoutParams)child.getLayoutParams();
      return LayoutHelper.getDecoratedLeft(child) - ((ViewGroup.MarginLayoutParams)params).leftMargin;
   }

   /**
    * The right margin is added, which extends the edge past the decorated right.
    */
   @Override
   public int getEndOffset(View child) {
      RecyclerLayoutParams params = (RecyclerLayoutParams)child.getLayoutParams();
      return LayoutHelper.getDecoratedRight(child) + ((ViewGroup.MarginLayoutParams)params).rightMargin;
   }
    
    /**
     * Returns only when both items are non-null. Unlike areItemsTheSame, two nulls also throw an
     * AssertionError.
     */
    public void checkItems(int oldItemPosition, int newItemPosition) {
      Object oldItem = ((List)((ApiRequest)this.target).oldItems).get(oldItemPosition);
      Object newItem = ((List)((ApiRequest)this.target).newItems).get(newItemPosition);
      if(oldItem != null && newItem != null) {
         Object comparator = ((DiffHelper)((ApiRequest)this.target).helper).config.comparator;
          return;
      }
      
      throw new AssertionError();
   }
        
    /**
     * Picks a logger from the level that StatusMapping assigns to the type's kind, then logs the
     * code with up to three items from source.
     */
    public void logEvent(int type, String code, List source, boolean removable, boolean success) {
    	AppWrapper wrapper = (MeasurementHost) target;
    	EventLogger logger;
    	switch (StatusMapping.ORDINALS[Kind.kindOf(type)]) {
    		case 1:
    			logger = wrapper.getLog().levelOneLog;
    			break;
    		case 2:
    			// For levels 2 and 3, removable takes priority. Otherwise success selects the
    			// success log and its absence the failure log.
    			logger = removable ? wrapper.getLog().levelTwoRemovableLog : !success ? wrapper.getLog().levelTwoFailureLog : wrapper.getLog().levelTwoSuccessLog;
    			break;
    		case 3:
    			logger = removable ? wrapper.getLog().levelThreeRemovableLog : !success ? wrapper.getLog().levelThreeFailureLog : wrapper.getLog().levelThreeSuccessLog;
    			break;
    		case 4:
    			logger = wrapper.getLog().levelFourLog;
    			break;
    		default:
    			logger = wrapper.getLog().defaultLog;
    			break;
    	}
        
        // An empty source list, or one with more than three items, logs only the code and drops
        // the items.
        switch(source.size()) {
        case 1:
            // With one item the argument order is item then code, unlike the two- and three-item
            // calls where the code comes first.
            logger.logWithArg(source.get(0), code);
            break;
        case 2:
            logger.logWithTwoArgs(code, source.get(0), source.get(1));
            break;
        case 3:
            logger.logWithThreeArgs(code, source.get(0), source.get(1), source.get(2));
            break;
        default:
            logger.log(code);
        }
    }
        
    /**
     * Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION. Any other code
     * gives UNSET, which still overwrites the key's earlier level.
     */
    public void setStatusFromCode(StatusKey key, int code) {
        StatusLevel level = StatusLevel.UNSET;
        if(code != -30) {
            if(code != -20) {
                if(code == -10) {
                    level = StatusLevel.MANIFEST;
                } else if(code != 0) {
                    if(code == 30) {
                        level = StatusLevel.INITIALIZATION;
                    }
                } else {
                    level = StatusLevel.API;
                }
            } else {
                level = StatusLevel.API;
            }
        } else {
            level = StatusLevel.TCF;
        }
        ((EnumMap)target).put(key, level);
        return;
    }

    public void putStatus(StatusKey key, StatusLevel code) {
        ((EnumMap)this.target).put(key, code);
    }

    /**
     * Kind 14 wraps the DataStore that loadCachedValue reads and rewrites.
     */
    public PlatformViewContext(DataStore dataStore) {
    	this.kind = 14;
    	Intrinsics.checkNotNullParameter(dataStore, "dataStore");
    	this.target = dataStore;
    }

    /**
     * Subscribes the client through a MultiHandler around a new sink, and returns a kind-2
     * instance whose target is that same sink, for use by sendInitialized.
     */
    public static PlatformViewContext collectFrom(AirshipContactClient airshipContactClient) {
    	EventChannelSink eventChannelSink = new EventChannelSink();
    	airshipContactClient.subscribe(new MultiHandler(eventChannelSink));
    	return new PlatformViewContext(eventChannelSink, 2);
    }

    /**
     * Kind 23 holds a ContextBinding built from the context with code 0.
     */
    public PlatformViewContext(Context context) {
        this.kind = 23;
        ContextBinding binding = new ContextBinding(context, 0);
        this.target = binding;
    }

    /**
     * Kind 15 holds a pool with no core threads and no upper limit. Its SynchronousQueue hands
     * each task straight to an idle thread or a new one, and idle threads end after 60 seconds.
     */
    public PlatformViewContext(NamedThreadFactory namedThreadFactory) {
    	this.kind = 15;
    	this.target = new ThreadPoolExecutor(0, 2147483647, 60L, TimeUnit.SECONDS, new SynchronousQueue(), namedThreadFactory);
    }

    /**
     * The kind picks the target's type. 25 gives an empty EnumMap, 11 an LruCache, 12 a
     * SparseArray, 16 a LinkedHashSet and 22 an ArrayDeque.
     */
    public PlatformViewContext(int kind) {
    	this.kind = kind;
    	switch (kind) {
		case 25:
			this.target = new EnumMap(StatusKey.class);
			break;
		case 11:
            this.target = new LruCache<>(5, 1.0f, false);
            break;
		case 12:
			this.target = new SparseArray();
			break;
		case 16:
			this.target = new LinkedHashSet();
			break;
		case 22:
			this.target = new ArrayDeque();
			break;
		// Every kind not listed above, including kinds used by the other constructors, gets a
		// Holder2 built with 2.
		default:
			this.target = new Holder2(2);
			break;
    	}
    }

    /**
     * Copies the entries into a new EnumMap, so later changes to the passed map do not reach this
     * instance.
     */
    public PlatformViewContext(EnumMap status) {
    	this.kind = 25;
        this.target = new EnumMap(StatusKey.class);
        ((EnumMap)this.target).putAll(status);
    }

    /**
     * Stores any target with any kind. Kind 19 expects a Controller for the media callbacks above.
     */
    public PlatformViewContext(Object extractorHolder, int i) {
    	this.kind = i;
    	this.target = extractorHolder;
    }

    public PlatformViewContext(PackageFragment packageFragment) {
    	this.kind = 5;
    	Intrinsics.checkNotNullParameter(packageFragment, "packageFragment");
    	this.target = packageFragment;
    }

    /**
     * The parser context is not kept. Only the reader is stored, for readElement as kind 8.
     */
    public PlatformViewContext(ParserContext context, JsonReader reader) {
    	this.kind = 8;
    	this.target = reader;
    }

    /**
     * Kind 3 holds a Calendar for the given zone, which the date helpers such as addDays, atTime
     * and nextWeekday cast the target to.
     */
    public PlatformViewContext(TimeZone tz) {
    	this.kind = 3;
    	Calendar instance = Calendar.getInstance(tz);
    	Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
    	this.target = instance;
    }

    public Target getDataSource() {
        return (Target)this.target;
    }
}
