/*
 * Builds one span object per call, choosing the span kind from an integer fixed when the factory
 * is constructed. getSpans switches on that integer and takes the theme from the configuration.
 * The heading, link and list-item cases also read required values from the props builder, so those
 * values must be set before getSpans is called.
 */
package io.noties.markwon.core.factory;

import androidx.work.Data$Builder;

import com.urbanairship.http.Request$1;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.core.spans.BlockQuoteSpan;
import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.CodeBlockSpan;
import io.noties.markwon.core.spans.CodeSpan;
import io.noties.markwon.core.spans.EmphasisSpan;
import io.noties.markwon.core.spans.HeadingSpan;
import io.noties.markwon.core.spans.LinkSpan;
import io.noties.markwon.core.spans.OrderedListItemSpan;

public final class CodeSpanFactory {
	/**
	 * Selects which span getSpans builds: 0 to 7 map to the listed cases, and any other value
	 * falls through to the default block quote span built with 1.
	 */
	public final int classId;

	public CodeSpanFactory(int classID) {
		this.classId = classID;
	}

	public final Object getSpans(MarkwonConfiguration configuration, Data$Builder props) {
		switch (this.classId) {
			case 0: return new CodeSpan((MarkwonTheme)configuration.theme);
			case 1: return new BlockQuoteSpan((MarkwonTheme)configuration.theme, 0);
			case 2: return new CodeBlockSpan((MarkwonTheme)configuration.theme);
			case 3: return new EmphasisSpan(0);
			case 4: return new HeadingSpan((MarkwonTheme)configuration.theme, (Integer)CoreProps.HEADING_LEVEL.require(props));
			// Link spans also receive the configuration's link resolver along with the required
			// destination string.
			case 5: return new LinkSpan((MarkwonTheme)configuration.theme, (String)CoreProps.LINK_DESTINATION.require(props), (Request$1)configuration.linkResolver);
			case 6:
				CoreProps.ListItemType type = (CoreProps.ListItemType)CoreProps.LIST_ITEM_TYPE.require(props);
				Object spans;
				if (CoreProps.ListItemType.BULLET == type) {
					spans = new BulletListItemSpan((MarkwonTheme)configuration.theme, (Integer)CoreProps.BULLET_LIST_ITEM_LEVEL.require(props));
				} else {
					// Builds the ordered-list marker text; for example, number 3 gives "3."
					// followed by a no-break space.
					String num = String.valueOf(CoreProps.ORDERED_LIST_ITEM_NUMBER.require(props)).concat(".\u00a0");
					spans = new OrderedListItemSpan((MarkwonTheme)configuration.theme, num);
				}

				return spans;
			case 7: return new EmphasisSpan(1);
			default: return new BlockQuoteSpan((MarkwonTheme)configuration.theme, 1);
		}
	}
}
