/*
 * Stateless helpers live in the companion object: argument checks, clamping, SHA-256 hex and
 * public-key pin hashing, HMAC signing, tinting and padding for text-input icon buttons, parsing
 * of path strings into node arrays, and parsing of several JSON models. Path parsing runs
 * parsePathData, which calls nextStart to cut the string into command segments and getFloats to
 * read each segment's numbers, then trims the result with resizeFloatArray. sha256Hex hands its
 * digest to bytesToHex, and getPropertyKeys delegates most branches to resolveTypeList. The
 * enclosing class is abstract and declares five hooks that subclasses must implement; no companion
 * method calls them.
 */
package app.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.urbanairship.UALog
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.sin

abstract class CommonUtils {

    abstract fun onBeforeNodeChange(node: B2.h_2, state: B2.h_2)
    abstract fun onThreadBlocked(node: B2.h_2, thread: Thread)
    abstract fun compareAndSetNode(parent: B2.i_2, node: B2.d_2, update: B2.d_2): Boolean
    abstract fun compareAndSetValue(receiver: B2.i_2, current: Any?, update: Any?): Boolean
    abstract fun compareAndSetNext(receiver: B2.i_2, current: B2.h_2, update: B2.h_2): Boolean

    companion object {
        /**
         * A null config gives an empty list. Otherwise the list has exactly one element built from
         * config.B, with the code chosen by the ordinal of config.C: ordinals 0 and 1 both give 3,
         * and ordinal 2 gives 2. Any other ordinal throws, so adding entries to that enum needs a
         * new branch here.
         */
        fun resolveTypeList(config: m8.f_2?): List<x7.m> {
            if (config == null) return emptyList()

            val value = config.B
            return when (config.C.ordinal) {
                0 -> listOf(x7.m(3, value))
                1 -> listOf(x7.m(3, value))
                2 -> listOf(x7.m(2, value))
                else -> throw NoWhenBranchMatchedException()
            }
        }
        /**
         * Folds the high 32 bits into the low 32 bits before truncating. For example,
         * 0x1_0000_0001 xor 0x1 is 0x1_0000_0000, which truncates to 0, so longs that differ only
         * in mirrored halves can collide.
         */
        fun hashLong(value: Long): Int {
            return (value xor (value ushr 32)).toInt()
        }

        /**
         * Each branch looks up the reflective members tied to the callable and returns false at
         * the first one found whose isAccessible flag is off; lookups that return null are
         * skipped. If every found member is accessible the result is true. A subtype not listed
         * here throws UnsupportedOperationException that names the callable and its class.
         */
        fun isAccessible(callable: ca.b_2): Boolean {
            when (callable) {
                is ca.j_2 -> {
                    val getter = Wb.b_2.C(callable)
                    if (getter != null && !getter.isAccessible) {
                        return false
                    }
                    val getField = Wb.b_2.D(callable.b())
                    if (getField != null && !getField.isAccessible) {
                        return false
                    }
                    val setField = Wb.b_2.D(callable.h())
                    if (setField != null && !setField.isAccessible) {
                        return false
                    }
                }

                is ca.u_2 -> {
                    val getter = Wb.b_2.C(callable)
                    if (getter != null && !getter.isAccessible) {
                        return false
                    }
                    val field = Wb.b_2.D(callable.b())
                    if (field != null && !field.isAccessible) {
                        return false
                    }
                }

                is ca.n_2 -> {
                    val getter = Wb.b_2.C(callable.d())
                    if (getter != null && !getter.isAccessible) {
                        return false
                    }
                    val field = Wb.b_2.D(callable)
                    if (field != null && !field.isAccessible) {
                        return false
                    }
                }

                is ca.g_2 -> {
                    val setter = Wb.b_2.C(callable.d())
                    if (setter != null && !setter.isAccessible) {
                        return false
                    }
                    val field = Wb.b_2.D(callable)
                    if (field != null && !field.isAccessible) {
                        return false
                    }
                }

                is ca.f_2 -> {
                    val method = Wb.b_2.D(callable)
                    if (method != null && !method.isAccessible) {
                        return false
                    }
                    // The result here is only checked when it is an AccessibleObject; the next
                    // lookup is only checked when it is a Constructor, and any other kind is
                    // ignored.
                    val declaringJavaMember = fa.A0_2.a(callable)?.l()?.u() as? AccessibleObject
                    if (declaringJavaMember != null && !declaringJavaMember.isAccessible) {
                        return false
                    }
                    val constructorJavaMember = fa.A0_2.a(callable)?.g()?.u()
                    if (constructorJavaMember != null && constructorJavaMember is Constructor<*>) {
                        val constructor = constructorJavaMember as Constructor<*>
                        if (!constructor.isAccessible) {
                            return false
                        }
                    }
                }

                else -> throw UnsupportedOperationException("Unknown callable: $callable (${callable.javaClass})")
            }
            return true
        }

        fun isNullOrEmpty(identifier: String?): Boolean {
            return identifier == null || identifier.isEmpty()
        }

        /**
         * True only when both hold: the first check on the classifier passes, and the value
         * derived from it is in the set ia.d_2.a. A null derived value is checked for membership
         * like any other value.
         */
        fun isKnownClassifier(classifier: la.e_2): Boolean {
            return Ma.e_2.l(classifier) && ia.d_2.a
                .contains(Qa.e_2.f(classifier)?.e())
        }

        /**
         * Puts a comma only between items, so ["a","b"] gives "a,b", one item gives no comma, and
         * an empty collection gives "".
         */
        fun joinWithComma(subscriptions: Collection<String>): String {
            return buildString {
                val it = subscriptions.iterator()
                while (it.hasNext()) {
                    append(it.next())

                    if (it.hasNext()) {
                        append(",")
                    }
                }
            }
        }

        /**
         * getIdentifier returns 0 when no string resource has that name in the app's package, and
         * that case falls back to defaultValue.
         */
        fun getStringByName(context: Context, name: String, defaultValue: String): String {
            val resId = context.resources.getIdentifier(name, "string", context.applicationInfo.packageName)
            return resId.takeIf { it != 0 }?.let { context.getString(it) } ?: defaultValue
        }

        /**
         * Hashes the certificate's encoded public key with SHA-256 and returns "sha256/" followed
         * by the Base64 form of the digest. The encoding is done by hand below, using the symbol
         * table in Ub.a_2.a indexed by 6-bit values.
         */
        @Throws(NoSuchAlgorithmException::class)
        fun getPublicKeyPin(certificate: X509Certificate): String {
            val encoded = certificate.publicKey.encoded
            val length = encoded.size
            K.f_2.i(encoded.size.toLong(), 0L, length.toLong())
            val publicKeyBytes = Ub.h_2(encoded.copyOfRange(0, length))
            val md = MessageDigest.getInstance("SHA-256")
            md.update(publicKeyBytes.B, 0, publicKeyBytes.a())
            val digest = md.digest()
            val data = Ub.h_2(digest).B

            // Base64-encode the digest with the padded alphabet
            val map = Ub.a_2.a
            // Each 3 input bytes become 4 symbols, rounded up. A 32-byte SHA-256 digest gives (32
            // + 2) / 3 * 4 = 44 output bytes.
            val out = ByteArray((data.size + 2) / 3 * 4)
            // end is the largest multiple of 3 that fits; for 32 bytes it is 30, so the main loop
            // covers 10 full groups.
            val end = data.size - data.size % 3
            var i = 0
            var index = 0
            while (i < end) {
                val b0 = data[i++].toInt()
                val b1 = data[i++].toInt()
                val b2 = data[i++].toInt()
                out[index++] = map[(b0 and 0xff) shr 2]
                out[index++] = map[(b0 and 0x03) shl 4 or ((b1 and 0xff) shr 4)]
                out[index++] = map[(b1 and 0x0f) shl 2 or ((b2 and 0xff) shr 6)]
                out[index++] = map[b2 and 0x3f]
            }
            // Leftover bytes are encoded with zero bits filled in and '=' padding: 1 leftover byte
            // gives 2 symbols and "==", 2 leftover bytes give 3 symbols and "=". A 32-byte digest
            // has 2 leftover bytes, so it ends with one '='.
            when (data.size - end) {
                1 -> {
                    val b0 = data[i].toInt()
                    out[index++] = map[(b0 and 0xff) shr 2]
                    out[index++] = map[(b0 and 0x03) shl 4]
                    out[index++] = '='.code.toByte()
                    out[index] = '='.code.toByte()
                }
                2 -> {
                    val b0 = data[i].toInt()
                    val b1 = data[i + 1].toInt()
                    out[index++] = map[(b0 and 0xff) shr 2]
                    out[index++] = map[(b0 and 0x03) shl 4 or ((b1 and 0xff) shr 4)]
                    out[index++] = map[(b1 and 0x0f) shl 2]
                    out[index] = '='.code.toByte()
                }
            }
            return "sha256/${String(out, Charsets.UTF_8)}"
        }

        /**
         * Does nothing unless the button has a drawable and the tint list is stateful. The
         * layout's drawable states come first in the merged array and the button's follow, so
         * layout [a, b] and button [c] give [a, b, c]. The single color picked for that merged
         * state replaces the whole tint list, and the default color is used when no state matches.
         */
        fun applyIconTint(
            layoutToConfigure: TextInputLayout,
            iconButton: CheckableImageButton,
            conf: ColorStateList?
        ) {
            val dr = iconButton.drawable
            if (iconButton.drawable != null && conf != null && conf.isStateful) {
                val layoutState = layoutToConfigure.drawableState
                val buttonState = iconButton.drawableState
                val length = layoutState.size

                // Create a new array to hold the combined states
                val combinedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)

                // Copy the state from the button to the combined state array
                System.arraycopy(buttonState, 0, combinedState, length, buttonState.size)

                // Get the color for the combined state
                val colorForState = conf.getColorForState(combinedState, conf.defaultColor)
                // mutate gives a drawable whose tint can change without changing other drawables
                // that share the same constant state.
                val newIconDrawable = dr.mutate()
                newIconDrawable.setTintList(ColorStateList.valueOf(colorForState))
                iconButton.setImageDrawable(newIconDrawable)
            }
        }

        /**
         * The button is focusable when it has either kind of listener, but clickable and pressable
         * only with a click listener, and long-clickable only when a long-click listener is
         * passed. The listener itself is not attached here; only the flags are set.
         */
        fun updateClickableState(button: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
            val hasOnClickListeners = button.hasOnClickListeners()
            val hasOnLongClickListeners = onLongClickListener != null
            val isInteractable = hasOnClickListeners || hasOnLongClickListeners
            button.isFocusable = isInteractable
            button.isClickable = hasOnClickListeners
            button.setPressable(hasOnClickListeners)
            button.isLongClickable = hasOnLongClickListeners
            // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and IMPORTANT_FOR_ACCESSIBILITY_NO,
            // so a button with no listeners is hidden from accessibility services.
            button.importantForAccessibility = if (!isInteractable) 2 else 1
        }

        /**
         * Returns null for null input, and also when the SHA-256 or UTF-8 lookup fails; in that
         * case the failure is logged together with the input string. Otherwise the result is a
         * 64-character lowercase hex string.
         */
        fun sha256Hex(str: String?): String? {
            return if (str == null) {
                null
            } else try {
                var md = MessageDigest.getInstance("SHA-256")
                val strBytes = str.toByteArray(charset("UTF-8"))
                bytesToHex(md.digest(strBytes))

            } catch (ex: NoSuchAlgorithmException) {
                UALog.e(ex, "Failed to encode string: %s", str)
                null
            } catch (ex: UnsupportedEncodingException) {
                UALog.e(ex, "Failed to encode string: %s", str)
                null
            }

        }

        fun createClassId(shortName: Ja.e_2): Ja.c_2 {
            val fqName = shortName.b()

            return Ja.c_2(Ja.d_2(fqName, Ja.c_2.c.a, shortName))
        }

        /**
         * Always returns three entries. Instances of x9.b_2 give their B, message and C, in that
         * order. Any other throwable gives its toString, its simple class name, and one string
         * combining its cause with the full stack trace.
         */
        fun getErrorDetails(throwable: Throwable) = ArrayList<Any?>(3).apply {
            if (throwable is x9.b_2) {
                add(throwable.B)
                add(throwable.message)
                add(throwable.C)
            } else {
                add(throwable.toString())
                add(throwable.javaClass.simpleName)
                add("Cause: ${throwable.cause}, Stacktrace: ${Log.getStackTraceString(throwable)}")
            }
        }

        /**
         * Returns textFieldLayout + 1 when the input is 0, 1 or 2, so 2 gives 3. Any other input,
         * for example 5 or -1, gives 1, which is the same result as an input of 0.
         */
        fun findMatchingIndex(textFieldLayout: Int): Int {
            val entries = intArrayOf(1, 2, 3)
            for (entry in entries) {
                if (entry - 1 == textFieldLayout) {
                    return entry
                }
            }
            return 1
        }

        /**
         * Adds padding on the chosen corners so that content stays inside the rounded corner. The
         * inset is radius minus radius times sin 45°, about 0.29 of the effective radius.
         */
        fun applyCornerPadding(view: View, radius: Float, corners: Int) {
            // Before layout the width is 0. A pre-draw listener is registered, holding the view
            // only through a weak reference, and the code below still runs. With a width of 0 the
            // short side is 0, so the effective radius and every padding added in this call are 0.
            if (view.width == 0) {
                val viewRef = WeakReference(view)
                view.viewTreeObserver.addOnPreDrawListener(
                    o8.e_2(viewRef, radius, corners)
                )
            }
            val radiusPx =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, view.resources.displayMetrics)
            // The radius is capped at half the shorter side, so a corner can never be rounder than
            // a full semicircle.
            val shortSide = minOf(view.height, view.width) / 2
            val buttonRadius = minOf(radiusPx, shortSide.toFloat())
            // Calculate start/end offsets of circle center from corner
            val startEndAdjust =
                buttonRadius * sin(Math.toRadians(45.0)).toFloat()
            val topFlatOffset =
                buttonRadius * sin(Math.toRadians(45.0)).toFloat()


            // Convert circle center offset from corner to view padding.
            var verticalPadding = Math.round(buttonRadius - topFlatOffset)
            // Example: 20dp at density 2 is 40px. For a 100x60 view the cap is 30, and 30 − 30 ×
            // 0.7071 = 8.79 rounds to 9px. Both axes get the same value because both offsets use
            // the same angle.
            var horizontalPadding = Math.round(buttonRadius - startEndAdjust)

            var paddingStart = 0
            var paddingEnd = 0
            var paddingTop = 0
            var paddingBottom = 0

            // The bits map as follows: 0x1 is top and start, 0x2 is top and end, 0x4 is bottom and
            // end, 0x8 is bottom and start. When two flags share an edge they assign the same
            // value, so that edge is padded once, not twice.
            if (corners and 0x1 == 0x1) {
                paddingTop = verticalPadding
                paddingStart = horizontalPadding
            }
            if (corners and 0x2 == 0x2) {
                paddingTop = verticalPadding
                paddingEnd = horizontalPadding
            }
            if (corners and 0x4 == 0x4) {
                paddingBottom = verticalPadding
                paddingEnd = horizontalPadding
            }
            if (corners and 0x8 == 0x8) {
                paddingBottom = verticalPadding
                paddingStart = horizontalPadding
            }
            // The inset is added to the padding the view already has, so calling this twice
            // doubles it. Start goes to the left padding and end goes to the right padding.
            view.setPadding(
                view.paddingLeft + paddingStart,
                view.paddingTop + paddingTop,
                view.paddingRight + paddingEnd,
                view.paddingBottom + paddingBottom
            )
        }

        /**
         * Unlike applyIconTint, this always mutates an existing drawable and also applies the tint
         * mode when one is given. A stateful list is reduced to the single color for the merged
         * layout-then-button state.
         */
        fun applyIconTintMode(
            layoutToConfigure: TextInputLayout,
            iconButton: CheckableImageButton,
            iconTintList: ColorStateList?,
            iconTintMode: PorterDuff.Mode?
        ) {
            var iconDrawable = iconButton.drawable
            if (iconDrawable != null) {
                iconDrawable = iconDrawable.mutate()
                if (iconTintList != null && iconTintList.isStateful) {
                    val layoutState = layoutToConfigure.drawableState
                    val buttonState = iconButton.drawableState
                    val length = layoutState.size

                    // Create a new array to hold the combined states
                    val combinedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)

                    // Copy the state from the button to the combined state array
                    System.arraycopy(buttonState, 0, combinedState, length, buttonState.size)

                    // Get the color for the combined state
                    val colorForState = iconTintList.getColorForState(combinedState, iconTintList.defaultColor)
                    iconDrawable.setTintList(ColorStateList.valueOf(colorForState))
                } else {
                    // A list that is not stateful is applied as it is; a null list clears any tint
                    // set earlier.
                    iconDrawable.setTintList(iconTintList)
                }

                if (iconTintMode != null) {
                    iconDrawable.setTintMode(iconTintMode)
                }
            }

            // The drawable is set again only when mutate returned a different instance. This
            // avoids needlessly replacing the button's current drawable.
            if (iconButton.drawable !== iconDrawable) {
                iconButton.setImageDrawable(iconDrawable)
            }

        }

        /**
         * Each byte becomes exactly two lowercase hex digits, and a negative byte is shown as its
         * unsigned value: 0x0A gives "0a" and -1 gives "ff". An empty array gives "".
         */
        fun bytesToHex(data: ByteArray): String {
            val stringBuilder = StringBuilder()
            for (byte in data) {
                stringBuilder.append(String.format("%02x", byte))
            }
            return stringBuilder.toString()
        }

        /**
         * Checks an argument. The message comes first and the condition second; a false condition
         * throws IllegalArgumentException with that message.
         */
        fun checkArgument(errorMessage: String, isTrue: Boolean) {
            if (!isTrue) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }


        /**
         * The expected count comes from U3.b_2.x, and any difference from the number of arguments
         * given throws, whether there are too few or too many. The error message includes both
         * numbers.
         */
        fun checkArgumentCount(callable: ga.g_2<*>, args: Array<*>) {
            if (U3.b_2.x(callable) != args.size) {
                throw IllegalArgumentException(
                    "Callable expects ${U3.b_2.x(callable)} arguments, " +
                            "but ${args.size} were provided."
                )
            }
        }

        fun checkProvidesNotNull(result: Any?) {
            if (result == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        fun checkNotNull(`object`: Any?, message: String) {
            if (`object` == null) {
                throw NullPointerException(message)
            }
        }
        /**
         * Values inside the range are returned unchanged. If min is greater than max, any value
         * below min gives min.
         */
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            return if (value < min) min else if (value > max) max else value
        }

        fun clampInt(value: Int, min: Int, max: Int): Int {
            return if (value < min) min else if (value > max) max else value
        }

        /**
         * The codes 0 to 6 follow the order of the cases below. Any other code, including negative
         * ones, falls back to CENTER, which is also what code 4 gives.
         */
        fun toScaleType(aspectRatio: Int): ImageView.ScaleType {
            return when (aspectRatio) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                4 -> ImageView.ScaleType.CENTER
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        /**
         * Returns a new array of newSize elements. Elements are copied up to the shorter of the
         * two lengths, and any extra slots stay 0f, so [1, 2, 3] resized to 5 gives [1, 2, 3, 0,
         * 0] and resized to 2 gives [1, 2]. A negative size throws.
         */
        fun resizeFloatArray(array: FloatArray, newSize: Int): FloatArray {
            if (newSize < 0) {
                throw IllegalArgumentException()
            }
            val oldSize = array.size
            if (oldSize < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val copyLength = minOf(newSize, oldSize)
            val result = FloatArray(newSize)
            java.lang.System.arraycopy(array, 0, result, 0, copyLength)
            return result
        }

        /**
         * Cuts the string at every letter except e and E. Each trimmed segment becomes one node,
         * with the segment's first character as its command and the rest as its numbers. "M1,2L3
         * 4z" gives segments "M1,2" and "L3 4", and the final "z" is handled after the loop. An
         * empty string gives an empty array.
         */
        fun parsePathData(pathData: String): Array<M.e_2> {
            var start = 0
            var end = 1
            val list = ArrayList<M.e_2>()
            while (end < pathData.length) {
                // The returned index points at the next command letter, or at the string's length.
                // The current segment therefore runs up to, but does not include, that letter.
                end = nextStart(pathData, end)
                val s = pathData.substring(start, end).trim { it <= ' ' }
                if (s.isNotEmpty()) {
                    val `val` = getFloats(s)
                    list.add(M.e_2(s[0], `val`))
                }
                start = end
                end++
            }
            // A one-character command left at the very end exits the loop without being added, so
            // it is appended here with no numbers. For "M1,2L3" this check is false, because the
            // loop already took "L3" and start equals the length.
            if ((end - start) == 1 && start < pathData.length) {
                val `val` = FloatArray(0)
                list.add(M.e_2(pathData[start], `val`))
            }
            return list.toTypedArray()
        }

        /**
         * Builds a new array of the same length in which each element is a new M.e_2 constructed
         * from the matching source element.
         */
        fun deepCopyPathNodes(source: Array<M.e_2>): Array<M.e_2> {
            return Array(source.size) { M.e_2(source[it]) }
        }

        /**
         * Null-safe equality: two nulls are equal, and null against a non-null string is not.
         */
        fun stringEquals(a: String?, b: String?): Boolean {
            return a?.equals(b) ?: (b == null)
        }

        /**
         * Reads the numbers after the command letter; a z or Z command has none. Spaces and commas
         * end a number. A minus sign also ends one, unless it opens the number or follows e or E,
         * and a second period starts a new number. "M1.5-2" gives [1.5, -2] and "M.5.5" gives
         * [0.5, 0.5].
         */
        private fun getFloats(s: String): FloatArray {
            if (s[0] == 'z' || s[0] == 'Z') return FloatArray(0)
            try {
                // A segment can never hold more numbers than characters, so its length is a safe
                // upper bound; the extra slots are trimmed at the end.
                val results = FloatArray(s.length)
                var count = 0
                // Index 0 is the command letter, so scanning starts at index 1.
                var currentIndex = 1
                var endPosition: Int
                var str = s

                while (currentIndex < str.length) {
                    var isExponential = false
                    var isPeriod = false
                    var isComma = false
                    var isMinus = false
                    // Find the end position of the current number.
                    endPosition = currentIndex
                    while (endPosition < str.length) {
                        val c = str[endPosition]
                        // Note that 'e' or 'E' are not valid path commands, but could be
                        // used for floating point numbers' scientific notation.
                        // Therefore, when searching for next command, we should ignore 'e'
                        // and 'E'.
                        if (c == ' ') {
                            isExponential = false
                            isComma = true
                        } else if (c == ',') {
                            isExponential = false
                            isComma = true
                        } else if (c == '-') {
                            // The negative sign following a 'e' or 'E' is not a separator.
                            if ((endPosition != currentIndex) && !isExponential) {
                                isExponential = false
                                isComma = true
                                isMinus = true
                            } else {
                                isExponential = false
                            }
                        } else if (c == '.') {
                            // After a second period, isMinus is reused so that the next number
                            // starts at the period itself instead of skipping it.
                            if (!isPeriod) {
                                isExponential = false
                                isPeriod = true
                            } else {
                                // This is the second period to be parsed as a separator.
                                isExponential = false
                                isComma = true
                                isPeriod = false
                                isMinus = true
                            }
                        } else { // When there is a 'e' or 'E', we don't treat them as a separator.
                            isExponential = (c == 'e') || (c == 'E')
                        }
                        if (isComma) break
                        endPosition++
                    }
                    if (currentIndex < endPosition) {
                        results[count++] = s.substring(currentIndex, endPosition).toFloat()
                    }
                    // When a number was ended by a minus sign or a period, that character begins
                    // the next number, so the scan stays on it. After a space or comma, the
                    // separator is skipped.
                    currentIndex = if (isMinus) {
                        endPosition
                    } else {
                        // This will skip the ',' and ' ' characters.
                        endPosition + 1
                    }
                }
                // Only the numbers actually read are kept, so "M1 2" returns an array of length 2,
                // not 4.
                return resizeFloatArray(results, count)
            } catch (e: NumberFormatException) {
                // A segment that fails to parse is reported with the whole segment text, and the
                // NumberFormatException is kept as the cause.
                throw RuntimeException("error in parsing \"$s\"", e)
            }
        }

        /**
         * A product of two differences that is at most zero means the character lies in that
         * range, inclusive. For 'M' the product is (77−65)×(77−90) = −156, so it counts as a
         * letter.
         */
        private fun nextStart(s: String, end: Int): Int {
            var end = end
            while (end < s.length) {
                val c = s[end]
                // Note that 'e' or 'E' are not valid path commands, but could be
                // used for floating point numbers' scientific notation.
                // Therefore, when searching for next command, we should ignore 'e'
                // and 'E'.
                if ((((c.code - 'A'.code) * (c.code - 'Z'.code) <= 0) || ((c.code - 'a'.code) * (c.code - 'z'.code) <= 0)) &&
                    (c != 'e') && (c != 'E')
                ) break
                end++
            }
            return end
        }

        /**
         * Returns null when the loader finds nothing or when its B field is null. A B of any other
         * type throws ClassCastException.
         */
        fun findBinaryClass(
            settingsLoader: g2.a_2,
            classId: Ja.b_2,
            jvmMetadataVersion: Ia.f_2
        ): qa.b_2? {
            return settingsLoader.a(classId, jvmMetadataVersion)?.B as qa.b_2?
        }

        /**
         * The identifier, location and behavior fields are required and throw s8.a_2 when missing;
         * reporting_metadata is optional. The behavior field must hold an object, otherwise the
         * cast throws ClassCastException.
         */
        @Throws(s8.a_2::class)
        fun parseGesture(json: s8.c_2): t7.C_2 {
            val identifier = (json.b("identifier")
                ?: throw s8.a_2("Missing required field: 'identifier'", 0)).v()
            val reportingMetadata: s8.h_2? = json.b("reporting_metadata")
            val locationName = (json.b("location")
                ?: throw s8.a_2("Missing required field: 'location'", 0)).v()
            // The location text is lowercased with Locale.ROOT, so matching does not depend on the
            // device language. An unknown value throws IllegalArgumentException, not s8.a_2.
            val location: t7.r_2 = t7.r_2.values().firstOrNull { it.B == locationName.lowercase(Locale.ROOT) }
                ?: throw IllegalArgumentException("Unknown GestureLocation value: $locationName")
            val behaviorJson = (json.b("behavior")
                ?: throw s8.a_2("Missing required field: 'behavior'", 0)).u() as s8.c_2
            val behavior: t7.E_2 = U3.b_2.t(behaviorJson)
            return t7.C_2(identifier, reportingMetadata, location, behavior)
        }

        /**
         * The top level needs a view object and a button object, and the view object needs type
         * and display. submit_button is always passed to the parser, while the later keys are only
         * parsed when their lookup returns a value.
         */
        @Throws(s8.a_2::class)
        fun parseViewInfo(json: s8.c_2): H8.k_2 {
            val viewObject = (json.b("view")
                ?: throw s8.a_2("Missing required field: 'view'", 0)).u() as s8.c_2

            val type = (viewObject.b("type")
                ?: throw s8.a_2("Missing required field: 'type'", 0)).v()
            val displayJson = (viewObject.b("display")
                ?: throw s8.a_2("Missing required field: 'display'", 0)).u() as s8.c_2
            val display = ca.F_2.x(displayJson)

            val submit = android.support.v4.media.session.e_2.t(
                com.bumptech.glide.d_2.N("submit_button", viewObject)
            )
            // close_button, cancel_button and on_submit become null when absent.
            val close = com.bumptech.glide.d_2.J("close_button", viewObject)?.let { a.a_2.v(it) }
            val cancel = com.bumptech.glide.d_2.J("cancel_button", viewObject)
                ?.let { android.support.v4.media.session.e_2.t(it) }
            val onSubmit = com.bumptech.glide.d_2.J("on_submit", viewObject)?.let { Q8.t_2.o(it) }

            val view = H8.j_2(type, display, submit, close, cancel, onSubmit)

            val buttonJson = (json.b("button")
                ?: throw s8.a_2("Missing required field: 'button'", 0)).u() as s8.c_2
            val button = android.support.v4.media.session.e_2.t(buttonJson)

            return H8.k_2(view, button)
        }

        /**
         * The type string must match one entry's B exactly, with case counting; no match throws
         * s8.a_2 and includes the whole JSON in the message. The branch is chosen by the matched
         * entry's ordinal, so reordering those entries changes which branch runs.
         */
        @Throws(s8.a_2::class)
        fun parseMessageType(json: s8.c_2): R7.E_2 {
            val type = (json.b("type")
                ?: throw s8.a_2("Missing required field: 'type'", 0)).v()

            val messageType = W7.d0_2.entries.firstOrNull { it.B == type }
                ?: throw s8.a_2("can't parse type from ${json}", 0)

            // Ordinal 0 keeps an optional data value. Ordinal 1 needs a variants list, and each
            // variant in it needs id and reporting_metadata, while compound_audience and data may
            // be absent.
            return when (messageType.ordinal) {
                0 -> W7.T_2(json.b("data")?.u())
                1 -> {
                    val variants = (json.b("variants")
                        ?: throw s8.a_2("Missing required field: 'variants'", 0)).t() as s8.b_2
                    W7.U_2(
                        variants.map { data ->
                            val variant = data.y()
                            val id = (variant.b("id")
                                ?: throw s8.a_2("Missing required field: 'id'", 0)).v()
                            val audienceSelector = com.bumptech.glide.d_2.k(variant.d("audience_selector"))
                            val compoundAudience = variant.b("compound_audience")
                                ?.let { W7.q_2(r2.r_2.u(it.y().e("selector"))) }
                            val reportingMetadata = (variant.b("reporting_metadata")
                                ?: throw s8.a_2("Missing required field: 'reporting_metadata'", 0)).u()
                            val variantData = variant.b("data")?.u()
                            W7.e0(id, audienceSelector, compoundAudience, reportingMetadata, variantData)
                        }
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * The secret's UTF-8 bytes are the HMAC-SHA256 key. The items are joined with ':', so
         * ["a", "b"] signs "a:b", and an empty list signs the empty string.
         */
        @Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun signHmacSha256(secret: String, stringsToSign: List<Any?>): String {
            val mac: Mac = Mac.getInstance("HmacSHA256")
            val secretKeySpec = SecretKeySpec(secret.toByteArray(charset("UTF-8")), "HmacSHA256")
            mac.init(secretKeySpec)
            val sb = StringBuilder()
            val iterator = stringsToSign.iterator()
            if (iterator.hasNext()) {
                while (true) {
                    // Each item must be a CharSequence. A null item, or an item of any other type,
                    // makes this cast throw.
                    sb.append(iterator.next() as CharSequence)
                    if (!iterator.hasNext()) {
                        break
                    }
                    sb.append(":")
                }
            }
            // Flag 0 is Base64.DEFAULT, which uses the padded alphabet and ends the output with a
            // line break.
            return Base64.encodeToString(mac.doFinal(sb.toString().toByteArray(charset("UTF-8"))), 0)
        }

        fun toIdentifier(`object`: z2.m): z2.h_2 {
            return z2.h_2(`object`.a, `object`.t)
        }

        /**
         * Only -3 is treated as a missing name; any other index, negative ones included, is
         * returned as it is.
         */
        fun getElementIndexOrThrow(descriptor: Bb.h_2, name: String): Int {
            val index: Int = descriptor.a(name)
            if (index == -3) {
                throw zb.g_2("${descriptor.g} does not contain element with name '${name}'")
            }
            return index
        }

        /**
         * Most branches read scopeConfig.B.D through resolveTypeList, so a null D gives an empty
         * list. k8.m always gives an empty list, and any other subtype throws.
         */
        fun getPropertyKeys(property: Z7.e_2): List<x7.m> {
            return when (val scopeConfig = property.C) {
                is k8.i_2 -> x7.m.a(scopeConfig.B.B.c).toList()
                is k8.j_2 -> resolveTypeList(scopeConfig.B.D)
                is k8.m -> emptyList()
                is k8.o_2 -> resolveTypeList(scopeConfig.B.D)
                is k8.p_2 -> {
                    val target = scopeConfig.B
                    // The flag is true unless F is exactly false, so a null F counts as true.
                    listOf(x7.m(target.B, target.F != false))
                }
                is k8.q_2 -> resolveTypeList(scopeConfig.B.D)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
