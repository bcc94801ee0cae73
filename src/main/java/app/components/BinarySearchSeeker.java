/*
 * Finds the byte position for a target time by narrowing a floor-to-ceiling byte range. startSeek
 * creates the search state, and the caller then calls searchForPosition repeatedly. Each call
 * peeks timestamps through a TimestampSeeker and moves the bounds until the range is within a
 * threshold or an exact hit is found. A call returns 0 when the input is already at the wanted
 * position. Otherwise it stores a position in the PositionHolder and returns 1, and the caller
 * must seek there before calling again.
 */
package app.components;

import app.extractor.ExtractorInput;
import app.extractor.PositionHolder;
import app.extractor.SearchState;
import app.extractor.SeekParams;
import app.extractor.SeekResult;
import app.extractor.TimestampConverter;
import app.extractor.TimestampSeeker;
import app.util.Assertions;

public final class BinarySearchSeeker {
    /**
     * Null when no seek is in progress, and cleared whenever a final position is returned.
     */
    public SearchState searchState;
    public final TimestampSeeker timestampSeeker;
    /**
     * The size of byte range at or below which the search stops and settles on the floor position.
     */
    public final int searchRangeThreshold;
    public final SeekParams seekParams;

    public BinarySearchSeeker(TimestampConverter timestampConverter, TimestampSeeker timestampSeeker, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition, long limit, int searchRangeThreshold) {
        this.timestampSeeker = timestampSeeker;
        this.searchRangeThreshold = searchRangeThreshold;
        this.seekParams = new SeekParams(timestampConverter, floorTime, ceilingTime, floorPosition, ceilingPosition, limit);
    }

    /**
     * Keeps the current state when the same time is requested again, so repeated calls do not
     * restart the search. A new time resets the bounds to the initial ones in seekParams.
     */
    public final void startSeek(long timeUs) {
        SearchState state = this.searchState;
        if (state == null || state.seekTime != timeUs) {
            SeekParams params = this.seekParams;
            long targetTime = params.converter.toTargetTime(timeUs);
            this.searchState = new SearchState(timeUs, targetTime, params.floorTime, params.ceilingTime, params.floorPosition, params.ceilingPosition);
        }
    }

    /**
     * startSeek must run first, or checkNotNull fails.
     */
    public final int searchForPosition(ExtractorInput extractorInput, PositionHolder positionHolder) {
        long nextPosition;
        TimestampSeeker timestampSeeker;
        while (true) {
            SearchState state = this.searchState;
            Assertions.checkNotNull(state);
            long floorPosition = state.floorPosition;
            long ceilingPosition = state.ceilingPosition;
            nextPosition = state.nextSearchPosition;
            long range = ceilingPosition - floorPosition;
            long threshold = this.searchRangeThreshold;
            timestampSeeker = this.timestampSeeker;
            // Example: floor 1000, ceiling 1500 and threshold 600 give a range of 500, so the
            // search ends at 1000.
            if (range <= threshold) {
                this.searchState = null;
                timestampSeeker.release();
                return seekToPosition(extractorInput, floorPosition, positionHolder);
            }
            long skipLength = nextPosition - extractorInput.position;
            // A jump backwards, or more than 262144 bytes ahead, goes to the caller as a seek
            // instead of being skipped. The state is kept, so the next call resumes from here.
            if (skipLength < 0 || skipLength > 262144) {
                return seekToPosition(extractorInput, nextPosition, positionHolder);
            }
            extractorInput.skipFully((int) skipLength);
            // Makes the seeker's peeks start at the current read position.
            extractorInput.peekBufferPosition = 0;
            SeekResult seekResult = timestampSeeker.seek(extractorInput, state.targetTime);
            int type = seekResult.type;
            // Result -3 ends the search at the position that was just probed.
            if (type != -3) {
                long timeUs = seekResult.timeUs;
                long position = seekResult.position;
                if (type != -2) {
                    if (type != -1) {
                        // An exact hit: skip to it directly when it is close enough, otherwise ask
                        // the caller to seek.
                        if (type == 0) {
                            long remaining = position - extractorInput.position;
                            if (remaining >= 0 && remaining <= 262144) {
                                extractorInput.skipFully((int) remaining);
                            }
                            this.searchState = null;
                            timestampSeeker.release();
                            return seekToPosition(extractorInput, position, positionHolder);
                        }
                        // Any other result type is rejected.
                        throw new IllegalStateException("Invalid case");
                    }
                    // Target lies before this position: narrow the upper bound
                    state.ceilingTime = timeUs;
                    state.ceilingPosition = position;
                    long floorTime = state.floorTime;
                    long currentFloorPosition = state.floorPosition;
                    state.nextSearchPosition = SearchState.calculateNextSearchPosition(state.targetTime, floorTime, timeUs, currentFloorPosition, position, state.approxBytesPerFrame);
                } else {
                    // Target lies after this position: narrow the lower bound
                    state.floorTime = timeUs;
                    state.floorPosition = position;
                    long ceilingTime = state.ceilingTime;
                    long currentCeilingPosition = state.ceilingPosition;
                    state.nextSearchPosition = SearchState.calculateNextSearchPosition(state.targetTime, timeUs, ceilingTime, position, currentCeilingPosition, state.approxBytesPerFrame);
                }
            } else {
                break;
            }
        }
        this.searchState = null;
        timestampSeeker.release();
        return seekToPosition(extractorInput, nextPosition, positionHolder);
    }

    /**
     * Example: with the input at 4096, position 4096 returns 0, while position 8192 stores 8192 in
     * the holder and returns 1.
     */
    public static int seekToPosition(ExtractorInput extractorInput, long position, PositionHolder positionHolder) {
        if (position == extractorInput.position) {
            return 0;
        }
        positionHolder.position = position;
        return 1;
    }

    /**
     * Reads the four bytes at offset as a big-endian int: bytes 0x01, 0x02, 0x03, 0x04 give
     * 0x01020304.
     */
    public static int readBigEndianInt(int offset, byte[] bytes) {
        int high = ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
        return (bytes[offset + 3] & 255) | high;
    }
}
