/*
 * A stateless Function0 whose invoke returns a fixed message about a null add-contact channel
 * dialog result; the shared INSTANCE lets callers reuse one object instead of allocating a new
 * one.
 */
package app.contact.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddContactResultNullLambda extends Lambda implements Function0 {
    public static final AddContactResultNullLambda INSTANCE = new AddContactResultNullLambda(0);

    public AddContactResultNullLambda(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return "Add contact channel dialog result was null!";
    }
}
