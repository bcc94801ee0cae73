package app.views;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Variant 0 normalizes email addresses, any other variant URLs; a null argument throws.
 */
public final class UriNormalizer extends Lambda implements Function1 {
    public static final UriNormalizer EMAIL_NORMALIZER = new UriNormalizer(1, 0);
    public static final UriNormalizer URL_NORMALIZER = new UriNormalizer(1, 1);
    public final int variant;

    public UriNormalizer(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "email");
                // Prepends mailto: with no check of the address.
                return "mailto:".concat(str);
            default:
                Intrinsics.checkNotNullParameter(str, "url");
                return (StringsKt.startsWith(str, "http://", false) || StringsKt.startsWith(str, "https://", false)) ? str : "https://".concat(str);
        }
    }
}
