/*
 * Turns message text that embeds tags of the form <emoji id="iN"> into styled text in which each
 * known tag is drawn as an inline image. A static table, built once when the class loads, maps
 * each id string from i1 to i252 to a drawable resource id. getSmiledText scans the input with a
 * regular expression and renders the plain text between tags through Html.fromHtml. For every tag
 * whose id is in the table, it appends one placeholder character that carries an ImageSpan. The
 * table is the only shared state, and nothing in this code writes to it after the static
 * initializer, so calls need no particular order.
 */
package com.galratix.app.store.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.galratix.app.store.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Declared abstract with no abstract methods and no instance members, so all use goes through its
 * static members.
 */
public abstract class EmoticonUtil {
    /**
     * Raw-typed map from tag id string to drawable resource id, boxed as Integer. Because it is
     * raw, readers must cast values back to Integer, as getSmiledText does. The field is public
     * and the map is mutable, so any code that adds or removes entries changes which tags
     * getSmiledText renders as images.
     */
    public static final HashMap EMOTICON;

    static {
        // The map is filled locally and published to EMOTICON only at the end of the block, so the
        // static final field is assigned exactly once, as Java requires.
        HashMap hashMap = new HashMap();
        // Keys must equal the text captured by the tag regex: a lower-case i followed by the
        // decimal number with no leading zeros, so i1 matches but i01 or I1 do not. The int cast
        // and Integer.valueOf only box the generated resource constant for storage in the raw map.
        hashMap.put("i1", Integer.valueOf((int) R.drawable.emoji1));
        hashMap.put("i2", Integer.valueOf((int) R.drawable.emoji2));
        hashMap.put("i3", Integer.valueOf((int) R.drawable.emoji3));
        hashMap.put("i4", Integer.valueOf((int) R.drawable.emoji4));
        hashMap.put("i5", Integer.valueOf((int) R.drawable.emoji5));
        hashMap.put("i6", Integer.valueOf((int) R.drawable.emoji6));
        hashMap.put("i7", Integer.valueOf((int) R.drawable.emoji7));
        hashMap.put("i8", Integer.valueOf((int) R.drawable.emoji8));
        hashMap.put("i9", Integer.valueOf((int) R.drawable.emoji9));
        hashMap.put("i10", Integer.valueOf((int) R.drawable.emoji10));
        hashMap.put("i11", Integer.valueOf((int) R.drawable.emoji11));
        hashMap.put("i12", Integer.valueOf((int) R.drawable.emoji12));
        hashMap.put("i13", Integer.valueOf((int) R.drawable.emoji13));
        hashMap.put("i14", Integer.valueOf((int) R.drawable.emoji14));
        hashMap.put("i15", Integer.valueOf((int) R.drawable.emoji15));
        hashMap.put("i16", Integer.valueOf((int) R.drawable.emoji16));
        hashMap.put("i17", Integer.valueOf((int) R.drawable.emoji17));
        hashMap.put("i18", Integer.valueOf((int) R.drawable.emoji18));
        hashMap.put("i19", Integer.valueOf((int) R.drawable.emoji19));
        hashMap.put("i20", Integer.valueOf((int) R.drawable.emoji20));
        hashMap.put("i21", Integer.valueOf((int) R.drawable.emoji21));
        hashMap.put("i22", Integer.valueOf((int) R.drawable.emoji22));
        hashMap.put("i23", Integer.valueOf((int) R.drawable.emoji23));
        hashMap.put("i24", Integer.valueOf((int) R.drawable.emoji24));
        hashMap.put("i25", Integer.valueOf((int) R.drawable.emoji25));
        hashMap.put("i26", Integer.valueOf((int) R.drawable.emoji26));
        hashMap.put("i27", Integer.valueOf((int) R.drawable.emoji27));
        hashMap.put("i28", Integer.valueOf((int) R.drawable.emoji28));
        hashMap.put("i29", Integer.valueOf((int) R.drawable.emoji29));
        hashMap.put("i30", Integer.valueOf((int) R.drawable.emoji30));
        hashMap.put("i31", Integer.valueOf((int) R.drawable.emoji31));
        hashMap.put("i32", Integer.valueOf((int) R.drawable.emoji32));
        hashMap.put("i33", Integer.valueOf((int) R.drawable.emoji33));
        hashMap.put("i34", Integer.valueOf((int) R.drawable.emoji34));
        hashMap.put("i35", Integer.valueOf((int) R.drawable.emoji35));
        hashMap.put("i36", Integer.valueOf((int) R.drawable.emoji36));
        hashMap.put("i37", Integer.valueOf((int) R.drawable.emoji37));
        hashMap.put("i38", Integer.valueOf((int) R.drawable.emoji38));
        hashMap.put("i39", Integer.valueOf((int) R.drawable.emoji39));
        hashMap.put("i40", Integer.valueOf((int) R.drawable.emoji40));
        hashMap.put("i41", Integer.valueOf((int) R.drawable.emoji41));
        hashMap.put("i42", Integer.valueOf((int) R.drawable.emoji42));
        hashMap.put("i43", Integer.valueOf((int) R.drawable.emoji43));
        hashMap.put("i44", Integer.valueOf((int) R.drawable.emoji44));
        hashMap.put("i45", Integer.valueOf((int) R.drawable.emoji45));
        hashMap.put("i46", Integer.valueOf((int) R.drawable.emoji46));
        hashMap.put("i47", Integer.valueOf((int) R.drawable.emoji47));
        hashMap.put("i48", Integer.valueOf((int) R.drawable.emoji48));
        hashMap.put("i49", Integer.valueOf((int) R.drawable.emoji49));
        hashMap.put("i50", Integer.valueOf((int) R.drawable.emoji50));
        hashMap.put("i51", Integer.valueOf((int) R.drawable.emoji51));
        hashMap.put("i52", Integer.valueOf((int) R.drawable.emoji52));
        hashMap.put("i53", Integer.valueOf((int) R.drawable.emoji53));
        hashMap.put("i54", Integer.valueOf((int) R.drawable.emoji54));
        hashMap.put("i55", Integer.valueOf((int) R.drawable.emoji55));
        hashMap.put("i56", Integer.valueOf((int) R.drawable.emoji56));
        hashMap.put("i57", Integer.valueOf((int) R.drawable.emoji57));
        hashMap.put("i58", Integer.valueOf((int) R.drawable.emoji58));
        hashMap.put("i59", Integer.valueOf((int) R.drawable.emoji59));
        hashMap.put("i60", Integer.valueOf((int) R.drawable.emoji60));
        hashMap.put("i61", Integer.valueOf((int) R.drawable.emoji61));
        hashMap.put("i62", Integer.valueOf((int) R.drawable.emoji62));
        hashMap.put("i63", Integer.valueOf((int) R.drawable.emoji63));
        hashMap.put("i64", Integer.valueOf((int) R.drawable.emoji64));
        hashMap.put("i65", Integer.valueOf((int) R.drawable.emoji65));
        hashMap.put("i66", Integer.valueOf((int) R.drawable.emoji66));
        hashMap.put("i67", Integer.valueOf((int) R.drawable.emoji67));
        hashMap.put("i68", Integer.valueOf((int) R.drawable.emoji68));
        hashMap.put("i69", Integer.valueOf((int) R.drawable.emoji69));
        hashMap.put("i70", Integer.valueOf((int) R.drawable.emoji70));
        hashMap.put("i71", Integer.valueOf((int) R.drawable.emoji71));
        hashMap.put("i72", Integer.valueOf((int) R.drawable.emoji72));
        hashMap.put("i73", Integer.valueOf((int) R.drawable.emoji73));
        hashMap.put("i74", Integer.valueOf((int) R.drawable.emoji74));
        hashMap.put("i75", Integer.valueOf((int) R.drawable.emoji75));
        hashMap.put("i76", Integer.valueOf((int) R.drawable.emoji76));
        hashMap.put("i77", Integer.valueOf((int) R.drawable.emoji77));
        hashMap.put("i78", Integer.valueOf((int) R.drawable.emoji78));
        hashMap.put("i79", Integer.valueOf((int) R.drawable.emoji79));
        hashMap.put("i80", Integer.valueOf((int) R.drawable.emoji80));
        hashMap.put("i81", Integer.valueOf((int) R.drawable.emoji81));
        hashMap.put("i82", Integer.valueOf((int) R.drawable.emoji82));
        hashMap.put("i83", Integer.valueOf((int) R.drawable.emoji83));
        hashMap.put("i84", Integer.valueOf((int) R.drawable.emoji84));
        hashMap.put("i85", Integer.valueOf((int) R.drawable.emoji85));
        hashMap.put("i86", Integer.valueOf((int) R.drawable.emoji86));
        hashMap.put("i87", Integer.valueOf((int) R.drawable.emoji87));
        hashMap.put("i88", Integer.valueOf((int) R.drawable.emoji88));
        hashMap.put("i89", Integer.valueOf((int) R.drawable.emoji89));
        hashMap.put("i90", Integer.valueOf((int) R.drawable.emoji90));
        hashMap.put("i91", Integer.valueOf((int) R.drawable.emoji91));
        hashMap.put("i92", Integer.valueOf((int) R.drawable.emoji92));
        hashMap.put("i93", Integer.valueOf((int) R.drawable.emoji93));
        hashMap.put("i94", Integer.valueOf((int) R.drawable.emoji94));
        hashMap.put("i95", Integer.valueOf((int) R.drawable.emoji95));
        hashMap.put("i96", Integer.valueOf((int) R.drawable.emoji96));
        hashMap.put("i97", Integer.valueOf((int) R.drawable.emoji97));
        hashMap.put("i98", Integer.valueOf((int) R.drawable.emoji98));
        hashMap.put("i99", Integer.valueOf((int) R.drawable.emoji99));
        // Keys reach three digits from here on. The regex accepts any number of digits, so ids
        // such as i100 match with no change to the pattern.
        hashMap.put("i100", Integer.valueOf((int) R.drawable.emoji100));
        hashMap.put("i101", Integer.valueOf((int) R.drawable.emoji101));
        hashMap.put("i102", Integer.valueOf((int) R.drawable.emoji102));
        hashMap.put("i103", Integer.valueOf((int) R.drawable.emoji103));
        hashMap.put("i104", Integer.valueOf((int) R.drawable.emoji104));
        hashMap.put("i105", Integer.valueOf((int) R.drawable.emoji105));
        hashMap.put("i106", Integer.valueOf((int) R.drawable.emoji106));
        hashMap.put("i107", Integer.valueOf((int) R.drawable.emoji107));
        hashMap.put("i108", Integer.valueOf((int) R.drawable.emoji108));
        hashMap.put("i109", Integer.valueOf((int) R.drawable.emoji109));
        hashMap.put("i110", Integer.valueOf((int) R.drawable.emoji110));
        hashMap.put("i111", Integer.valueOf((int) R.drawable.emoji111));
        hashMap.put("i112", Integer.valueOf((int) R.drawable.emoji112));
        hashMap.put("i113", Integer.valueOf((int) R.drawable.emoji113));
        hashMap.put("i114", Integer.valueOf((int) R.drawable.emoji114));
        hashMap.put("i115", Integer.valueOf((int) R.drawable.emoji115));
        hashMap.put("i116", Integer.valueOf((int) R.drawable.emoji116));
        hashMap.put("i117", Integer.valueOf((int) R.drawable.emoji117));
        hashMap.put("i118", Integer.valueOf((int) R.drawable.emoji118));
        hashMap.put("i119", Integer.valueOf((int) R.drawable.emoji119));
        hashMap.put("i120", Integer.valueOf((int) R.drawable.emoji120));
        hashMap.put("i121", Integer.valueOf((int) R.drawable.emoji121));
        hashMap.put("i122", Integer.valueOf((int) R.drawable.emoji122));
        hashMap.put("i123", Integer.valueOf((int) R.drawable.emoji123));
        hashMap.put("i124", Integer.valueOf((int) R.drawable.emoji124));
        hashMap.put("i125", Integer.valueOf((int) R.drawable.emoji125));
        hashMap.put("i126", Integer.valueOf((int) R.drawable.emoji126));
        hashMap.put("i127", Integer.valueOf((int) R.drawable.emoji127));
        hashMap.put("i128", Integer.valueOf((int) R.drawable.emoji128));
        hashMap.put("i129", Integer.valueOf((int) R.drawable.emoji129));
        hashMap.put("i130", Integer.valueOf((int) R.drawable.emoji130));
        hashMap.put("i131", Integer.valueOf((int) R.drawable.emoji131));
        hashMap.put("i132", Integer.valueOf((int) R.drawable.emoji132));
        hashMap.put("i133", Integer.valueOf((int) R.drawable.emoji133));
        hashMap.put("i134", Integer.valueOf((int) R.drawable.emoji134));
        hashMap.put("i135", Integer.valueOf((int) R.drawable.emoji135));
        hashMap.put("i136", Integer.valueOf((int) R.drawable.emoji136));
        hashMap.put("i137", Integer.valueOf((int) R.drawable.emoji137));
        hashMap.put("i138", Integer.valueOf((int) R.drawable.emoji138));
        hashMap.put("i139", Integer.valueOf((int) R.drawable.emoji139));
        hashMap.put("i140", Integer.valueOf((int) R.drawable.emoji140));
        hashMap.put("i141", Integer.valueOf((int) R.drawable.emoji141));
        hashMap.put("i142", Integer.valueOf((int) R.drawable.emoji142));
        hashMap.put("i143", Integer.valueOf((int) R.drawable.emoji143));
        hashMap.put("i144", Integer.valueOf((int) R.drawable.emoji144));
        hashMap.put("i145", Integer.valueOf((int) R.drawable.emoji145));
        hashMap.put("i146", Integer.valueOf((int) R.drawable.emoji146));
        hashMap.put("i147", Integer.valueOf((int) R.drawable.emoji147));
        hashMap.put("i148", Integer.valueOf((int) R.drawable.emoji148));
        hashMap.put("i149", Integer.valueOf((int) R.drawable.emoji149));
        hashMap.put("i150", Integer.valueOf((int) R.drawable.emoji150));
        hashMap.put("i151", Integer.valueOf((int) R.drawable.emoji151));
        hashMap.put("i152", Integer.valueOf((int) R.drawable.emoji152));
        hashMap.put("i153", Integer.valueOf((int) R.drawable.emoji153));
        hashMap.put("i154", Integer.valueOf((int) R.drawable.emoji154));
        hashMap.put("i155", Integer.valueOf((int) R.drawable.emoji155));
        hashMap.put("i156", Integer.valueOf((int) R.drawable.emoji156));
        hashMap.put("i157", Integer.valueOf((int) R.drawable.emoji157));
        hashMap.put("i158", Integer.valueOf((int) R.drawable.emoji158));
        hashMap.put("i159", Integer.valueOf((int) R.drawable.emoji159));
        hashMap.put("i160", Integer.valueOf((int) R.drawable.emoji160));
        hashMap.put("i161", Integer.valueOf((int) R.drawable.emoji161));
        hashMap.put("i162", Integer.valueOf((int) R.drawable.emoji162));
        hashMap.put("i163", Integer.valueOf((int) R.drawable.emoji163));
        hashMap.put("i164", Integer.valueOf((int) R.drawable.emoji164));
        hashMap.put("i165", Integer.valueOf((int) R.drawable.emoji165));
        hashMap.put("i166", Integer.valueOf((int) R.drawable.emoji166));
        hashMap.put("i167", Integer.valueOf((int) R.drawable.emoji167));
        hashMap.put("i168", Integer.valueOf((int) R.drawable.emoji168));
        hashMap.put("i169", Integer.valueOf((int) R.drawable.emoji169));
        hashMap.put("i170", Integer.valueOf((int) R.drawable.emoji170));
        hashMap.put("i171", Integer.valueOf((int) R.drawable.emoji171));
        hashMap.put("i172", Integer.valueOf((int) R.drawable.emoji172));
        hashMap.put("i173", Integer.valueOf((int) R.drawable.emoji173));
        hashMap.put("i174", Integer.valueOf((int) R.drawable.emoji174));
        hashMap.put("i175", Integer.valueOf((int) R.drawable.emoji175));
        hashMap.put("i176", Integer.valueOf((int) R.drawable.emoji176));
        hashMap.put("i177", Integer.valueOf((int) R.drawable.emoji177));
        hashMap.put("i178", Integer.valueOf((int) R.drawable.emoji178));
        hashMap.put("i179", Integer.valueOf((int) R.drawable.emoji179));
        hashMap.put("i180", Integer.valueOf((int) R.drawable.emoji180));
        hashMap.put("i181", Integer.valueOf((int) R.drawable.emoji181));
        hashMap.put("i182", Integer.valueOf((int) R.drawable.emoji182));
        hashMap.put("i183", Integer.valueOf((int) R.drawable.emoji183));
        hashMap.put("i184", Integer.valueOf((int) R.drawable.emoji184));
        hashMap.put("i185", Integer.valueOf((int) R.drawable.emoji185));
        hashMap.put("i186", Integer.valueOf((int) R.drawable.emoji186));
        hashMap.put("i187", Integer.valueOf((int) R.drawable.emoji187));
        hashMap.put("i188", Integer.valueOf((int) R.drawable.emoji188));
        hashMap.put("i189", Integer.valueOf((int) R.drawable.emoji189));
        hashMap.put("i190", Integer.valueOf((int) R.drawable.emoji190));
        hashMap.put("i191", Integer.valueOf((int) R.drawable.emoji191));
        hashMap.put("i192", Integer.valueOf((int) R.drawable.emoji192));
        hashMap.put("i193", Integer.valueOf((int) R.drawable.emoji193));
        hashMap.put("i194", Integer.valueOf((int) R.drawable.emoji194));
        hashMap.put("i195", Integer.valueOf((int) R.drawable.emoji195));
        hashMap.put("i196", Integer.valueOf((int) R.drawable.emoji196));
        hashMap.put("i197", Integer.valueOf((int) R.drawable.emoji197));
        hashMap.put("i198", Integer.valueOf((int) R.drawable.emoji198));
        hashMap.put("i199", Integer.valueOf((int) R.drawable.emoji199));
        hashMap.put("i200", Integer.valueOf((int) R.drawable.emoji200));
        hashMap.put("i201", Integer.valueOf((int) R.drawable.emoji201));
        hashMap.put("i202", Integer.valueOf((int) R.drawable.emoji202));
        hashMap.put("i203", Integer.valueOf((int) R.drawable.emoji203));
        hashMap.put("i204", Integer.valueOf((int) R.drawable.emoji204));
        hashMap.put("i205", Integer.valueOf((int) R.drawable.emoji205));
        hashMap.put("i206", Integer.valueOf((int) R.drawable.emoji206));
        hashMap.put("i207", Integer.valueOf((int) R.drawable.emoji207));
        hashMap.put("i208", Integer.valueOf((int) R.drawable.emoji208));
        hashMap.put("i209", Integer.valueOf((int) R.drawable.emoji209));
        hashMap.put("i210", Integer.valueOf((int) R.drawable.emoji210));
        hashMap.put("i211", Integer.valueOf((int) R.drawable.emoji211));
        hashMap.put("i212", Integer.valueOf((int) R.drawable.emoji212));
        hashMap.put("i213", Integer.valueOf((int) R.drawable.emoji213));
        hashMap.put("i214", Integer.valueOf((int) R.drawable.emoji214));
        hashMap.put("i215", Integer.valueOf((int) R.drawable.emoji215));
        hashMap.put("i216", Integer.valueOf((int) R.drawable.emoji216));
        hashMap.put("i217", Integer.valueOf((int) R.drawable.emoji217));
        hashMap.put("i218", Integer.valueOf((int) R.drawable.emoji218));
        hashMap.put("i219", Integer.valueOf((int) R.drawable.emoji219));
        hashMap.put("i220", Integer.valueOf((int) R.drawable.emoji220));
        hashMap.put("i221", Integer.valueOf((int) R.drawable.emoji221));
        hashMap.put("i222", Integer.valueOf((int) R.drawable.emoji222));
        hashMap.put("i223", Integer.valueOf((int) R.drawable.emoji223));
        hashMap.put("i224", Integer.valueOf((int) R.drawable.emoji224));
        hashMap.put("i225", Integer.valueOf((int) R.drawable.emoji225));
        hashMap.put("i226", Integer.valueOf((int) R.drawable.emoji226));
        hashMap.put("i227", Integer.valueOf((int) R.drawable.emoji227));
        hashMap.put("i228", Integer.valueOf((int) R.drawable.emoji228));
        hashMap.put("i229", Integer.valueOf((int) R.drawable.emoji229));
        hashMap.put("i230", Integer.valueOf((int) R.drawable.emoji230));
        hashMap.put("i231", Integer.valueOf((int) R.drawable.emoji231));
        hashMap.put("i232", Integer.valueOf((int) R.drawable.emoji232));
        hashMap.put("i233", Integer.valueOf((int) R.drawable.emoji233));
        hashMap.put("i234", Integer.valueOf((int) R.drawable.emoji234));
        hashMap.put("i235", Integer.valueOf((int) R.drawable.emoji235));
        hashMap.put("i236", Integer.valueOf((int) R.drawable.emoji236));
        hashMap.put("i237", Integer.valueOf((int) R.drawable.emoji237));
        hashMap.put("i238", Integer.valueOf((int) R.drawable.emoji238));
        hashMap.put("i239", Integer.valueOf((int) R.drawable.emoji239));
        hashMap.put("i240", Integer.valueOf((int) R.drawable.emoji240));
        hashMap.put("i241", Integer.valueOf((int) R.drawable.emoji241));
        hashMap.put("i242", Integer.valueOf((int) R.drawable.emoji242));
        hashMap.put("i243", Integer.valueOf((int) R.drawable.emoji243));
        hashMap.put("i244", Integer.valueOf((int) R.drawable.emoji244));
        hashMap.put("i245", Integer.valueOf((int) R.drawable.emoji245));
        hashMap.put("i246", Integer.valueOf((int) R.drawable.emoji246));
        hashMap.put("i247", Integer.valueOf((int) R.drawable.emoji247));
        hashMap.put("i248", Integer.valueOf((int) R.drawable.emoji248));
        hashMap.put("i249", Integer.valueOf((int) R.drawable.emoji249));
        hashMap.put("i250", Integer.valueOf((int) R.drawable.emoji250));
        hashMap.put("i251", Integer.valueOf((int) R.drawable.emoji251));
        // i252 is the highest key. A tag like <emoji id="i253"> still matches the regex but finds
        // no entry, so getSmiledText drops it. Adding an emoticon needs both a new drawable and a
        // new key here.
        hashMap.put("i252", Integer.valueOf((int) R.drawable.emoji252));
        // Only after every put is the map exposed through EMOTICON.
        EMOTICON = hashMap;
    }

    /**
     * Returns null, not an empty builder, for null or empty input, so callers must handle null
     * before using the result. Otherwise it walks the input once, alternating between literal text
     * segments and emoji tags, and appends each to a single builder in source order. The context
     * is handed to ImageSpan so it can load the drawable.
     */
    public static SpannableStringBuilder getSmiledText(Context context, String str) {
        // Both null and the zero-length string take this early exit, so neither reaches the
        // matcher.
        if (str == null || str.length() == 0) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // i marks the start of the next pending literal segment, that is, the index just past the
        // last consumed tag. It begins at 0 and only ever moves forward to matcher.end().
        int i = 0;
        // The pattern is strict: exactly one space, an attribute named id in double quotes, and no
        // other attributes or self-closing slash. Any other spelling is not treated as an emoticon
        // here and falls through to Html.fromHtml as part of the literal text. Group 1 captures
        // the id, so <emoji id="i12"> yields i12. The pattern is compiled anew on every call.
        Matcher matcher = Pattern.compile("<emoji id=\"(i[0-9]+)\">").matcher(str);
        // Each find() returns the next non-overlapping tag, left to right. For the input a<emoji
        // id="i2">b, the match starts at 1 and ends at 16. First a is appended, then the
        // placeholder for emoji2, and the cursor moves to 16. The loop then ends, leaving b for
        // the trailing step.
        while (matcher.find()) {
            // This skips the literal step when a tag starts at index 0 or exactly where the
            // previous tag ended. Back-to-back tags therefore cause no fromHtml call on an empty
            // segment.
            if (i != matcher.start()) {
                // Each literal segment is parsed as HTML on its own, so markup in the text is
                // rendered and entities are decoded. Markup that opens before a tag and closes
                // after it is parsed in two separate calls rather than as one document. Newlines
                // are turned into <br /> first because HTML parsing treats a raw newline as
                // ordinary whitespace, which would lose the line break.
                spannableStringBuilder.append(Html.fromHtml(str.subSequence(i, matcher.start()).toString().replace("\n", "<br />")));
            }
            // Only the captured id is used for lookup, never the whole tag text.
            String group = matcher.group(1);
            // Ids that match the regex but are not in the table, such as i0 or i300, produce no
            // output at all. The cursor update below still consumes the tag text, and neither a
            // placeholder nor a span is added.
            if (EMOTICON.containsKey(group)) {
                // This uses the resource-id constructor, which resolves the drawable through the
                // supplied context. The Integer cast is needed because EMOTICON is raw-typed.
                ImageSpan imageSpan = new ImageSpan(context, ((Integer) EMOTICON.get(group)).intValue());
                // placeholder character that the image span is drawn over
                spannableStringBuilder.append(" ");
                // The span covers only the placeholder just appended, from length-1 to length. For
                // example, if the builder held 5 characters before the space, it now holds 6 and
                // the span runs from index 5 up to 6. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                // so text appended afterwards does not stretch the image span.
                spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
            }
            // The cursor moves past the whole tag whether or not its id was recognised, so raw tag
            // text never reaches the output.
            i = matcher.end();
        }
        // Flushes any text after the last tag through the same newline conversion and HTML
        // parsing; with no tags at all, that is the entire input. When the input ends with a tag,
        // i equals the length and nothing is added.
        if (i < str.length()) {
            spannableStringBuilder.append(Html.fromHtml(str.subSequence(i, str.length()).toString().replace("\n", "<br />")));
        }
        // The result can be an empty builder rather than null when the input holds only tags with
        // unknown ids, such as <emoji id="i999">. Callers that only check for null will see
        // zero-length text in that case.
        return spannableStringBuilder;
    }
}
