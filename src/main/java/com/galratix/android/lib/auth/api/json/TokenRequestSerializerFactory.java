/*
 * Builds the kotlinx.serialization serializer for the sealed TokenRequest hierarchy, wrapped as a
 * no-argument Kotlin function object that callers invoke to get it.
 */
package com.galratix.android.lib.auth.api.json;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;

public final class TokenRequestSerializerFactory extends Lambda implements Function0 {
    /**
     * The shared instance is created with arity 0, matching Function0, so callers reuse it instead
     * of constructing their own.
     */
    public static final TokenRequestSerializerFactory INSTANCE = new TokenRequestSerializerFactory(0);

    public TokenRequestSerializerFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // The class array and the serializer array are matched by position, so the i-th subclass
        // is encoded with the i-th serializer. A new TokenRequest subtype must go into both arrays
        // at the same index. The first argument is the serial name of the base class.
        return new SealedClassSerializer("com.galratix.android.lib.auth.api.json.TokenRequest", Reflection.getOrCreateKotlinClass(TokenRequest.class), new KClass[]{Reflection.getOrCreateKotlinClass(TokenRequest.Administrator.class), Reflection.getOrCreateKotlinClass(TokenRequest.AuthorizationCode.class), Reflection.getOrCreateKotlinClass(TokenRequest.ClientCredential.class), Reflection.getOrCreateKotlinClass(TokenRequest.ExchangeToken.class), Reflection.getOrCreateKotlinClass(TokenRequest.OneTimeCode.class), Reflection.getOrCreateKotlinClass(TokenRequest.Password.class), Reflection.getOrCreateKotlinClass(TokenRequest.RefreshToken.class)}, new KSerializer<?>[]{TokenRequest.Administrator.Companion.serializer(), TokenRequest.AuthorizationCode.Companion.serializer(), TokenRequest.ClientCredential.Companion.serializer(), TokenRequest.ExchangeToken.Companion.serializer(), TokenRequest.OneTimeCode.Companion.serializer(), TokenRequest.Password.Companion.serializer(), TokenRequest.RefreshToken.Companion.serializer()});
    }
}
