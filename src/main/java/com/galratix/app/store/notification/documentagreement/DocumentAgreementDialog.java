package com.galratix.app.store.notification.documentagreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.work.Data$Builder;

import com.astuetz.PagerSlidingTabStrip$2;
import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.DocumentAgreementEntity;
import com.galratix.app.store.view.ButtonTextView;
import com.urbanairship.http.Request$1;
import com.urbanairship.iam.TextInfo$Builder;
import com.urbanairship.job.RateLimiter;
import com.urbanairship.util.CachedValue;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonImpl;
import io.noties.markwon.MarkwonSpansFactoryImpl;
import io.noties.markwon.SoftBreakAddsNewLinePlugin;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.core.MarkwonTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.commonmark.internal.DocumentParser;
import org.commonmark.internal.InlineParserImpl;
import org.commonmark.parser.Parser;

/**
 * 規約類同意ダイアログ
 */
public final class DocumentAgreementDialog extends AlertDialog {

    /**
     * Documents are shown one at a time by index; loadContents indexes this list directly, so it
     * must hold at least one entry before onCreate runs.
     */
    public final List<DocumentAgreementEntity> documents;
    public final DocumentAgreementAgentListener listener;
    /**
     * Its size is compared with documents.size() - 1 to decide whether the current page is the
     * last one, so each agreed document should be added exactly once.
     */
    public final ArrayList<Integer> agreementFinishedIds;
    public final Context context;
    public ScrollView scrollContainer;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public TextView revisionTextView;
    public ButtonTextView confirmBtn;
    public int prevDisplayedIndex = 0;

    public DocumentAgreementDialog(
            final Activity context,
            final List<DocumentAgreementEntity> documents,
            final DocumentAgreementAgentListener listener) {
        super(context);
        this.documents = documents;
        this.listener = listener;
        this.context = context;
        this.agreementFinishedIds = new ArrayList<>();
    }

    /**
     * Inflates the layout again and re-binds every view on each call, so the view fields always
     * point at the current layout and never at one from an earlier page.
     */
    public final void loadContents(final int index) {
        this.setContentView(R.layout.dialog_document_agreement);
        this.scrollContainer = findViewById(R.id.dialog_document_agreement_scroll_container);
        this.titleTextView = findViewById(R.id.dialog_document_agreement_title);
        this.descriptionTextView = findViewById(R.id.dialog_document_agreement_description);
        this.revisionTextView = findViewById(R.id.dialog_document_agreement_revision);
        this.confirmBtn = findViewById(R.id.dialog_document_agreement_confirm_btn);
        this.confirmBtn.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_SECONDARY);
        // The click listener is given this page's index, so a new listener is attached on every
        // page change.
        this.confirmBtn.setOnClickListener(new PagerSlidingTabStrip$2(this, index, 5));
        this.prevDisplayedIndex = index;

        final DocumentAgreementEntity document = this.documents.get(index);
        // True when every document except one is already in agreementFinishedIds. With 3 documents
        // and 2 agreed ids it is the last page, and the button reads "end" instead of "next".
        final boolean isLastDocument = this.agreementFinishedIds.size() == documents.size() - 1;

        final TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;

        final List<AbstractMarkwonPlugin> markwonPlugins = new ArrayList<>(3);
        markwonPlugins.add(new CorePlugin());
        markwonPlugins.add(new SoftBreakAddsNewLinePlugin());
        // This check cannot fire here, because two plugins are always added just above.
        if (markwonPlugins.isEmpty()) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        }

        // プラグインを重複なしで並べ、CorePluginを先頭にする
        final List<AbstractMarkwonPlugin> sortedPlugins = new ArrayList<>(markwonPlugins.size());
        final Set<AbstractMarkwonPlugin> visitingPlugins = new HashSet<>(3);
        for (AbstractMarkwonPlugin plugin : markwonPlugins) {
            // Duplicates are skipped, so a plugin instance is configured only once.
            if (!sortedPlugins.contains(plugin)) {
                if (visitingPlugins.contains(plugin)) {
                    throw new IllegalStateException("Cyclic dependency chain found: " + visitingPlugins);
                }
                // The plugin is removed again at once, so visitingPlugins is always empty when the
                // check above runs, and the cyclic-dependency exception is never thrown here.
                visitingPlugins.add(plugin);
                visitingPlugins.remove(plugin);
                if (!sortedPlugins.contains(plugin)) {
                    // A CorePlugin or a subclass of it is put at index 0, so it configures the
                    // visitor and span factories before the other plugins.
                    if (CorePlugin.class.isAssignableFrom(plugin.getClass())) {
                        sortedPlugins.add(0, plugin);
                        continue;
                    }
                    sortedPlugins.add(plugin);
                }
            }
        }

        final RateLimiter limiter = new RateLimiter(8);
        final float density = this.context.getResources().getDisplayMetrics().density;
        final MarkwonTheme markwonTheme = new MarkwonTheme();
        // Converts dp to whole pixels with rounding. At density 2.0, 24dp becomes (int)(48.5) = 48
        // px.
        markwonTheme.codeBlockMargin = (int) (density * 8 + 0.5f);
        markwonTheme.blockMargin = (int) (density * 24 + 0.5f);
        markwonTheme.blockQuoteWidth = (int) (density * 4 + 0.5f);
        markwonTheme.bulletListItemStrokeWidth = (int) (density * 1 + 0.5f);
        markwonTheme.headingBreakHeight = (int) (density * 1 + 0.5f);
        markwonTheme.thematicBreakHeight = (int) (density * 4 + 0.5f);

        final Data$Builder data = new Data$Builder(4);
        final Data$Builder spanFactoryData = new Data$Builder(3);
        for (AbstractMarkwonPlugin plugin : sortedPlugins) {
            plugin.configureVisitor(data);
            plugin.configureSpansFactory(spanFactoryData);
        }

        // Copies only the six dimensions set above into a fresh theme, so any other field of the
        // first theme is not carried over.
        final MarkwonTheme theme = new MarkwonTheme();
        theme.blockMargin = markwonTheme.blockMargin;
        theme.blockQuoteWidth = markwonTheme.blockQuoteWidth;
        theme.bulletListItemStrokeWidth = markwonTheme.bulletListItemStrokeWidth;
        theme.codeBlockMargin = markwonTheme.codeBlockMargin;
        theme.headingBreakHeight = markwonTheme.headingBreakHeight;
        theme.thematicBreakHeight = markwonTheme.thematicBreakHeight;

        final TextInfo$Builder builder = new TextInfo$Builder();
        final Map spanFactoryMap = Collections.unmodifiableMap(spanFactoryData.mValues);
        final MarkwonSpansFactoryImpl spansFactory = new MarkwonSpansFactoryImpl(spanFactoryMap);
        builder.text = theme;
        builder.fontFamilies = spansFactory;

        // Each slot gets a default only when it is still unset, so a value that is already there
        // is kept.
        if ((Request$1) builder.drawableName == null) {
            builder.drawableName = new Request$1(16);
        }
        if ((Request$1) builder.alignment == null) {
            builder.alignment = new Request$1(19);
        }
        if ((Request$1) builder.color == null) {
            builder.color = new Request$1(15);
        }
        if ((Request$1) builder.size == null) {
            builder.size = new Request$1(18);
        }
        if ((Request$1) builder.styles == null) {
            builder.styles = new Request$1(17);
        }

        final MarkwonConfiguration configuration = new MarkwonConfiguration(builder);

        final CachedValue cachedSimpleFactory = new CachedValue(data, configuration);

        final Parser parser = new Parser();

        final ArrayList blockParserFactories = (ArrayList) limiter.clock;
        final Set<Class> usedTypes = (LinkedHashSet) limiter.lock;
        final Set corePriorities = DocumentParser.CORE_FACTORY_TYPES;
        final ArrayList factories = new ArrayList<>();
        factories.addAll(blockParserFactories);
        // Adds one core factory for each node type in usedTypes, in the iteration order of the
        // LinkedHashSet, after the factories from blockParserFactories.
        for (final Class cl : usedTypes) {
            final Object factory = DocumentParser.NODES_TO_CORE_FACTORIES.get(cl);
            factories.add(factory);
        }
        parser.blockParserFactories = factories;
        parser.inlineParserFactory = new Request$1(22);
        parser.postProcessors = (ArrayList) limiter.rules;
        final ArrayList delimiterProcessors = (ArrayList) limiter.hits;
        parser.delimiterProcessors = delimiterProcessors;
        final CachedValue cachedSimpleFactory1 = new CachedValue(
                delimiterProcessors,
                Collections.emptyMap()
        );

        new InlineParserImpl(cachedSimpleFactory1);

        final List<AbstractMarkwonPlugin> plugins = Collections.unmodifiableList(sortedPlugins);

        final MarkwonImpl markwon = new MarkwonImpl(bufferType, parser, cachedSimpleFactory, plugins, true);

        // Title, description and revision are all rendered as Markdown through the same Markwon
        // instance.
        markwon.setMarkdown(this.titleTextView, document.getTitle());
        markwon.setMarkdown(this.descriptionTextView, document.getDescription());
        markwon.setMarkdown(this.revisionTextView, document.getRevision());

        if (isLastDocument) {
            this.confirmBtn.setText(context.getString(R.string.document_agreement_dialog_btn_end));
        } else {
            this.confirmBtn.setText(context.getString(R.string.document_agreement_dialog_btn_next));
        }
        // The button is enabled again on every page, so a page never starts with the button
        // disabled.
        this.confirmBtn.setEnabled(true);

        // Returns to the top, so a new document is not shown at the old scroll position.
        if (this.scrollContainer != null) {
            this.scrollContainer.scrollTo(0, 0);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog cannot be dismissed by back or by an outside tap, so the user can leave it
        // only through the confirm button.
        this.setCancelable(false);
        this.loadContents(0);
    }
}
